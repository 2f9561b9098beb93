/*
 * Hosts an upgrade-and-update page fragment and downloads an APK over HTTP with xUtils. Progress
 * is mirrored in a single notification with id 0, and on success that notification is removed and
 * the system package installer is launched on the file. downloadAPK's callback drives the order:
 * onStart creates the notification, onLoading updates it, and onSuccess cancels it and installs.
 * initDownloadNotification must run before the two notify methods, which use the manager and notif
 * fields it sets.
 */
package com.bravera.kudroneII.activity.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bravera.kudroneII.MyApplication;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.base.SwipeBackActivityBase;
import com.bravera.kudroneII.utils.LogUtils;

import java.io.File;

public class UpgradeAndUpdateActivity extends SwipeBackActivityBase{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_and_update);
        transFragment(UpgradeAndUpdateActivityFragment.newInstance());
    }

    public void downloadAPK(String fileName, String url) {
        HttpUtils httpUtils = new HttpUtils();
        // The name combines a fixed prefix, the caller's fileName and the current time in
        // milliseconds, so repeated downloads of one version land in separate files in the
        // download cache.
        final String fileAPKPath = MyApplication.getInstance().getDownloadCachePath() + File.separator + "Kudrone2S_" + fileName + "_" + System.currentTimeMillis() + ".apk";
        // The boolean turns on xUtils auto-resume for a partly written target file.
        httpUtils.download(url, fileAPKPath, true, new RequestCallBack<File>() {

            @Override
            public void onStart() {
                super.onStart();
                showShortToast(R.string.download_start);
                initDownloadNotification(new File(fileAPKPath));
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                LogUtils.d(total + "  " + current);
                // Converts progress to an int percent, e.g. current 512 of total 2048 gives 0.25 *
                // 100 = 25. The float cast avoids long division, which would give 0 until the end.
                notifyDownloadNotification((int)((current / (float) total)*100));
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                File file = responseInfo.result;
                // A null or missing result skips both the notification cancel and the install,
                // leaving the progress notification showing.
                if (file != null && file.exists()) {
                    notifyDownloadFinish();
                    showShortToast(R.string.download_success);
                    //安装软件
                    startInstallApk(file);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showShortToast(R.string.download_failed);
            }
        });
    }

    /**
     * Builds a plain file Uri with the package-archive MIME type. NEW_TASK lets the installer
     * start from this context in its own task.
     */
    public void startInstallApk(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

        startActivity(intent);
    }

    NotificationManager manager;
    Notification notif;

    public void initDownloadNotification(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Tapping the notification fires the same install intent as startInstallApk, aimed at the
        // file while it is still downloading.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                UpgradeAndUpdateActivity.this, 0, intent, 0);
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notif = new Notification();
        notif.icon = R.drawable.app_icon_120;
        notif.tickerText = getString(R.string.download_app);
        notif.contentView = new RemoteViews(getPackageName(),R.layout.notification_download_view);
        notif.contentIntent = pendingIntent;

        // Id 0 is shared with notifyDownloadNotification and notifyDownloadFinish, so all three
        // act on the same notification.
        manager.notify(0,notif);
    }
    public void notifyDownloadNotification(int progressBarSize) {
        notif.contentView.setTextViewText(R.id.content_view_text1, getString(R.string.downloaded)+progressBarSize+"%");
        notif.contentView.setProgressBar(R.id.content_view_progress, 100, progressBarSize, false);
        manager.notify(0, notif);
    }

    public void notifyDownloadFinish() {
        manager.cancel(0);
    }


}
