/*
 * Downloads queued media files over HTTP from a fixed host to local paths on a single background
 * worker, reporting progress and results to an Android Handler. downloadMedia queues a file and
 * starts a worker thread only when none is running. The worker takes files one at a time until the
 * queue is empty. For each file it checks the remote length, skips the file if the local copy is
 * already at least that large, and otherwise rewrites it in 4 KB chunks. A Handler must be
 * supplied before any download, because every message goes to it directly.
 */
package com.bravera.kudroneII.communication.httpMediaDownload;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;

@Deprecated
public class HttpMediaDownloader {
    /**
     * Created lazily by getInstance, but the constructors are public, so other instances with
     * their own queues can also exist.
     */
    private static HttpMediaDownloader instance;
    public static final int FILE_TYPE_THUMBNAIL = 1;
    public static final int FILE_TYPE_VIDEO = 2;
    public static final int FILE_TYPE_PHOTO = 3;
    public static final int FILE_TYPE_SCREENSHOT = 4;

    public static final String URL_HEADER = "http://192.168.100.1";
    private static String TAG = HttpMediaDownloader.class.getSimpleName();

    /**
     * Volatile because the worker clears it while downloadMedia reads it from other threads; true
     * while a worker is running.
     */
    private volatile boolean isDownloading = false;
    private Thread downloadThread;

    private Handler mParentHandler;

    /**
     * Written only by the worker thread and reset to zero for each file; it holds the last
     * percentage that was reported.
     */
    private long process;

    public HttpMediaDownloader() {
    }

    public HttpMediaDownloader(Handler parentHandler) {
        mParentHandler = parentHandler;
    }

    /**
     * The shared instance has no Handler, so setHttpMediaDownloaderViewHandler must be called
     * before the first download.
     */
    public static synchronized HttpMediaDownloader getInstance() {
        if (instance == null) {
            instance = new HttpMediaDownloader();
        }
        return instance;
    }

    public void setHttpMediaDownloaderViewHandler(Handler mParentHandler) {
        this.mParentHandler = mParentHandler;
    }

    public void sendMessageToParentHandler(int what, HttpDownloadFile downloadFile) {
        // The file travels as the message's obj, together with the given what code; a null handler
        // throws here.
        mParentHandler.sendMessage(mParentHandler.obtainMessage(what, downloadFile));
    }

    private final LinkedBlockingQueue<HttpDownloadFile> mFilesToDownload = new LinkedBlockingQueue<>();

    public void putDownloadFileInfoIntoQueue(HttpDownloadFile mediaFileToDownload) {
        if (!mFilesToDownload.offer(mediaFileToDownload)) {
            Log.e(TAG, "Unable to download new. download queue is full!");
        }
    }

    /**
     * Holds the same lock as the worker's poll, so checking the flag here and clearing it there
     * cannot interleave.
     */
    public synchronized void downloadMedia(HttpDownloadFile mediaFileToDownload) throws IOException {
        putDownloadFileInfoIntoQueue(mediaFileToDownload);
        //if not downloading yet, create a thread to download files (already in download queue)
        if (!isDownloading) {
            isDownloading = true;
            downloadThread = new Thread(mDownloadTask, "FtpConnection-downloading Thread");
            downloadThread.start();
        }
    }

    private final Runnable mDownloadTask = new Runnable() {
        public void run() {
            try {
                HttpDownloadFile mediaFileToDownload;
                // poll returns null once the queue is empty, which ends the worker. That poll and
                // the flag's reset hold the lock downloadMedia queues under, so a file queued
                // meanwhile is not left without a worker.
                while (true) {
                    synchronized (HttpMediaDownloader.this) {
                        if ((mediaFileToDownload = mFilesToDownload.poll()) == null) {
                            isDownloading = false;
                            break;
                        }
                    }
                    executingDownloadFile(mediaFileToDownload);
                }
            } catch (Exception e) {
                e.printStackTrace();
                isDownloading = false;
            }

        }
    };

    private void executingDownloadFile(HttpDownloadFile mediaFileToDownload) {
        URL url;
        String remoteUrl = URL_HEADER + mediaFileToDownload.remoteFilePath;
        String localPath = mediaFileToDownload.localFilePath;
        FileOutputStream fos = null;
        InputStream is = null;

        HttpURLConnection con = null;

        boolean success = false;
        //Set when a state message was already sent and no final state must follow
        boolean handled = false;

        try {
            url = new URL(remoteUrl);
            con = (HttpURLConnection) url.openConnection();
            con.connect();
            // getContentLength returns -1 when the length is unknown, so an unknown or empty body
            // takes the check below.
            long contentLength = con.getContentLength();

            if (contentLength <= 0) {
                System.err.println("所要下载的远程文件不存在");
                // Marked as handled so the finally block sends no second message. The connection
                // is still closed there.
                sendMessageToParentHandler(6, mediaFileToDownload);
                handled = true;
                return;
            }

            is = con.getInputStream();
            File file = new File(localPath);
            if (file.exists()) {
                long fileLocalSize = file.length();
                // Only the sizes are compared, so a local file of equal size counts as complete
                // and the body is never read.
                if (fileLocalSize >= contentLength) {
                    System.err.println("本地文件(" + fileLocalSize + ")等于/大于远程文件，下载中止，状态为已完成");
                    sendMessageToParentHandler(2, mediaFileToDownload);
                    handled = true;
                    return;
                } else {
                    // A shorter local file is discarded, and the download restarts from the first
                    // byte.
                    file.delete();
                }
            }

            file.createNewFile();
            fos = new FileOutputStream(file);
            byte[] buff = new byte[1024 * 4];
            //Calculate the download percentage in 100 parts
            long oneParcel = Math.max(contentLength / 100, 1);
            process = 0;
            long readLength = 0;
            int ch = 0;
            while ((ch = is.read(buff)) != -1) {
                fos.write(buff, 0, ch);
                readLength += ch;
                //Process new value
                long newProcess = readLength / oneParcel;

                //For video: set process to the download file and notify it (each percent)
                if (mediaFileToDownload.fileType == FILE_TYPE_VIDEO && newProcess > process) {
                    process = newProcess;
                    if (process % 1 == 0) {
                        mediaFileToDownload.downloadProcess = process;
                        sendMessageToParentHandler(1, mediaFileToDownload);
                    }
                }
            }
            fos.flush();
            is.close();
            // Set only after the whole stream has been read, so any IOException before this point
            // leads to message 4.
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (con != null) {
                con.disconnect();
            }
            // Skipped after the early returns above, which have already sent their own message.
            if (!handled) {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failure to close turns a fully read file into message 4.
                        success = false;
                    } catch (RuntimeException | Error e) {
                        // Message 4 is sent before the exception is rethrown, and the rethrow ends
                        // the worker loop.
                        sendMessageToParentHandler(4, mediaFileToDownload);
                        throw e;
                    }
                }
                if (success) {
                    sendMessageToParentHandler(2, mediaFileToDownload);
                } else {
                    sendMessageToParentHandler(4, mediaFileToDownload);
                }
            }
        }
    }
}
