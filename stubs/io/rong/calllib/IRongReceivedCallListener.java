/*
 * Stand-in for the RongCloud call client, which no package registry serves: where incoming calls go.
 */
package io.rong.calllib;

public interface IRongReceivedCallListener {
    void onReceivedCall(RongCallSession callSession);

    void onCheckPermission(RongCallSession callSession);
}
