package com.bravera.kudroneII.communication.httpMediaDownload;

import java.io.Serializable;

/**
 * Wrapper class for an http file type that will be downloaded from the drone
 */
public class HttpDownloadFile implements Serializable {
    /**
     * Compared against the HttpMediaDownloader FILE_TYPE_* constants; only FILE_TYPE_VIDEO gets
     * progress updates.
     */
    public int fileType;
    /**
     * Appended directly to the fixed URL header, so it has to start with "/".
     */
    public String remoteFilePath;
    public String localFilePath;
    public int count;
    /**
     * Whole-percent progress, written by the downloader just before each message 1; set only for
     * video files.
     */
    public long downloadProcess;

    /**
     * Creates a new instance for the DownloadFile from type, remote file path on the
     * drone and the local file path where the file should be saved (on the phone).
     *
     * @param   type int type of the file to be downloaded (thumbnail, video, picture)
     * @param   remoteFilePath String file path from where the wanted file will be downloaded
     * @param   localFilePath String file path where the downloaded file will be saved
     */
    public HttpDownloadFile(int type, String remoteFilePath, String localFilePath) {
        this.fileType = type;
        this.remoteFilePath = remoteFilePath;
        this.localFilePath = localFilePath;
    }
}
