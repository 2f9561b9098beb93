/*
 * Reports storage card events: mount success with counts, mount failure with a format flag,
 * removal, unsupported card.
 */
package com.bravera.kudroneII.transplantM.imageTransfer.listener;

/**
 * 用于通知app管理sdcard组件
 */

public interface TFCardListener {

    void onMountSuccess(int code,int cardRemain,int cardRecord);

    void onMountFailed(boolean isFormat);

    void onUnplugged();

    void onUnspport();

}
