/*
 * Stand-in for the RongCloud call client, which no package registry serves: one call.
 */
package io.rong.calllib;

public class RongCallSession {
    private final String mCallId;
    private final String mCallerUserId;
    private final String mSelfUserId;
    private final RongCallCommon.CallMediaType mMediaType;

    RongCallSession(String callId, String callerUserId, String selfUserId, RongCallCommon.CallMediaType mediaType) {
        mCallId = callId;
        mCallerUserId = callerUserId;
        mSelfUserId = selfUserId;
        mMediaType = mediaType;
    }

    public String getCallId() {
        return mCallId;
    }

    public String getCallerUserId() {
        return mCallerUserId;
    }

    public String getSelfUserId() {
        return mSelfUserId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mMediaType;
    }
}
