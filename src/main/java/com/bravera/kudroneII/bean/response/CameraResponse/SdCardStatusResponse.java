/*
 * Serializable holder of seven public int fields that describe SD card state, as the field
 * comments say, with no methods.
 */
package com.bravera.kudroneII.bean.response.CameraResponse;

import java.io.Serializable;

public class SdCardStatusResponse implements Serializable {
    public int active;//有无sd卡
    public int storagemode;//存储模式
    public int filesize;// SD卡已使用大小
    public int freesize;// SD卡剩余容量
    public int size;// SD卡总容量
    public int recordspace;//本地缓存容量大小
    public int recordstream;//程序当前是否正在录像
}
