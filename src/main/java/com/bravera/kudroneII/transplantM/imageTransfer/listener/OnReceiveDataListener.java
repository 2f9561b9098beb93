package com.bravera.kudroneII.transplantM.imageTransfer.listener;

/**
 * 平台接受到信息时回调 <br/>
 */
public interface OnReceiveDataListener {
    /**
     * 接收到信息后调用
     *
     * @param data 接收到的信息
     */
    void onReceiveData(String data);
}
