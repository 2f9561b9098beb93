/*
 * Callback interface with a single no-argument hook for connection loss.
 */
package com.bravera.kudroneII.transplantM.imageTransfer.listener;

public interface OnDisconnectedListener {
    /**
     * 连接断开时回调
     */
    void onDisconnected();
}
