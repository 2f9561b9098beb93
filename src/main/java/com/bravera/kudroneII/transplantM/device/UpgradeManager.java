package com.bravera.kudroneII.transplantM.device;

import android.content.Context;
import android.util.Log;

import com.bravera.kudroneII.MyApplication;
import com.bravera.kudroneII.api.ApiUrlConstant;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Puts a firmware file on the drone's card over FTP. The drone installs it when it gets the
 * FIRMWARE_UPDATE command with the version, which the listener's owner sends.
 */
public class UpgradeManager {
    private static final String TAG = "UpgradeManager";

    private UpgradeListener upgradeListener;

    public UpgradeManager(UpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    /**
     * Uploads firmwarePath to the card root on a worker thread, then reports onUploadFinish with
     * the file's base name ("1.0.00.zip" gives "1.0.00"), or onUploadFailed.
     */
    public void startUpradeMR100(Context context, final String firmwarePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(firmwarePath);
                FTPClient ftpClient = new FTPClient();
                boolean stored = false;
                try {
                    ftpClient.connect(MyApplication.getInstance().getDroneHost(), ApiUrlConstant.FTP_SERVER_PORT);
                    if (ftpClient.login(ApiUrlConstant.FTP_SERVER_USERNAME, ApiUrlConstant.FTP_SERVER_PASSWORD)) {
                        ftpClient.enterLocalPassiveMode();
                        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                        InputStream in = new FileInputStream(file);
                        try {
                            stored = ftpClient.storeFile("/" + file.getName(), in);
                        } finally {
                            in.close();
                        }
                        ftpClient.logout();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "upload: " + e);
                } finally {
                    try {
                        ftpClient.disconnect();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (stored) {
                    String name = file.getName();
                    int dot = name.lastIndexOf(".");
                    upgradeListener.onUploadFinish(dot > 0 ? name.substring(0, dot) : name);
                } else {
                    upgradeListener.onUploadFailed();
                }
            }
        }).start();
    }
}
