/*
 * Stand-in for the RongCloud IM client, which no package registry serves: a message and who sent it.
 */
package io.rong.imlib.model;

public class Message {
    private final String mSenderUserId;
    private final MessageContent mContent;

    public Message(String senderUserId, MessageContent content) {
        mSenderUserId = senderUserId;
        mContent = content;
    }

    public String getSenderUserId() {
        return mSenderUserId;
    }

    public MessageContent getContent() {
        return mContent;
    }
}
