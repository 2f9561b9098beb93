/*
 * Serializable model of one album entry: remote and local paths for a thumbnail, video, photo or
 * screenshot, plus selection and download-progress state. In the typed constructors, fileType
 * picks the path pair to fill: 1 the thumbnail pair, 2 the video pair and 3 the photo pair, while
 * any other value fills none. The photo constructor fixes the type at 3. The thumbnail-plus-video
 * constructor fixes it at 1 and fills both pairs.
 */
package com.bravera.kudroneII.bean.local;

import java.io.Serializable;

/**
 * 用于相册中显示的文件
 */

public class AlbumFile implements Serializable {
    public int fileType;
    public String remoteThumbPath;
    public String remoteVideoPath;
    public String remotePhotoPath;
    public String localThumbPath;
    public String localVideoPath;
    public String localPhotoPath;
    public String localScreenshotPath;
    public String createAt;
    /**
     * Taken from the caller only by the photo and thumbnail-plus-video constructors; otherwise it
     * stays false.
     */
    public boolean needDownload;
    public long fileSize;
    //是否被选中
    public boolean isSelect;
    //用于下载状态显示
    public int downloadStatus;
    public long downloadProcess;

    public AlbumFile(int fileType) {
        this.fileType = fileType;
    }

    public AlbumFile(int fileType, String remotePath, String localPath) {
        this.fileType = fileType;
        this.downloadStatus = 0;
        this.downloadProcess = 0;
        // Example: fileType 2 with remote r and local l sets remoteVideoPath=r and
        // localVideoPath=l and leaves the other path fields null.
        switch (fileType) {
            case 1:
                this.remoteThumbPath = remotePath;
                this.localThumbPath = localPath;
                break;
            case 2:
                this.remoteVideoPath = remotePath;
                this.localVideoPath = localPath;
                break;
            case 3:
                this.remotePhotoPath = remotePath;
                this.localPhotoPath = localPath;
            // Case 3 continues into default, which only breaks, so it ends as a plain break would.
            default:
                break;
        }
        // createAt starts empty here and in the next three constructors; the int-only and
        // screenshot constructors leave it null.
        this.createAt = "";
        this.isSelect = false;
        this.needDownload = false;
    }

    public AlbumFile(int fileType, String remotePath, String localPath, int status, long process) {
        this.fileType = fileType;
        this.downloadStatus = status;
        this.downloadProcess = process;
        switch (fileType) {
            case 1:
                this.remoteThumbPath = remotePath;
                this.localThumbPath = localPath;
                break;
            case 2:
                this.remoteVideoPath = remotePath;
                this.localVideoPath = localPath;
                break;
            case 3:
                this.remotePhotoPath = remotePath;
                this.localPhotoPath = localPath;
            default:
                break;
        }
        this.createAt = "";
        this.isSelect = false;
    }

    public AlbumFile(String remotePhotoPath, String localPhotoPath, long fileSize, boolean needDownload) {
        this.fileType = 3;
        this.needDownload = needDownload;
        this.remotePhotoPath = remotePhotoPath;
        this.localPhotoPath = localPhotoPath;
        this.createAt = "";
        this.isSelect = false;
        this.fileSize = fileSize;
    }

    public AlbumFile(String remoteThumbPath, String remoteVideoPath, String localThumbPath, String localVideoPath, boolean needDownload) {
        this.fileType = 1;
        this.needDownload = needDownload;
        this.remoteThumbPath = remoteThumbPath;
        this.remoteVideoPath = remoteVideoPath;
        this.localThumbPath = localThumbPath;
        this.localVideoPath = localVideoPath;
        this.createAt = "";
        this.isSelect = false;
    }

    /**
     * Sets only the type and screenshot path; createAt stays null, and the selection and download
     * fields keep Java defaults.
     */
    public AlbumFile(int fileType, String localScreenshotPath) {
        this.fileType = fileType;
        this.localScreenshotPath = localScreenshotPath;
    }
}
