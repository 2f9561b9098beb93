/*
 * Downloads files from an FTP server on one background worker thread. Jobs queued with download or
 * putDownloadFileInfoIntoQueue are taken by run, which keeps the link up through
 * startFtpConnection and passes each job to executingDownloadFile. Results reach the Handler given
 * to setFtpConnectionView as messages whose what is a code and whose obj is the job: 1 progress, 2
 * done, 4 failed, 6 remote file not found. mConnectionStatus and the queue are shared between the
 * caller's thread and the worker. setFtpConnectionView must run before any job is handled;
 * startFtpThread starts the worker, and stopFtpThread closes the link, empties the queue and
 * interrupts the worker.
 */
package com.bravera.kudroneII.communication.ftpMediaDownload;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FtpConnection implements Runnable {

    private static String TAG = "FtpConnection";

    private String hostName;
    private int serverPort;
    private String userName;
    private String password;
    private FTPClient ftpClient;
    /**
     * Last progress step reported for the current transfer, counted in units of remoteSize / 100;
     * it is seeded again at the start of each transfer.
     */
    private long process;

    private static final int FTP_DISCONNECTED = 0;//ftp未连接
    private static final int FTP_CONNECTING = 1;//ftp正在连接
    private static final int FTP_CONNECTED = 2;//ftp已连接

    //需要下载FTP服务的文件信息的Queue.
    private final LinkedBlockingQueue<FtpDownloadFile> mFilesToDownload = new LinkedBlockingQueue<>();

    //Ftp的连接的状态，有如上3种，以原子操作修改
    private final AtomicInteger mConnectionStatus = new AtomicInteger(FTP_DISCONNECTED);

    //接收下载状态消息的主线程句柄
    private Handler mParentHandler;

    //Ftp的管理线程
    private Thread ftpThread;

    /**
     * Only stores the settings and creates the FTPClient; nothing touches the network until
     * startFtpConnection runs.
     */
    public FtpConnection(String hostname, int port, String username, String password){
        this.hostName = hostname;
        this.serverPort = port;
        this.userName = username;
        this.password = password;
        this.ftpClient = new FTPClient();//ftp初始化
    }

    //设置ftp连接及下载发送信息的句柄
    public void setFtpConnectionView(Handler parenthandler) {
        mParentHandler = parenthandler;
        // Every FTP command and reply is also echoed to standard output from here on.
        ftpClient.addProtocolCommandListener(new PrintCommandListener(new PrintWriter(System.out), true));
    }

    /**
     * Returns one of the three FTP_ constants, 0 to 2.
     */
    public int getConnectionStatus() {
        return mConnectionStatus.get();
    }

    /**
     * 建立连接并登录
     */
    public boolean connect() throws IOException {
        //连接至服务器
        ftpClient.connect(hostName, serverPort);
        // Set right after connecting so that the login below already sends the user name and
        // password as UTF-8.
        ftpClient.setControlEncoding("UTF-8");

        // 判断是否成功
        if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
            //不成功则断开连接
            disconnect();
            // Returns false after closing the socket; startFtpConnection turns false into the
            // disconnected state.
            return false;
        }

        // 登录FTP服务器
        if (!ftpClient.login(userName, password)) {
            disconnect();
            return false;
        }
        ftpClient.setControlEncoding("UTF-8");
        ftpClient.setFileTransferMode(FTPClient.STREAM_TRANSFER_MODE);
        //设置为被动模式
        ftpClient.enterLocalPassiveMode();
        // 为了能正确下载图片这里设置为二进制格式
        ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
        // Passive mode and binary type belong to this session, so each reconnect through
        // startFtpConnection runs connect again to re-apply them.
        return true;
    }

    /**
     * 关闭连接
     */
    public void disconnect() {
        // Skips a client that never connected; an IOException is only logged, so callers always go
        // on to reset their own state.
        if (ftpClient.isConnected()) {
            try {
                ftpClient.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reflects the FTPClient socket, not mConnectionStatus; the two are updated in separate steps.
     */
    public boolean isConnected() {
        if (ftpClient != null) {
            return ftpClient.isConnected();
        }
        return false;
    }

    public void sendMessageToParentHandler(int messageType, FtpDownloadFile file) {
        // mParentHandler is null until setFtpConnectionView runs, so this throws
        // NullPointerException before then. The same job object goes out with every progress
        // message, so the receiver may read a newer downloadProcess than the one current when the
        // message was sent.
        mParentHandler.sendMessage(mParentHandler.obtainMessage(messageType, file));
    }

    /**
     * 把需要下载的文件信息加入下载队列
     */
    public void putDownloadFileInfoIntoQueue(FtpDownloadFile file) {
        // The queue is built without a bound, so offer fails only at Integer.MAX_VALUE entries;
        // jobs are not de-duplicated, so a file queued twice is processed twice.
        if (!mFilesToDownload.offer(file))
            Log.e(TAG, "Unable to download new. download queue is full!");
    }

    /**
     * 实现下载文件功能
     */
    public void download(FtpDownloadFile file) throws IOException {
        //需要下载FTP服务的文件信息的Queue.
        putDownloadFileInfoIntoQueue(file);
    }

    /**
     * 未连接时尝试连接ftp服务器，返回当前的连接状态
     */
    public int startFtpConnection() {
        // compareAndSet lets only one caller move from disconnected to connecting; any other
        // caller gets the current status back without calling connect.
        if (mConnectionStatus.compareAndSet(FTP_DISCONNECTED,FTP_CONNECTING)) {
            try {
                //连接到ftp服务器
                if (connect()) {
                    mConnectionStatus.set(FTP_CONNECTED);
                } else {
                    mConnectionStatus.set(FTP_DISCONNECTED);
                }
            } catch (IOException e) {
                // An IOException counts the same as a refused connection or login.
                e.printStackTrace();
                mConnectionStatus.set(FTP_DISCONNECTED);
            }
        }
        // Returns 2 only once a connection is up; a caller that finds another thread still
        // connecting gets 1, which also ends the run loop.
        return mConnectionStatus.get();
    }

    /**
     * Jobs already taken off the queue are not affected by the clear below.
     */
    public void stopFtpConnection() {
        disconnect();
        mConnectionStatus.set(FTP_DISCONNECTED);
        //把需要下载的文件Queue全部清空。
        mFilesToDownload.clear();
    }

    public void startFtpThread() {
        // One worker per instance; repeated calls do nothing while a held thread still runs.
        if (ftpThread == null || !ftpThread.isAlive()) {
            // The instance itself is the Runnable, so the worker and the caller share every field.
            ftpThread = new Thread(this);
            ftpThread.start();
        }
    }

    public void stopFtpThread() {
        if (ftpThread != null) {
            stopFtpConnection();
            if (ftpThread.isAlive() && !ftpThread.isInterrupted()) {
                // The interrupt ends a pending poll wait in run with InterruptedException, which
                // the catch there logs before the finally runs.
                ftpThread.interrupt();
            }
            // Clearing the reference lets startFtpThread create a new worker even if the old
            // thread has not finished yet.
            ftpThread = null;
        }
    }

    @Override
    public void run() {
        try {
            // Each pass re-checks the link: after a failed download sets the status to
            // disconnected, this call reconnects; if connecting fails, the loop ends, the thread
            // exits and the finally empties the queue.
            while (startFtpConnection() == FTP_CONNECTED) {
                // The 50 ms timeout brings the loop back to the connection check while the queue
                // is empty.
                final FtpDownloadFile ftpFile = mFilesToDownload.poll(50, TimeUnit.MILLISECONDS);
                if (ftpFile == null)
                    continue;
                executingDownloadFile(ftpFile);
            }
        } catch (Exception e) {
            // Also catches InterruptedException from stopFtpThread and runtime exceptions thrown
            // while handling a job.
            e.printStackTrace();
        } finally {
            // However the loop ends, the link is closed and queued jobs are dropped without any
            // message to the handler.
            stopFtpConnection();
        }
    }

    /**
     * 实现下载文件功能
     *
     * @param ftpFile       需要下载的文件信息
     */
    private void executingDownloadFile(FtpDownloadFile ftpFile) {
        //获取远程和本地的路径
        String remoteFilePath = ftpFile.remoteFilePath;
        String localFilePath = ftpFile.localFilePath;
        //获取远程文件名
        String fileName = generateFileNameWithExtension(remoteFilePath);
        //获取文件大小
        long remoteSize = 0;
        FTPFile[] files;
        //1.获取远程路径
        String filePath = null;
        // fileType picks only the folder listed to check existence and size; the transfer itself
        // uses remoteFilePath, so both must name the same folder. Any value other than 1 to 3
        // leaves filePath null, and the job gets code 6 without a server call.
        switch (ftpFile.fileType) {
            case 1:
                filePath = "/video/thumb/";
                break;
            case 2:
                filePath = "/video/";
                break;
            case 3:
                filePath = "/photo/";
                break;
        }
        if (fileName != null && filePath != null) {
            try {
                //需要判断远程文件是否存在
                boolean fileExists = false;
                // Paths go out as they are, here and in the retrieve calls: the control encoding
                // is UTF-8.
                files = ftpClient.listFiles(filePath);
                if (files.length > 0) {
                    for (FTPFile file : files) {
                        // Only the name after the last slash of remoteFilePath is compared,
                        // exactly, against each listed entry.
                        if (file.getName().equals(fileName)) {
                            // remoteSize sets both the progress step and the already-complete
                            // check below.
                            remoteSize = file.getSize();
                            fileExists = true;
                        }
                    }
                }
                if (!fileExists) {
                    //远程文件不存在直接返回
                    System.out.println("所要下载的远程文件不存在");
                    sendMessageToParentHandler(6, ftpFile);
                    return;
                }

                File localFile = new File(localFilePath);
                //已下载的文件大小
                if (localFile.exists()) {
                    // Example: with 5000 remote bytes, a 5000-byte local file is reported with
                    // code 2 and no transfer, while a 2000-byte one resumes at offset 2000.
                    long localSize = localFile.length();
                    //判断已下载的文件是否等于/大于服务器
                    if (localSize >= remoteSize) {
                        System.out.println("本地文件等于/大于远程文件，下载中止，状态为已完成");
                        sendMessageToParentHandler(2, ftpFile);
                        return;
                    }
                    //对本地文件进行追加
                    FileOutputStream out = new FileOutputStream(localFile, true);
                    //从已下载的位置开始获取,对于断点进行续传
                    ftpClient.setRestartOffset(localSize);
                    // The restart offset must be set before this RETR; the server then sends bytes
                    // from localSize onward, and they are appended to the existing file.
                    InputStream fileStream = ftpClient.retrieveFileStream(remoteFilePath);
                    // A refused RETR gives no stream: the file is reported as not completed and
                    // the worker goes on with the queue.
                    if (fileStream == null) {
                        // The partly downloaded local file is kept for a later resume.
                        out.close();
                        sendMessageToParentHandler(4, ftpFile);
                        return;
                    }
                    byte[] bytes = new byte[1024];
                    int c;
                    // One step is one hundredth of the file, e.g. 250000 bytes gives a step of
                    // 2500; below 100 bytes the division gives 0, so step becomes 1 and proc
                    // counts bytes, ending at 40 for a 40-byte file instead of 100.
                    long step = Math.max(remoteSize / 100, 1);
                    // Seeding from the resumed size keeps earlier percentages from being reported
                    // again, e.g. 40000 of 100000 bytes (step 1000) starts at 40.
                    process = (localSize) / step;
                    //proc是下载过程中传送的进度条
                    long proc;
                    while ((c = fileStream.read(bytes)) != -1) {
                        out.write(bytes, 0, c);
                        localSize += c;
                        proc = localSize / step;
                        // Only fileType 2 jobs report progress, and only when the step count
                        // rises, so there is roughly one message per step.
                        if (ftpFile.fileType == 2 && proc > process) {
                            process = proc;
                            if (process % 1 == 0) {
                                ftpFile.downloadProcess = process;
                                sendMessageToParentHandler(1, ftpFile);
                            }
                        }
                    }
                    fileStream.close();
                    out.flush();
                    out.close();
                    // completePendingCommand reads the server's final reply to the RETR; it has to
                    // follow closing the data stream, or the next command on the control
                    // connection would read this leftover reply.
                    if (ftpClient.completePendingCommand()) {
                        sendMessageToParentHandler(2, ftpFile);
                    } else {
                        sendMessageToParentHandler(4, ftpFile);
                    }
                } else {
                    // Creates or truncates the local file before asking the server for the data.
                    OutputStream out = new FileOutputStream(localFile);
                    InputStream fileStream = ftpClient.retrieveFileStream(remoteFilePath);
                    if (fileStream == null) {
                        out.close();
                        // Unlike the resume branch, the empty new file is deleted, so the next
                        // attempt starts fresh.
                        localFile.delete();
                        sendMessageToParentHandler(4, ftpFile);
                        return;
                    }
                    byte[] bytes = new byte[1024];
                    int c;
                    long localSize = 0;
                    long step = Math.max(remoteSize / 100, 1);
                    // A new download starts its progress at 0; the step is derived the same way as
                    // in the resume branch.
                    process = 0;
                    //proc是下载过程中传送的进度条
                    long proc;
                    while ((c = fileStream.read(bytes)) != -1) {
                        out.write(bytes, 0, c);
                        localSize += c;
                        proc = localSize / step;
                        if (ftpFile.fileType == 2 && proc > process) {
                            process = proc;
                            if (process % 1 == 0) {
                                ftpFile.downloadProcess = process;
                                sendMessageToParentHandler(1, ftpFile);
                            }
                        }
                    }
                    fileStream.close();
                    out.flush();
                    out.close();
                    if (ftpClient.completePendingCommand()) {
                        sendMessageToParentHandler(2, ftpFile);
                    } else {
                        sendMessageToParentHandler(4, ftpFile);
                    }
                }
            } catch (IOException e) {
                // The file is reported as not completed. The control connection may be out of
                // step with the broken transfer, so it is dropped and the run loop connects again.
                e.printStackTrace();
                disconnect();
                mConnectionStatus.set(FTP_DISCONNECTED);
                sendMessageToParentHandler(4, ftpFile);
            }
        } else {
            // Reached when remoteFilePath is null or empty or fileType is not 1 to 3; no server
            // call is made.
            System.out.println("所要下载的远程文件不存在");
            sendMessageToParentHandler(6, ftpFile);
        }
    }

    /**
     * Returns the text after the last slash, or the whole path when it has none, since lastIndexOf
     * gives -1 and substring(0) follows; "/photo/a.jpg" gives "a.jpg", and a path ending in "/"
     * gives an empty string.
     */
    private String generateFileNameWithExtension(String path) {
        if (path != null && path.length() > 0) {
            int index = path.lastIndexOf("/");
            return path.substring(index + 1);
        }
        return null;
    }
}
