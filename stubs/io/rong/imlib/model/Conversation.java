/*
 * Stand-in for the RongCloud IM client, which no package registry serves: the conversation types used.
 */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE
    }
}
