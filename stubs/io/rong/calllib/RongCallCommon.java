/*
 * Stand-in for the RongCloud call client, which no package registry serves: the values this app uses.
 */
package io.rong.calllib;

public class RongCallCommon {
    public enum CallMediaType {
        AUDIO, VIDEO
    }

    public enum CallVideoProfile {
        VIDEO_PROFILE_240P
    }

    public enum CallDisconnectedReason {
        CANCEL, REMOTE_CANCEL, REMOTE_REJECT, HANGUP, REMOTE_HANGUP, BUSY_LINE, REMOTE_BUSY_LINE,
        NO_RESPONSE, REMOTE_NO_RESPONSE, NETWORK_ERROR
    }

    public enum CallErrorCode {
    }
}
