/*
 * Serializable download job: FtpConnection picks the remote folder from fileType, fetches
 * remoteFilePath into localFilePath, and writes downloadProcess during fileType 2 downloads.
 */
package com.bravera.kudroneII.communication.ftpMediaDownload;

import java.io.Serializable;

public class FtpDownloadFile implements Serializable {
    public int count;
    public int fileType;//Image、video、Thumb...
    public long downloadProcess;// 下载进度
    public String remoteFilePath;//远程路径
    public String localFilePath;//本地路径

    public FtpDownloadFile(int fileType, String remoteFilePath, String localFilePath) {
        this.fileType = fileType;
        this.remoteFilePath = remoteFilePath;
        this.localFilePath = localFilePath;
    }
}
