/*
 * Callback interface with a single no-argument hook for connection establishment.
 */
package com.bravera.kudroneII.transplantM.imageTransfer.listener;

public interface OnConnectedListener {
    /**
     * 连接成功时回调
     */
    void onConnected();
}
