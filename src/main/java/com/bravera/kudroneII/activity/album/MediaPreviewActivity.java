/*
 * Shows a swipeable full-screen preview of a list of album photos and videos passed in by Intent,
 * starting at a given position. The pager's selected index is kept in currentItem, and every
 * button handler reads it to pick the AlbumFile it acts on. Page changes switch between the share
 * and sync buttons, and show the merge button only when a matching .m4a file exists for a video.
 * Sync and delete are not done here but handed back to the caller as an activity result. Share
 * opens the system chooser and may then report the share to a server. Merging mixes the found
 * audio into the video with EpEditor, replaces the original file on success and deletes the audio
 * file.
 */
package com.bravera.kudroneII.activity.album;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.google.gson.Gson;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bravera.kudroneII.MyApplication;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.adapter.MediaPreviewAdapter;
import com.bravera.kudroneII.api.AsyncApi;
import com.bravera.kudroneII.base.SwipeBackActivityBase;
import com.bravera.kudroneII.bean.local.AlbumFile;
import com.bravera.kudroneII.bean.request.ShareReportRequest;
import com.bravera.kudroneII.bean.response.ShareNumberResponse;
import com.bravera.kudroneII.constant.Constant;
import com.bravera.kudroneII.utils.LogUtils;
import com.bravera.kudroneII.utils.Utility;
import com.bravera.kudroneII.widget.HackyViewPager;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : [图片/视频预览 - 支持]
 **/
public class MediaPreviewActivity extends SwipeBackActivityBase {

    private static final String TAG = "MediaPreviewActivity";

    /**
     * Result extra keys for the action returned to the caller, the file's type and its position.
     * PREVIEW_CURRENT_POSITION and PREVIEW_ALBUM_LIST are also the input extras read in onCreate.
     */
    public static final String PREVIEW_ALBUM_ACTION = "preview_album_action";
    public static final String PREVIEW_FILE_TYPE = "preview_file_type";
    public static final String PREVIEW_CURRENT_POSITION = "preview_current_position";
    public static final String PREVIEW_ALBUM_LIST = "preview_album_list";

    /**
     * Request code for the share chooser; onActivityResult matches on it to send the share report.
     */
    public static final int REQUEST_CODE_PREVIEW_SHARE_RETURN = 3;

    /**
     * Values put under PREVIEW_ALBUM_ACTION by syncAction and deleteAction.
     */
    public static final int ACTION_SYNC = 1;
    public static final int ACTION_DELETE = 2;

    @BindView(R.id.tv_merge)
    TextView tvMerge;
    @BindView(R.id.rl_action)
    RelativeLayout rlAction;
    @BindView(R.id.rootView)
    View mRootView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.hvp_image_view)
    HackyViewPager imageViewPager;
    @BindView(R.id.tv_pager)
    TextView tvPager;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_sync)
    ImageView ivSync;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.pb_merge)
    ProgressBar pbMerge;

    /**
     * List received from the Intent. The pager adapter and every handler index into it, so it must
     * be non-null and non-empty, and currentItem must stay within its bounds.
     */
    private ArrayList<AlbumFile> albumList;
    /**
     * Index of the page on screen. It is set from the Intent in onCreate and updated on each page
     * change.
     */
    private int currentItem;

    /**
     * Path of the .m4a file found for the current video, or null when none exists. It decides
     * whether the merge button shows and is the audio fed to the merge.
     */
    private String currentAudioPath = null;

    /**
     * Used for the drone Wi-Fi check before share reporting, and to flag main data for reload.
     */
    MyApplication myApplication;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_media_preview);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);

        Glide.get(this).setMemoryCategory(MemoryCategory.NORMAL);
        // Swipe-back closing is disabled for this screen; the back button calls exit instead.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);

        Intent intent = getIntent();
        // The unchecked cast relies on the caller putting an ArrayList of AlbumFile under
        // PREVIEW_ALBUM_LIST; a missing extra leaves albumList null. The position defaults to 0.
        albumList = (ArrayList<AlbumFile>) intent.getSerializableExtra(PREVIEW_ALBUM_LIST);
        currentItem = intent.getIntExtra(PREVIEW_CURRENT_POSITION, 0);
        myApplication = (MyApplication) this.getApplication();

        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so returning from the chooser in any way leads to a report.
        // The report is sent only when the phone is not on the drone's Wi-Fi, with shareType 1 for
        // a photo and 2 for any other type.
        if (requestCode == REQUEST_CODE_PREVIEW_SHARE_RETURN) {
            // 上传
            if (!myApplication.isWifiHasConnectedToDrone()) {
                if (albumList.get(currentItem).fileType == AlbumActivityFragment.FILE_TYPE_PHOTO) {
                    shareReport(1);
                } else {
                    shareReport(2);
                }
            }
        }
    }

    private void initView() {
        MediaPreviewAdapter adapter = new MediaPreviewAdapter(this, albumList);
        imageViewPager.setAdapter(adapter);
        // Keeps up to five pages on each side of the current one alive, so nearby images are not
        // reloaded on each swipe.
        imageViewPager.setOffscreenPageLimit(5);
        // The item is set before the listener is added, so the listener does not run for this
        // initial page, and the lines below repeat its UI setup by hand.
        imageViewPager.setCurrentItem(currentItem);

        imageViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                // The format gets two strings, the 1-based position and the list size; for
                // position 2 in a list of 5 it receives "3" and "5".
                tvPager.setText(String.format(getString(R.string.pager_format), currentItem + 1 + "", albumList.size() + ""));

                AlbumFile current = albumList.get(position);
                // Thumbnail entries can be synced but not shared; other types show share and hide
                // sync.
                if (current.fileType == AlbumActivityFragment.FILE_TYPE_THUMBNAIL) {
                    ivShare.setVisibility(View.GONE);
                    ivSync.setVisibility(View.VISIBLE);
                } else {
                    ivShare.setVisibility(View.VISIBLE);
                    ivSync.setVisibility(View.GONE);
                }

                if (current.fileType == AlbumActivityFragment.FILE_TYPE_VIDEO) {
                    // Refreshes currentAudioPath for this video. On non-video pages the field
                    // keeps its last value, but the merge button is hidden there.
                    currentAudioPath = getAudioPath(albumList.get(position).localVideoPath);
                    if (Utility.isStringEmpty(currentAudioPath)) {
                        tvMerge.setVisibility(View.GONE);
                    } else {
                        tvMerge.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvMerge.setVisibility(View.GONE);
                }
            }
        });

        // Initial page setup mirroring onPageSelected, since that listener is not called for the
        // starting page. Unlike there, share and sync visibility are changed only for thumbnails,
        // so other types keep the layout's own visibility.
        tvPager.setText(String.format(getString(R.string.pager_format), currentItem + 1 + "", albumList.size() + ""));
        if (albumList.get(currentItem).fileType == AlbumActivityFragment.FILE_TYPE_THUMBNAIL) {
            ivShare.setVisibility(View.GONE);
            ivSync.setVisibility(View.VISIBLE);
        }
        if (albumList.get(currentItem).fileType == AlbumActivityFragment.FILE_TYPE_VIDEO) {
            currentAudioPath = getAudioPath(albumList.get(currentItem).localVideoPath);
            if (Utility.isStringEmpty(currentAudioPath)) {
                tvMerge.setVisibility(View.GONE);
            } else {
                tvMerge.setVisibility(View.VISIBLE);
            }
        } else {
            tvMerge.setVisibility(View.GONE);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only photos and videos are shared; thumbnails and other types do nothing here.
                int fileType = albumList.get(currentItem).fileType;
                if (fileType == AlbumActivityFragment.FILE_TYPE_PHOTO) {
                    // 分享图片
                    shareMultipleFilesBySystem(albumList.get(currentItem));
                } else if (fileType == AlbumActivityFragment.FILE_TYPE_VIDEO) {
                    // 分享视频
                    shareMultipleFilesBySystem(albumList.get(currentItem));
                }
            }
        });

        ivSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncAction();
            }
        });

        /**点击删除*/
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAction();
            }
        });

        tvMerge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int fileType = albumList.get(currentItem).fileType;
                String filePath = albumList.get(currentItem).localVideoPath;
                if (fileType == AlbumActivityFragment.FILE_TYPE_PHOTO) {
                    // 照片不用合并
                    showShortToast(getString(R.string.gallery_merge_photo_alert));
                } else if (fileType == AlbumActivityFragment.FILE_TYPE_VIDEO) {
                    // The progress bar stays visible until the merge's success or failure callback
                    // hides it.
                    pbMerge.setVisibility(View.VISIBLE);
                    doMergeVideoWithAudio(filePath);
                }
            }
        });

    }

    /**
     * Closes without setting a result, so the caller receives RESULT_CANCELED.
     */
    public void exit() {
        finish();// 结束
    }

    /**
     * Asks the caller to sync the current file: sets RESULT_OK with ACTION_SYNC, the file type and
     * the position, then closes. The sync itself happens in the caller.
     */
    public void syncAction() {
        int fileType = albumList.get(currentItem).fileType;
        Intent intent = new Intent();
        intent.putExtra(PREVIEW_ALBUM_ACTION, ACTION_SYNC);
        intent.putExtra(PREVIEW_FILE_TYPE, fileType);
        intent.putExtra(PREVIEW_CURRENT_POSITION, currentItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same shape as syncAction but with ACTION_DELETE. Nothing is deleted here; the caller must
     * remove the file at the returned position.
     */
    public void deleteAction() {
        int fileType = albumList.get(currentItem).fileType;
        Intent intent = new Intent();
        intent.putExtra(PREVIEW_ALBUM_ACTION, ACTION_DELETE);
        intent.putExtra(PREVIEW_FILE_TYPE, fileType);
        intent.putExtra(PREVIEW_CURRENT_POSITION, currentItem);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resumes the Glide loads that onPause paused while the screen was in the background.
        Glide.with(this).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }

    public void shareMultipleFilesBySystem(AlbumFile albumFile) {
        List<AlbumFile> multipleFilesToShare = new ArrayList<>();
        multipleFilesToShare.add(albumFile);


        ArrayList<Uri> uris = new ArrayList<>();
        String type = "*/*";
        if (albumFile.fileType == AlbumActivityFragment.FILE_TYPE_PHOTO) {
            type = "image/jpeg";
        } else if (albumFile.fileType == AlbumActivityFragment.FILE_TYPE_VIDEO) {
            type = "video/mp4";
        }

        for (int i = 0; i < multipleFilesToShare.size(); i++) {
            File fileIn = null;
            if (multipleFilesToShare.get(i).fileType == AlbumActivityFragment.FILE_TYPE_PHOTO) {
                fileIn = new File(multipleFilesToShare.get(i).localPhotoPath);
            } else if (multipleFilesToShare.get(i).fileType == AlbumActivityFragment.FILE_TYPE_VIDEO) {
                fileIn = new File(multipleFilesToShare.get(i).localVideoPath);
            } else {
                continue;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.bravera.kudroneII.provider", fileIn);
                uris.add(contentUri);
            } else {
                Uri contentUri = Uri.fromFile(fileIn);
                uris.add(contentUri);
            }
        }

        if (uris.size() >= 1) {

            boolean isMultipleFiles = uris.size() > 1; // just a check if we want to share multiple files or a single one

            String actionToSet = isMultipleFiles ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND;
            Intent intent = new Intent(actionToSet);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read and write grants let the receiving app open the content Uri.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            intent.setType(type);
            if (isMultipleFiles) {
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            }

            try {
                // Started for a result so that onActivityResult can send the share report
                // afterwards. A failure to start is only logged.
                startActivityForResult(Intent.createChooser(intent, "Share"), REQUEST_CODE_PREVIEW_SHARE_RETURN);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public String getMimeType(String filename) {
        try {
            return URLConnection.getFileNameMap().getContentTypeFor(filename);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "*/*";
    }

    /**
     * Posts a ShareReportRequest with the given shareType. The response is only logged, and a
     * successful result flags the main data for reload. The callbacks run when the request
     * completes, after this method has returned.
     */
    public void shareReport(int shareType) {
        AsyncApi asyncApi = new AsyncApi(this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Only the checked encoding exception is caught here; Gson parse errors are
                    // not.
                    String responseText = new String(responseBody, "UTF-8");
                    LogUtils.d("分享上报-->" + responseText);

                    Gson gson = new Gson();
                    ShareNumberResponse response = gson.fromJson(responseText, ShareNumberResponse.class);
                    // LOAD_REMOTE_FLIGHT marks the main data as needing a reload after a counted share.
                    if (response.res.isSuccess) {
                        // 标记数据需要更新
                        myApplication.setMainLoadDataType(Constant.LOAD_REMOTE_FLIGHT);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                try {
                    // responseBody may be null on failure, so it is checked before decoding.
                    String responseText = responseBody == null ? null : new String(responseBody, "UTF-8");
                    LogUtils.d("分享上报失败-->" + responseText);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        ShareReportRequest request = new ShareReportRequest();
        request.shareType = shareType;
        asyncApi.shareReport(request);
    }


    /**
     * Derives the audio name from the video's file name and looks for it in the hidden .audio
     * folder on external storage. For "/sdcard/DCIM/clip01.mp4" it searches for "clip01.m4a" and
     * returns that file's absolute path. It returns null if the video path, the folder or the file
     * is missing.
     */
    private String getAudioPath(String videoPath) {
        if (Utility.isStringEmpty(videoPath)) {
            LogUtils.e(getString(R.string.gallery_merge_video_not_exist));
            return null;
        }

        String mergeAudioName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.lastIndexOf(".")) + ".m4a";
        File audioDirFile = new File(Environment.getExternalStorageDirectory(), "/Kudrone2S/KUDRONE PREVIEW CAMERA/.audio");
        if (audioDirFile.exists()) {
            File[] files = audioDirFile.listFiles();
            // listFiles returns null when the folder can't be read, so that case is treated like
            // an empty folder.
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isFile()) {

                        if (file.getName().equals(mergeAudioName)) {
                            return file.getAbsolutePath();
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Inserts "_M" before the last dot, so "/sdcard/clip01.mp4" becomes "/sdcard/clip01_M.mp4" in
     * the same folder as the source.
     */
    private String generateOutputVideoPath(String videoPath) {
        if (Utility.isStringEmpty(videoPath)) {
            LogUtils.e(getString(R.string.gallery_merge_video_not_exist));
            return null;
        }

        int dotIndex = videoPath.lastIndexOf(".");
        StringBuffer stringBuffer = new StringBuffer(videoPath);
        return stringBuffer.insert(dotIndex, "_M").toString();//在.之前插入_M拼接字符串
    }

    /**
     * Mixes currentAudioPath into the video and writes the result to the _M output path. On
     * success the audio file is deleted and the output replaces the original video; on failure the
     * partial output is removed. Both the video path and the audio path must be non-empty, or it
     * returns after logging.
     */
    private void doMergeVideoWithAudio(String videoPath) {
        if (Utility.isStringEmpty(videoPath)) {
            LogUtils.e(getString(R.string.gallery_merge_video_not_exist));
            return;
        }

        if (Utility.isStringEmpty(currentAudioPath)) {
            LogUtils.e(getString(R.string.gallery_merge_audio_not_exist));
            return;
        }

        // 生成输出路径
        String outputVideoPath = generateOutputVideoPath(videoPath);
        if (Utility.isStringEmpty(outputVideoPath)) {
            LogUtils.e(getString(R.string.gallery_merge_output_path_error));
        }

        // The merge keeps this video's audio path: a swipe during the merge changes the field.
        final String audioPath = currentAudioPath;
        EpEditor epEditor = new EpEditor(this);
        epEditor.music(videoPath, currentAudioPath, outputVideoPath, 0.7F, 2.0F, new OnEditorListener() {
            @Override
            public void onSuccess() {
                // 删除音频文件
                removeAudioFile(audioPath);
                // 删除原始的视频 - 重新命名outputVideoPath为videoPath
                replaceOriginalVideoWithMerge(videoPath, outputVideoPath);

                // The user may have swiped away during the merge, so the merge button is hidden
                // only if the page now shown is the merged video.
                if (videoPath.equals(albumList.get(currentItem).localVideoPath)) {
                    tvMerge.setVisibility(View.GONE);
                }
                pbMerge.setVisibility(View.GONE);
            }

            @Override
            public void onFailure() {
                // 删除输出视频文件
                removeFailedMergeFile(outputVideoPath);

                pbMerge.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(float v) {
                // Progress arrives as a fraction, so 0.42 is logged as 42.
                LogUtils.d("Merge progress : " + (int) (v * 100));
            }
        });

    }

    /**
     * Moves the merged file onto the original's path, so the album keeps pointing at the same file
     * name. If either file is missing it returns without a toast.
     */
    private void replaceOriginalVideoWithMerge(String videoPath, String outputVideoPath) {
        File videoFile = new File(videoPath);
        if (!videoFile.exists()) {
            return;
        }

        File mergeFile = new File(outputVideoPath);
        if (!mergeFile.exists()) {
            return;
        }

        mergeFile.renameTo(videoFile);
        showShortToast(getString(R.string.gallery_merge_success));

    }

    /**
     * Deletes any partial output from the failed merge, and always tells the user the merge
     * failed.
     */
    private void removeFailedMergeFile(String outputVideoPath) {
        File file = new File(outputVideoPath);
        if (file.exists()) {
            file.delete();
        }

        showShortToast(getString(R.string.gallery_merge_failed));
    }

    /**
     * Deleting the used audio means getAudioPath finds nothing for this video afterwards, so its
     * merge button stays hidden.
     */
    private void removeAudioFile(String audioPath) {
        File audioFile = new File(audioPath);
        if (audioFile.exists()) {
            audioFile.delete();
        }
    }

}
