/*
 * Stand-in for the RongCloud IM client, which no package registry serves: the members this app
 * calls, working against RongServer, the in-process server in this folder. Callbacks reach the
 * app on the main thread.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.calllib.RongCallClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    private static RongIMClient sInstance;
    static OnReceiveMessageListener sReceiveMessageListener;
    /** The connected user, or null. */
    String mUserId;
    /** The private conversations held on this phone, by the other user's id. */
    final Map<String, List<Message>> mConversations = new HashMap<>();

    public static void init(Context context) {
        sInstance = new RongIMClient();
        RongCallClient.init(context.getApplicationContext());
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveMessageListener = listener;
    }

    /**
     * Unlike the real client, which signs in against RongCloud's servers over the network, this
     * one only looks the token up in RongServer.TOKENS, and an unknown token always gives
     * onTokenIncorrect.
     */
    public static void connect(String token, final ConnectCallback callback) {
        final String userId = RongServer.TOKENS.get(token);
        post(() -> {
            if (userId == null) {
                callback.onTokenIncorrect();
            } else {
                sInstance.mUserId = userId;
                callback.onSuccess(userId);
            }
        });
    }

    public void disconnect() {
        mUserId = null;
    }

    /**
     * Nothing leaves the phone here: the message only joins the local list kept for targetId,
     * where the real client delivers it through RongCloud's servers.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        final Message message = new Message(mUserId, content);
        callback.onAttached(message);
        if (mUserId == null) {
            post(() -> callback.onError(message, ErrorCode.NOT_CONNECTED));
            return;
        }
        conversation(targetId).add(message);
        post(() -> callback.onSuccess(message));
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        mConversations.remove(targetId);
        post(() -> callback.onSuccess(true));
    }

    List<Message> conversation(String userId) {
        return mConversations.computeIfAbsent(userId, key -> new ArrayList<>());
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public enum ErrorCode {
        NOT_CONNECTED
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }
}
