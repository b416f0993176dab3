/*
 * Stand-in for the RongCloud IM/call server and the remote party (the door unit), which can't be
 * had here: it issues tokens, sends messages and calls to the connected client, ends calls, and
 * tells what the client sent.
 */
package io.rong.imlib;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class RongServer {
    /** The user each issued token signs in. */
    static final Map<String, String> TOKENS = new HashMap<>();

    private RongServer() {
    }

    public static String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, userId);
        return token;
    }

    public static void sendMessage(String fromUserId, MessageContent content) {
        RongIMClient client = RongIMClient.getInstance();
        if (client.mUserId == null) {
            return;
        }
        final Message message = new Message(fromUserId, content);
        client.conversation(fromUserId).add(message);
        RongIMClient.post(() -> RongIMClient.sReceiveMessageListener.onReceived(message, 0));
    }

    public static void call(String callerUserId, RongCallCommon.CallMediaType mediaType) {
        String userId = RongIMClient.getInstance().mUserId;
        if (userId != null) {
            RongCallClient.getInstance().ring(userId, callerUserId, mediaType);
        }
    }

    public static void endCall(RongCallCommon.CallDisconnectedReason reason) {
        RongCallClient.getInstance().end(reason);
    }

    public static List<Message> sentTo(String userId) {
        List<Message> sent = new ArrayList<>();
        for (Message message : RongIMClient.getInstance().conversation(userId)) {
            if (!userId.equals(message.getSenderUserId())) {
                sent.add(message);
            }
        }
        return sent;
    }
}
