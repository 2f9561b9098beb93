/*
 * Shows the media album as four date-grouped lists (phone photos, phone videos, TF photos and TF
 * videos), built by scanning two local folders, and lets the user preview, select, share, delete
 * or sync entries. initData creates the folders and handlers, then two AsyncTasks scan and group
 * the files. When the TF scan is done it posts OPT_START_QUERY_MEDIA to ConnectHandler, which
 * pages through the remote photo list and then the remote video list over tachControl; replies
 * arrive in upData and are passed back to ConnectHandler. The entries found are collected in
 * needDownloadPhotoList and needDownloadVideoList and fetched through the shared FtpConnection,
 * whose results reach DownloadHandler and are merged into the TF lists. After any change to a
 * source list, the matching refresh method must rebuild its date groups before the adapter shows
 * them, and isCurrentInTFView with isCurrentSwitchVideo picks the list that selection, preview and
 * actions work on.
 */
package com.bravera.kudroneII.activity.album;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.adapter.AlbumRecycleListAdapter;
import com.bravera.kudroneII.api.AsyncApi;
import com.bravera.kudroneII.base.BackHandledFragment;
import com.bravera.kudroneII.bean.local.AlbumFile;
import com.bravera.kudroneII.bean.request.ShareReportRequest;
import com.bravera.kudroneII.bean.response.ShareNumberResponse;
import com.bravera.kudroneII.communication.ftpMediaDownload.FtpConnection;
import com.bravera.kudroneII.communication.ftpMediaDownload.FtpDownloadFile;
import com.bravera.kudroneII.constant.Constant;
import com.bravera.kudroneII.transplantM.contants.Config;
import com.bravera.kudroneII.transplantM.controlHandler.ClientController;
import com.bravera.kudroneII.transplantM.controlHandler.TachControl;
import com.bravera.kudroneII.transplantM.model.ThumbnailInfo;
import com.bravera.kudroneII.transplantM.util.JsonUtil;
import com.bravera.kudroneII.utils.LocaleUtils;
import com.bravera.kudroneII.utils.LogUtils;
import com.bravera.kudroneII.utils.MediaUtils;
import com.bravera.kudroneII.utils.ScreenUtils;
import com.bravera.kudroneII.utils.Utility;
import com.bravera.kudroneII.widget.MagicTextView;
import com.bravera.kudroneII.widget.containRecyclerScrollView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Implements ClientController so that tachControl can hand it command replies through upData once
 * startQueryMediaInfo registers it. Most state lives in plain fields that the UI thread,
 * AsyncTasks and worker threads all touch.
 */
public class AlbumActivityFragment extends BackHandledFragment implements ClientController {
    private static final String TAG = "AlbumActivityFragment";

    /**
     * The OPT_ values are only used as Message.what codes for ConnectHandler, so each one just has
     * to differ from the others; 8 is the last step of the remote query chain.
     */
    public static final int OPT_START_QUERY_MEDIA = 1;
    public static final int OPT_PROCESS_NEED_DOWNLOAD_MEDIA = 8;
    public static final int OPT_GET_PHOTO_THUMBNAILS_TIMEOUT = 2;
    public static final int OPT_GET_VIDEO_THUMBNAILS_TIMEOUT = 3;
    public static final int OPT_DELETE_MEDIA_TIMEOUT = 4;
    public static final int OPT_GET_REMOTE_PHOTO_THUMB = 5;
    public static final int OPT_GET_REMOTE_VIDEO_THUMB = 6;
    public static final int OPT_RECEIVE_THUMBNAIL_INFO = 7;

    /**
     * These values serve twice: as Message.what codes the FTP layer sends to downloadHandler, and
     * as AlbumFile.downloadStatus values. Only DOWN_INIT and DOWN_FAIL let a video download be
     * queued again; DOWN_PREPARE marks one that has already been handed to the FTP connection.
     */
    public static final int DOWN_INIT = 0;
    public static final int DOWN_UPDATE = 1;
    public static final int DOWN_OVER = 2;
    public static final int DOWN_BREAK = 3;
    public static final int DOWN_FAIL = 4;
    public static final int DOWN_PREPARE = 5;
    public static final int FILE_NOT_FOUND = 6;

    /**
     * Stored in AlbumFile.fileType and FtpDownloadFile.fileType. A TF video entry typed
     * FILE_TYPE_THUMBNAIL has only its thumbnail locally, with the video still remote;
     * downloadOver turns it back into FILE_TYPE_VIDEO once the video arrives. checkLocalFileType
     * returns 0 for any other file, and the scans drop those.
     */
    public static final int FILE_TYPE_THUMBNAIL = 1;
    public static final int FILE_TYPE_VIDEO = 2;
    public static final int FILE_TYPE_PHOTO = 3;
    public static final int FILE_TYPE_SCREENSHOT = 4;

    /**
     * Page size of every remote media query and the batch size of remote delete commands. A reply
     * page holding exactly this many entries is taken to mean that another page may follow.
     */
    public static final int ORIGINAL_MAX_PAGE_SIZE = 10;
    /**
     * Photos and thumbnails share ".jpg", so checkLocalFileType classes any .jpg in an album
     * folder as a photo. Thumbnails stay out of the lists only because they live in subfolders,
     * and the scans skip directories.
     */
    public static final String EXTENSION_THUMBNAIL = ".jpg";
    public static final String EXTENSION_VIDEO = ".mp4";
    public static final String EXTENSION_PHOTO = ".jpg";

    @BindView(R.id.actionbar_back)
    ImageView ivBack;
    @BindView(R.id.actionbar_title)
    TextView tvTitle;
    @BindView(R.id.actionbar_choose)
    TextView mActionbarChoose;
    @BindView(R.id.tv_switch_phone_tf)
    TextView tvSwitchPhoneTF;
    @BindView(R.id.contain_recycler_scroll_view)
    containRecyclerScrollView scrollView;
    @BindView(R.id.rv_photo_list)
    RecyclerView rvPhotoList;
    @BindView(R.id.rv_video_list)
    RecyclerView rvVideoList;
    @BindView(R.id.rv_photo_tf_list)
    RecyclerView rvPhotoTFList;
    @BindView(R.id.rv_video_tf_list)
    RecyclerView rvVideoTFList;
    @BindView(R.id.tv_photo_selected)
    MagicTextView tvPhotoSelected;
    @BindView(R.id.tv_photo_unselected)
    MagicTextView tvPhotoUnselected;
    @BindView(R.id.tv_video_selected)
    MagicTextView tvVideoSelected;
    @BindView(R.id.tv_video_unselected)
    MagicTextView tvVideoUnselected;
    @BindView(R.id.rl_action)
    RelativeLayout rlAction;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.iv_sync)
    ImageView ivSync;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rootView)
    View mRootView;

    /**
     * Sequence number stamped on each FtpDownloadFile. It is incremented both on the UI thread and
     * on the worker thread in processNeedDownloadMedia.
     */
    private int count = 1;
    /**
     * The four source lists. The scan tasks replace them, while downloads, deletes and previews
     * change them in place; the group lists below are derived from them.
     */
    private List<AlbumFile> photoList = new ArrayList<>();
    private List<AlbumFile> videoList = new ArrayList<>();
    private List<AlbumFile> photoTFList = new ArrayList<>();
    private List<AlbumFile> videoTFList = new ArrayList<>();
    /**
     * Each group list holds the distinct createAt dates of one source list, newest first. The
     * matching GroupChild list holds one inner list per date in the same order, so index n of both
     * refers to the same date.
     */
    List<String> photoGroup = new ArrayList<>();
    List<String> videoGroup = new ArrayList<>();
    List<String> photoTFGroup = new ArrayList<>();
    List<String> videoTFGroup = new ArrayList<>();
    List<List<AlbumFile>> photoGroupChild = new ArrayList<>();
    List<List<AlbumFile>> videoGroupChild = new ArrayList<>();
    List<List<AlbumFile>> photoTFGroupChild = new ArrayList<>();
    List<List<AlbumFile>> videoTFGroupChild = new ArrayList<>();
    /**
     * One adapter per RecyclerView. Each one receives this fragment when it is created in
     * onCreateView.
     */
    private AlbumRecycleListAdapter photoRecycleListAdapter;
    private AlbumRecycleListAdapter videoRecycleListAdapter;
    private AlbumRecycleListAdapter photoTFRecycleListAdapter;
    private AlbumRecycleListAdapter videoTFRecycleListAdapter;
    /**
     * Together these two flags choose one of the four lists and adapters: TF or phone, and video
     * or photo.
     */
    private boolean isCurrentInTFView = false;
    private boolean isCurrentSwitchVideo = false;

    /**
     * True while check boxes are shown. onSwitchClick ignores tab and source changes while it is
     * set, so the list being selected from cannot change under the selection.
     */
    private boolean startSelectFlag = false;

    /**
     * Absolute folder paths cached by createLocalFileDirectory. The path generators below read
     * them, so they have to be set before any scan or download runs.
     */
    private String localAlbumDir;
    private String localAlbumTFDir;
    private String localThumbDir;
    private String localThumbTFDir;
    private String localAudioDir;

    /**
     * Command channel to the remote device, taken from TachControl.getControl in initData.
     */
    private TachControl tachControl;
    private Handler connectHandler;
    /**
     * Passed to ftpConnection in initData so that download results are delivered to this fragment.
     */
    public Handler downloadHandler;
    /**
     * Shared connection owned by mainApp. It is stopped through stopFtpThread when the user leaves
     * the album.
     */
    FtpConnection ftpConnection;

    /**
     * Filled in doHandleThumbnailInfo over all remote pages. The download callbacks later search
     * needDownloadVideoList to map a thumbnail's remote path back to its video paths.
     */
    private List<AlbumFile> needDownloadPhotoList = new ArrayList<>();
    private List<AlbumFile> needDownloadVideoList = new ArrayList<>();

    /**
     * Current 1-based page for each remote query phase. Each is reset to 1 when its phase starts
     * and read by ConnectHandler when the page request is sent.
     */
    private int photoThumbPageIndex;
    private int videoThumbPageIndex;

    /**
     * The list the preview was given. Its returned position is read here, since the downloads
     * go on adding to and re-sorting the album lists while the preview is open.
     */
    private List<AlbumFile> previewAlbumList;

    public AlbumActivityFragment() {
    }

    public static AlbumActivityFragment newInstance() {
        return new AlbumActivityFragment();
    }

    /**
     * Binds the views, starts on the phone photo tab with the action bar hidden, and gives each of
     * the four RecyclerViews its own vertical layout manager and adapter. All four adapters start
     * empty and are filled later by the scan tasks.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_album, container, false);

        // Must run before any @BindView field is used, because the fields are null until this
        // call.
        ButterKnife.bind(this, rootView);
        tvSwitchPhoneTF.setText(getString(R.string.gallery_phone));
        tvPhotoSelected.setVisibility(View.VISIBLE);
        tvPhotoUnselected.setVisibility(View.GONE);
        tvVideoSelected.setVisibility(View.GONE);
        tvVideoUnselected.setVisibility(View.VISIBLE);
        rvPhotoList.setVisibility(View.VISIBLE);
        rvVideoList.setVisibility(View.GONE);
        rvPhotoTFList.setVisibility(View.GONE);
        rvVideoTFList.setVisibility(View.GONE);
        rlAction.setVisibility(View.GONE);
        // Each RecyclerView gets a new LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPhotoList.setLayoutManager(linearLayoutManager);
        photoRecycleListAdapter = new AlbumRecycleListAdapter(getActivity(), this);
        rvPhotoList.setAdapter(photoRecycleListAdapter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rvVideoList.setLayoutManager(linearLayoutManager1);
        videoRecycleListAdapter = new AlbumRecycleListAdapter(getActivity(), this);
        rvVideoList.setAdapter(videoRecycleListAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rvPhotoTFList.setLayoutManager(linearLayoutManager2);
        photoTFRecycleListAdapter = new AlbumRecycleListAdapter(getActivity(), this);
        rvPhotoTFList.setAdapter(photoTFRecycleListAdapter);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        rvVideoTFList.setLayoutManager(linearLayoutManager3);
        videoTFRecycleListAdapter = new AlbumRecycleListAdapter(getActivity(), this);
        rvVideoTFList.setAdapter(videoTFRecycleListAdapter);

        return rootView;
    }

    /**
     * Loading starts here rather than in onCreateView, once the host activity exists. The retained
     * instance keeps this fragment object, with its lists and handlers, across configuration
     * changes.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setRetainInstance(true);
        initData();
    }

    /**
     * The system back key first leaves selection mode, if it is on; only a second press leaves the
     * album.
     */
    @Override
    public void onBackPressed() {
        doExit();
    }

    /**
     * Leaving selection mode clears the isSelect flags of the current list and hides the check
     * boxes and the action bar. Otherwise the FTP worker is stopped before the fragment finishes.
     */
    private void doExit() {

        if (startSelectFlag) {
            startSelectFlag = false;
            mActionbarChoose.setText(R.string.gallery_select);
            if (isCurrentSwitchVideo) {
                initAlbumSelectStatus(FILE_TYPE_VIDEO);
                if (isCurrentInTFView) {
                    videoTFRecycleListAdapter.setShowChoose(false);
                }
                else {
                    videoRecycleListAdapter.setShowChoose(false);
                }
            } else {
                initAlbumSelectStatus(FILE_TYPE_PHOTO);
                if (isCurrentInTFView) {
                    photoTFRecycleListAdapter.setShowChoose(false);
                }
                else {
                    photoRecycleListAdapter.setShowChoose(false);
                }
            }
            rlAction.setVisibility(View.GONE);
        } else {
            ftpConnection.stopFtpThread();
            finish();
        }
    }

    /**
     * The back arrow always leaves the album, even during selection. The choose button toggles
     * selection mode in the same way doExit does.
     */
    @OnClick({R.id.actionbar_back, R.id.actionbar_choose})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                ftpConnection.stopFtpThread();
                finish();
                break;
            case R.id.actionbar_choose:
                if (startSelectFlag) {
                    startSelectFlag = false;
                    mActionbarChoose.setText(R.string.gallery_select);
                    if (isCurrentSwitchVideo) {
                        initAlbumSelectStatus(FILE_TYPE_VIDEO);
                        if (isCurrentInTFView) {
                            videoTFRecycleListAdapter.setShowChoose(false);
                        } else {
                            videoRecycleListAdapter.setShowChoose(false);
                        }
                    } else {
                        initAlbumSelectStatus(FILE_TYPE_PHOTO);
                        if (isCurrentInTFView) {
                            photoTFRecycleListAdapter.setShowChoose(false);
                        }
                        else {
                            photoRecycleListAdapter.setShowChoose(false);
                        }
                    }
                    rlAction.setVisibility(View.GONE);
                } else {
                    // Entering selection mode shows the check boxes on the current list only.
                    // Share and delete are shown greyed and unclickable until
                    // callbackModifyCheckCount sees at least one selected entry.
                    startSelectFlag = true;
                    mActionbarChoose.setText(R.string.cancel);
                    if (isCurrentSwitchVideo) {
                        if (isCurrentInTFView) {
                            videoTFRecycleListAdapter.setShowChoose(true);
                        }
                        else {
                            videoRecycleListAdapter.setShowChoose(true);
                        }
                    } else {
                        if (isCurrentInTFView) {
                            photoTFRecycleListAdapter.setShowChoose(true);
                        }
                        else {
                            photoRecycleListAdapter.setShowChoose(true);
                        }
                    }
                    rlAction.setVisibility(View.VISIBLE);
                    ivSync.setVisibility(View.GONE);
                    ivShare.setVisibility(View.VISIBLE);
                    ivShare.setClickable(false);
                    ivShare.setImageResource(R.drawable.image_share_no);
                    tvSelectCount.setVisibility(View.GONE);
                    ivDelete.setClickable(false);
                    ivDelete.setImageResource(R.drawable.image_delete_no);
                }
                break;
        }
    }

    /**
     * Created once on first use and kept. Its screen position is computed only at that first show
     * and reused afterwards.
     */
    PopupWindow switchPhoneTFPopWindow;
    private int[] position = new int[]{0,0};
    /**
     * Each tab in the popup only acts when it names the other source. It then flips
     * isCurrentInTFView, relabels the switch text and resets the visible list through
     * switchBetweenPhoneAndTFAlbum.
     */
    private void showSwitchPhoneTFPopupWindow() {
        if (switchPhoneTFPopWindow == null) {
            View popView = getActivity().getLayoutInflater().inflate(R.layout.view_switch_phone_tf, null);
            TextView phoneAlbumTab = popView.findViewById(R.id.tv_phone_album);
            TextView tfAlbumTab = popView.findViewById(R.id.tv_tf_album);
            phoneAlbumTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchPhoneTFPopWindow.dismiss();
                    if (isCurrentInTFView) {
                        isCurrentInTFView = false;
                        tvSwitchPhoneTF.setText(getString(R.string.gallery_phone));
                        // 切换
                        switchBetweenPhoneAndTFAlbum();
                    }
                }
            });
            tfAlbumTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchPhoneTFPopWindow.dismiss();
                    if (!isCurrentInTFView) {
                        isCurrentInTFView = true;
                        tvSwitchPhoneTF.setText(getString(R.string.gallery_tfcard));
                        // 切换
                        switchBetweenPhoneAndTFAlbum();
                    }
                }
            });
            switchPhoneTFPopWindow = new PopupWindow(getContext());
            switchPhoneTFPopWindow.setContentView(popView);
            // A background drawable is set so that outside touches and the back key can dismiss
            // the popup on older platform versions.
            switchPhoneTFPopWindow.setBackgroundDrawable(new ColorDrawable());
            // Measuring with UNSPECIFIED gives the content's natural size before it is shown. That
            // size becomes the window size and is used for positioning.
            popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int[] sizes = new int[]{popView.getMeasuredWidth(), popView.getMeasuredHeight()};
            switchPhoneTFPopWindow.setWidth(sizes[0]);
            switchPhoneTFPopWindow.setHeight(sizes[1]);
            switchPhoneTFPopWindow.setFocusable(true);
            switchPhoneTFPopWindow.setTouchable(true);
            switchPhoneTFPopWindow.setOutsideTouchable(true);
            // Places the popup 10 px away from the switch label, with no horizontal offset from
            // the centre.
            final int[] pos = calculatePopWindowPos(tvSwitchPhoneTF, sizes, 0, 10);
            position[0] = pos[0];
            position[1] = pos[1];
        }
        switchPhoneTFPopWindow.showAtLocation(mRootView, Gravity.NO_GRAVITY, position[0], position[1]);
    }

    /**
     * The popup is centred horizontally on the screen rather than on the anchor, and goes below
     * the anchor unless the space below is smaller than its height. Example: screen 1080×1920,
     * window 400×200, anchor top 1800 and height 60. The space below is 1920-1800-60=60, which is
     * less than 200, so the popup goes above: x=(1080-400)/2=340, y=1800-200-10=1590.
     */
    private static int[] calculatePopWindowPos(View anchorView, final int[] windowSizes, int xOffsetInPixel, int yOffsetInPixel) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowSizes[1]);
        if (isNeedShowUp) {
            // A window wider than the screen is pinned to the left edge plus the offset, instead
            // of getting a negative centred x.
            if (windowSizes[0] > screenWidth) {
                windowPos[0] = xOffsetInPixel;
            } else {
                windowPos[0] = (screenWidth - windowSizes[0]) / 2 + xOffsetInPixel;
            }
            windowPos[1] = anchorLoc[1] - windowSizes[1] - yOffsetInPixel;
        } else {
            if (windowSizes[0] > screenWidth) {
                windowPos[0] = xOffsetInPixel;
            } else {
                windowPos[0] = (screenWidth - windowSizes[0]) / 2 + xOffsetInPixel;
            }
            windowPos[1] = anchorLoc[1] + anchorHeight + yOffsetInPixel;
        }
        return windowPos;
    }

    /**
     * Switching the source always returns to the photo tab and scrolls to the top, so the video
     * tab state is never carried across sources.
     */
    private void switchBetweenPhoneAndTFAlbum() {
        tvPhotoSelected.setVisibility(View.VISIBLE);
        tvPhotoUnselected.setVisibility(View.GONE);
        tvVideoSelected.setVisibility(View.GONE);
        tvVideoUnselected.setVisibility(View.VISIBLE);
        isCurrentSwitchVideo = false;
        if (isCurrentInTFView) {
            rvPhotoList.setVisibility(View.GONE);
            rvVideoList.setVisibility(View.GONE);
            rvPhotoTFList.setVisibility(View.VISIBLE);
            rvVideoTFList.setVisibility(View.GONE);
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        } else {
            rvPhotoList.setVisibility(View.VISIBLE);
            rvVideoList.setVisibility(View.GONE);
            rvPhotoTFList.setVisibility(View.GONE);
            rvVideoTFList.setVisibility(View.GONE);
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    /**
     * tv_photo_selected and tv_video_selected are bound here but have no case, so tapping the tab
     * that is already active does nothing.
     */
    @OnClick({R.id.tv_photo_unselected, R.id.tv_video_unselected, R.id.tv_switch_phone_tf,
            R.id.tv_photo_selected, R.id.tv_video_selected})
    public void onSwitchClick(View v) {
        switch (v.getId()) {
            case R.id.tv_photo_unselected:
                if (!startSelectFlag) {
                    tvPhotoSelected.setVisibility(View.VISIBLE);
                    tvPhotoUnselected.setVisibility(View.GONE);
                    tvVideoSelected.setVisibility(View.GONE);
                    tvVideoUnselected.setVisibility(View.VISIBLE);
                    isCurrentSwitchVideo = false;
                    // 判断显示否则caozuo
                    if (isCurrentInTFView) {
                        rvPhotoList.setVisibility(View.GONE);
                        rvVideoList.setVisibility(View.GONE);
                        rvPhotoTFList.setVisibility(View.VISIBLE);
                        rvVideoTFList.setVisibility(View.GONE);
                    } else {
                        rvPhotoList.setVisibility(View.VISIBLE);
                        rvVideoList.setVisibility(View.GONE);
                        rvPhotoTFList.setVisibility(View.GONE);
                        rvVideoTFList.setVisibility(View.GONE);
                    }
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
                break;
            // The source popup can only be opened outside selection mode, because switching
            // sources would leave the selection on a hidden list.
            case R.id.tv_switch_phone_tf:
                if (!startSelectFlag) {
                    showSwitchPhoneTFPopupWindow();
                }
                break;
            case R.id.tv_video_unselected:
                if (!startSelectFlag) {
                    tvPhotoSelected.setVisibility(View.GONE);
                    tvPhotoUnselected.setVisibility(View.VISIBLE);
                    tvVideoSelected.setVisibility(View.VISIBLE);
                    tvVideoUnselected.setVisibility(View.GONE);
                    isCurrentSwitchVideo = true;
                    // 判断显示否则caozuo
                    if (isCurrentInTFView) {
                        rvPhotoList.setVisibility(View.GONE);
                        rvVideoList.setVisibility(View.GONE);
                        rvPhotoTFList.setVisibility(View.GONE);
                        rvVideoTFList.setVisibility(View.VISIBLE);
                    } else {
                        rvPhotoList.setVisibility(View.GONE);
                        rvVideoList.setVisibility(View.VISIBLE);
                        rvPhotoTFList.setVisibility(View.GONE);
                        rvVideoTFList.setVisibility(View.GONE);
                    }
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
                break;
        }
    }

    /**
     * Works only in selection mode. With nothing selected it simply leaves selection mode. After
     * any action it clears the selection flags and hides the action bar.
     */
    @OnClick({R.id.iv_sync, R.id.iv_share, R.id.iv_delete})
    public void onActionClick(View v) {
        if (startSelectFlag) {
            List<AlbumFile> selectedLists = null;
            if (isCurrentSwitchVideo) {
                selectedLists = getSelectedAlbumList(FILE_TYPE_VIDEO);
            } else {
                selectedLists = getSelectedAlbumList(FILE_TYPE_PHOTO);
            }
            if (Utility.isCollectionEmpty(selectedLists)) {
                startSelectFlag = false;
                mActionbarChoose.setText(R.string.gallery_select);
                if (isCurrentSwitchVideo) {
                    initAlbumSelectStatus(FILE_TYPE_VIDEO);
                    if (isCurrentInTFView) {
                        videoTFRecycleListAdapter.setShowChoose(false);
                    } else {
                        videoRecycleListAdapter.setShowChoose(false);
                    }
                } else {
                    initAlbumSelectStatus(FILE_TYPE_PHOTO);
                    if (isCurrentInTFView) {
                        photoTFRecycleListAdapter.setShowChoose(false);
                    } else {
                        photoRecycleListAdapter.setShowChoose(false);
                    }
                }
                rlAction.setVisibility(View.GONE);
                return;
            }

            switch (v.getId()) {
                case R.id.iv_sync:
                    // Sync only does something on the video tab. On the photo tab this case falls
                    // through to leaving selection mode.
                    if (isCurrentSwitchVideo) {
                        // 视频只有原机有才能下载同步到本地,需要wifi已连接到drone
                        if (!mainApp.isWifiHasConnectedToDrone()) {
                            showShortToast(getString(R.string.gallery_download_without_effective_connection));
                            return;
                        }

                        // Only thumbnail-only entries are synced, since other videos are already
                        // stored locally.
                        List<AlbumFile> selectedSyncLists = new ArrayList<>();
                        for (AlbumFile albumFile : selectedLists) {
                            if (albumFile.fileType == FILE_TYPE_THUMBNAIL) {
                                selectedSyncLists.add(albumFile);
                            }
                        }

                        // The toast counts every thumbnail-only entry selected, including ones
                        // already downloading that the loop below skips.
                        int syncCount = selectedSyncLists.size();
                        if (LocaleUtils.getSystemLocale(getActivity()) == LocaleUtils.LOCALE_ZH) {
                            showShortToast(getString(R.string.gallery_sync) + " " + syncCount + " " + getString(R.string.gallery_select_video));
                        } else if(LocaleUtils.getSystemLocale(getActivity()) == LocaleUtils.LOCALE_JA) {
                            showShortToast(getString(R.string.gallery_sync) + " " + syncCount + " " + getString(R.string.gallery_select_video));
                        } else {
                            if (syncCount > 1) {
                                showShortToast(getString(R.string.gallery_sync) + " " + syncCount + " " + getString(R.string.gallery_video));

                            } else {
                                showShortToast(getString(R.string.gallery_sync_one_video));
                            }
                        }
                        if (!Utility.isCollectionEmpty(selectedSyncLists)) {
                            for (AlbumFile albumFile : selectedSyncLists) {
                                FtpDownloadFile ftpDownloadFile = new FtpDownloadFile(FILE_TYPE_VIDEO, albumFile.remoteVideoPath, albumFile.localVideoPath);
                                // An entry already marked DOWN_PREPARE or DOWN_UPDATE is not
                                // queued a second time. The row is redrawn with its new status
                                // before the download is handed to the FTP connection.
                                if (albumFile.downloadStatus == DOWN_INIT || albumFile.downloadStatus == DOWN_FAIL) {
                                    albumFile.downloadStatus = DOWN_PREPARE;
                                    refreshSpecifiedItemInTFVideoAlbumAdapter(albumFile.localVideoPath);
                                    ftpDownloadFile.count = count++;
                                    downloadFile(ftpDownloadFile);
                                }

                            }
                        }
                    }
                    break;
                // The video branch shares without a size check because the empty case has already
                // returned above. shareMultipleFilesBySystem skips thumbnail-only entries.
                case R.id.iv_share:
                    if (isCurrentSwitchVideo) {
                        int shareCount = selectedLists.size();
                        if (LocaleUtils.getSystemLocale(getActivity()) == LocaleUtils.LOCALE_ZH) {
                            showShortToast(getString(R.string.main_share) + " " + shareCount + " " + getString(R.string.gallery_select_video));
                        } else if(LocaleUtils.getSystemLocale(getActivity()) == LocaleUtils.LOCALE_JA) {
                            showShortToast(getString(R.string.main_share) + " " + shareCount + " " + getString(R.string.gallery_select_video));
                        } else {
                            if (shareCount > 1) {
                                showShortToast(getString(R.string.main_share) + " " + shareCount + " " + getString(R.string.gallery_video));

                            } else {
                                showShortToast(getString(R.string.gallery_share_one_video));
                            }
                        }
                        shareMultipleFilesBySystem(selectedLists);
                    } else {
                        int shareCount = selectedLists.size();
                        if (LocaleUtils.getSystemLocale(getActivity()) == LocaleUtils.LOCALE_ZH) {
                            showShortToast(getString(R.string.main_share) + " " + shareCount + " " + getString(R.string.gallery_select_photo));
                        } else if (LocaleUtils.getSystemLocale(getActivity()) == LocaleUtils.LOCALE_JA) {
                            showShortToast(getString(R.string.main_share) + " " + shareCount + " " + getString(R.string.gallery_select_photo));
                        } else {
                            if (shareCount > 1) {
                                showShortToast(getString(R.string.main_share) + " " + shareCount + " " + getString(R.string.gallery_photo));

                            } else {
                                showShortToast(getString(R.string.gallery_share_one_photo));
                            }
                        }
                        if (selectedLists.size() > 0) {
                            shareMultipleFilesBySystem(selectedLists);
                        }
                    }
                    break;
                // Deletes the local files of each selected entry and removes it from its list,
                // then rebuilds the adapter once. TF thumbnail-only videos also have their remote
                // video deleted, in batches, and phone videos also lose the .m4a audio file made
                // from the same base name.
                case R.id.iv_delete:
                    // 删除
                    if (isCurrentSwitchVideo) {
                        if (isCurrentInTFView) {
                                // Remote paths are collected first so that deleteRemoteMediaFiles
                                // can send them in batches of ORIGINAL_MAX_PAGE_SIZE instead of
                                // one command each.
                                List<String> remoteFilePaths = new ArrayList<>();
                            for (AlbumFile albumFile : selectedLists) {
                                    if (albumFile.fileType == FILE_TYPE_THUMBNAIL) {
                                        remoteFilePaths.add(albumFile.remoteVideoPath);
                                    }
                                    deleteLocalAlbumFile(albumFile);
                                videoTFList.remove(albumFile);
                            }
                            if (!Utility.isCollectionEmpty(remoteFilePaths)) {
                                deleteRemoteMediaFiles(FILE_TYPE_VIDEO, remoteFilePaths);
                            }
                            refreshTFOriginalAlbumAdapter(FILE_TYPE_VIDEO, false);
                        } else {
                            for (AlbumFile albumFile : selectedLists) {
                                String localAudioPath = generateLocalAudioPathFromLocalVideoPath(albumFile.localVideoPath);
                                deleteLocalMediaFile(localAudioPath);
                                deleteLocalAlbumFile(albumFile);
                                videoList.remove(albumFile);
                            }
                            refreshPhoneAlbumAdapter(FILE_TYPE_VIDEO, false);
                        }

                    } else {
                        if (isCurrentInTFView) {
                            for (AlbumFile albumFile : selectedLists) {
                                deleteLocalAlbumFile(albumFile);
                                photoTFList.remove(albumFile);
                            }
                            refreshTFOriginalAlbumAdapter(FILE_TYPE_PHOTO, false);
                        } else {
                            for (AlbumFile albumFile : selectedLists) {
                                deleteLocalAlbumFile(albumFile);
                                photoList.remove(albumFile);
                            }
                            refreshPhoneAlbumAdapter(FILE_TYPE_PHOTO, false);
                        }

                    }
                    break;
            }
            startSelectFlag = false;
            mActionbarChoose.setText(R.string.gallery_select);
            if (isCurrentSwitchVideo) {
                initAlbumSelectStatus(FILE_TYPE_VIDEO);
                if (isCurrentInTFView) {
                    videoTFRecycleListAdapter.setShowChoose(false);
                }
                else {
                    videoRecycleListAdapter.setShowChoose(false);
                }
            } else {
                initAlbumSelectStatus(FILE_TYPE_PHOTO);
                if (isCurrentInTFView) {
                    photoTFRecycleListAdapter.setShowChoose(false);
                }
                else {
                    photoRecycleListAdapter.setShowChoose(false);
                }
            }
            rlAction.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 14 is used to start MediaPreviewActivity, and 15 is used for the share chooser
     * in shareMultipleFilesBySystem.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 14:
                if (resultCode == Activity.RESULT_OK) {
                    // The preview returns the action (2 delete, 1 sync), the file type and an
                    // index into the list it was given, previewAlbumList.
                    int actionType = (Integer) data.getSerializableExtra("preview_album_action");
                    int currentType = (Integer) data.getSerializableExtra("preview_file_type");
                    int filePosition = (Integer) data.getSerializableExtra("preview_current_position");
                    // The deleted entry is looked up in previewAlbumList by the returned index,
                    // then removed from the live list by object, because the live list may have
                    // been re-sorted while the preview was open.
                    if (actionType == MediaPreviewActivity.ACTION_DELETE) {
                        // 删除
                        switch (currentType) {
                            // A thumbnail-only video needs the drone Wi-Fi connection because its
                            // remote video is deleted along with the local thumbnail.
                            case FILE_TYPE_THUMBNAIL: {
                                // 视频音频缩略图
                                if (!mainApp.isWifiHasConnectedToDrone()) {
                                    showShortToast(getString(R.string.gallery_download_without_effective_connection));
                                    return;
                                }
                                if (isCurrentInTFView) {
                                    AlbumFile deletedTFVideoFile = previewAlbumList.get(filePosition);
                                    // 先删除远程文件,再删除本地文件
                                    deleteRemoteMediaFile(FILE_TYPE_VIDEO, deletedTFVideoFile.remoteVideoPath);
                                    deleteLocalAlbumFile(deletedTFVideoFile);
                                    videoTFList.remove(deletedTFVideoFile);
                                    refreshTFOriginalAlbumAdapter(FILE_TYPE_VIDEO, false);
                                } else {
                                    AlbumFile deletedVideoFile = previewAlbumList.get(filePosition);
                                    deleteLocalAlbumFile(deletedVideoFile);
                                    String localAudioPath = generateLocalAudioPathFromLocalVideoPath(deletedVideoFile.localThumbPath);
                                    deleteLocalMediaFile(localAudioPath);
                                    videoList.remove(deletedVideoFile);
                                    refreshPhoneAlbumAdapter(FILE_TYPE_VIDEO, false);
                                }
                            }
                            break;
                            case FILE_TYPE_VIDEO:
                                // 视频
                                if (isCurrentInTFView) {
                                    AlbumFile deletedTFVideoFile = previewAlbumList.get(filePosition);
                                    deleteLocalAlbumFile(deletedTFVideoFile);
                                    videoTFList.remove(deletedTFVideoFile);
                                    refreshTFOriginalAlbumAdapter(FILE_TYPE_VIDEO, false);
                                } else {
                                    AlbumFile deletedVideoFile = previewAlbumList.get(filePosition);
                                    deleteLocalAlbumFile(deletedVideoFile);
                                    String localAudioPath = generateLocalAudioPathFromLocalVideoPath(deletedVideoFile.localVideoPath);
                                    deleteLocalMediaFile(localAudioPath);
                                    videoList.remove(deletedVideoFile);
                                    refreshPhoneAlbumAdapter(FILE_TYPE_VIDEO, false);
                                }
                                break;
                            case FILE_TYPE_PHOTO:
                                // 照片
                                if (isCurrentInTFView) {
                                    AlbumFile deletedTFPhotoFile = previewAlbumList.get(filePosition);
                                    deleteLocalAlbumFile(deletedTFPhotoFile);
                                    photoTFList.remove(deletedTFPhotoFile);
                                    refreshTFOriginalAlbumAdapter(FILE_TYPE_PHOTO, false);
                                } else {
                                    AlbumFile deletedPhotoFile = previewAlbumList.get(filePosition);
                                    deleteLocalAlbumFile(deletedPhotoFile);
                                    photoList.remove(deletedPhotoFile);
                                    refreshPhoneAlbumAdapter(FILE_TYPE_PHOTO, false);
                                }
                                break;
                        }
                    } else if (actionType == MediaPreviewActivity.ACTION_SYNC) {
                        // 下载同步
                        switch (currentType){
                            // Sync from the preview only applies to thumbnail-only TF videos. It
                            // uses the same DOWN_INIT/DOWN_FAIL check as the action bar, and other
                            // types are ignored.
                            case FILE_TYPE_THUMBNAIL: {
                                if (!mainApp.isWifiHasConnectedToDrone()) {
                                    showShortToast(getString(R.string.gallery_download_without_effective_connection));
                                    return;
                                }
                                if (isCurrentInTFView) {
                                    AlbumFile deletedTFVideoFile = previewAlbumList.get(filePosition);
                                    FtpDownloadFile ftpDownloadFile = new FtpDownloadFile(FILE_TYPE_VIDEO, deletedTFVideoFile.remoteVideoPath, deletedTFVideoFile.localVideoPath);
                                    if (deletedTFVideoFile.downloadStatus == DOWN_INIT || deletedTFVideoFile.downloadStatus == DOWN_FAIL) {
                                        deletedTFVideoFile.downloadStatus = DOWN_PREPARE;
                                        refreshSpecifiedItemInTFVideoAlbumAdapter(deletedTFVideoFile.localVideoPath);
                                        ftpDownloadFile.count = count++;
                                        downloadFile(ftpDownloadFile);
                                    }
                                }
                            }
                            break;
                            default:

                                break;
                        }
                    }
                }
                break;
            // The result code is not checked, so a share is reported whenever the chooser returns.
            // Type 1 is sent from the photo tab and 2 from the video tab.
            case 15:
                // 判断wifi是否已连接到本地wifi,没有才上报当前分享数
                if (!mainApp.isWifiHasConnectedToDrone()) {
                    if (!isCurrentSwitchVideo) {
                        shareReport(1);
                    } else {
                        shareReport(2);
                    }
                }
                break;
        }
    }


    /**
     * Order matters here. The handlers must exist before TFFileTask posts to connectHandler, the
     * folders before the scans build thumbnail paths, and downloadHandler must be registered
     * before the FTP thread can report results. The FTP thread only starts on the drone's Wi-Fi.
     */
    private void initData() {
        connectHandler = new ConnectHandler(this);
        downloadHandler = new DownloadHandler(this);
        createLocalFileDirectory();

        tachControl = TachControl.getControl();

        // AsyncTask.execute uses one serial executor by default, so the phone scan finishes before
        // the TF scan starts, and the remote query only begins after both.
        new FileTask().execute();
        new TFFileTask().execute();
        Glide.get(getActivity()).setMemoryCategory(MemoryCategory.NORMAL);
        ftpConnection = mainApp.ftpConnection;
        ftpConnection.setFtpConnectionView(downloadHandler);
        if (mainApp.isWifiHasConnectedToDrone()) {
            ftpConnection.startFtpThread();
        }
    }

    /**
     * Rebuilds the date groups from the current list and replaces the adapter's data.
     * genGroupChildData groups by date whatever the list order, so isSort only reorders the source
     * list itself to match the displayed order used by preview indexes and selection.
     */
    private void refreshPhoneAlbumAdapter(int fileType, boolean isSort) {
        if (fileType == FILE_TYPE_PHOTO) {
            photoGroup = sort(genGroup(photoList));
            photoRecycleListAdapter.refreshParentData(photoGroup);

            photoRecycleListAdapter.clear();
            photoGroupChild = genGroupChildData(photoList);
            photoRecycleListAdapter.addDatas(photoGroupChild);
            if (isSort) {
                photoList = sortMediaListByCreateAt(photoList);
            }
        } else if (fileType == FILE_TYPE_VIDEO) {
            videoGroup = sort(genGroup(videoList));
            videoRecycleListAdapter.refreshParentData(videoGroup);

            videoRecycleListAdapter.clear();
            videoGroupChild = genGroupChildData(videoList);
            videoRecycleListAdapter.addDatas(videoGroupChild);
            if (isSort) {
                videoList = sortMediaListByCreateAt(videoList);
            }
        }
    }

    /**
     * The TF twin of refreshPhoneAlbumAdapter. The download callbacks pass isSort=true because
     * they append to the end of the list.
     */
    private void refreshTFOriginalAlbumAdapter(int fileType, boolean isSort) {
        if (fileType == FILE_TYPE_PHOTO) {
            photoTFGroup = sort(genGroup(photoTFList));
            photoTFRecycleListAdapter.refreshParentData(photoTFGroup);

            photoTFRecycleListAdapter.clear();
            photoTFGroupChild = genGroupChildData(photoTFList);
            photoTFRecycleListAdapter.addDatas(photoTFGroupChild);
            if (isSort) {
                photoTFList = sortMediaListByCreateAt(photoTFList);
            }
        } else if (fileType == FILE_TYPE_VIDEO) {
            videoTFGroup = sort(genGroup(videoTFList));
            videoTFRecycleListAdapter.refreshParentData(videoTFGroup);

            videoTFRecycleListAdapter.clear();
            videoTFGroupChild = genGroupChildData(videoTFList);
            videoTFRecycleListAdapter.addDatas(videoTFGroupChild);
            if (isSort) {
                videoTFList = sortMediaListByCreateAt(videoTFList);
            }
        }
    }

    /**
     * Redraws one row. The position is the index of the date group in videoTFGroupChild, which is
     * the data the adapter was last given.
     */
    private void refreshSpecifiedItemInTFVideoAlbumAdapter(String downloadName) {
        int p = findPositionInVideoTFGroupChild(downloadName);
        videoTFRecycleListAdapter.notifyItemChanged(p);
    }

    /**
     * Finds the date group whose files include this local video path and returns its index, or -1
     * if none does.
     */
    private int findPositionInVideoTFGroupChild(String downloadName) {
        int groupPosition = -1;
        boolean found = false;
        for (List<AlbumFile> videoItem : videoTFGroupChild) {
            for (AlbumFile videoFile : videoItem) {
                if (videoFile.localVideoPath.equals(downloadName)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                groupPosition = videoTFGroupChild.indexOf(videoItem);
                break;
            }
        }
        return groupPosition;
    }

    /**
     * Sorts in place and returns the same list: descending string order, with nulls last. Dates in
     * yyyy-MM-dd form order the same as strings do, so "2019-05-02" comes before "2019-04-30". An
     * empty string sorts last among non-null values.
     */
    private static List<String> sort(List<String> list) {
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if (lhs == null && rhs == null) return 0;
                if (lhs == null) {
                    return 1;
                } else if (rhs == null) {
                    return -1;
                }
                return rhs.compareTo(lhs);
            }
        });

        return list;
    }

    /**
     * Collects the distinct createAt values through HashMap keys. The key order is arbitrary, so
     * every caller here passes the result to sort. A null createAt becomes a null key.
     */
    private static List<String> genGroup(List<AlbumFile> list) {
        Map<String, String> imageGroupMap = new HashMap<String, String>();
        List<String> tagGroup = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            imageGroupMap.put(list.get(i).createAt, list.get(i).createAt);
        }
        Set<String> keys = imageGroupMap.keySet();
        for (String key : keys) {
            tagGroup.add(key);
        }
        return tagGroup;
    }

    /**
     * Builds one inner list per date, newest date first, with files kept in source order within a
     * date. Example: A and C dated 2019-05-02 and B dated 2019-04-30 give [[A, C], [B]]. An empty
     * source gives an empty list.
     */
    private static List<List<AlbumFile>> genGroupChildData(List<AlbumFile> list) {
        List<String> tagGroup = sort(genGroup(list));
        List<List<AlbumFile>> data = new ArrayList<List<AlbumFile>>();
        if (Utility.isCollectionEmpty(list)) {
            return data;
        }
        for (String str : tagGroup) {
            List<AlbumFile> items = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (str.equals(list.get(j).createAt)) {
                    items.add(list.get(j));
                }
            }
            data.add(items);
        }
        return data;
    }

    /**
     * Flattens the same grouping into a new list, so the example above gives [A, C, B]. The result
     * order matches the adapter's display order.
     */
    private static List<AlbumFile> sortMediaListByCreateAt(List<AlbumFile> list) {
        List<String> tagGroup = sort(genGroup(list));
        List<AlbumFile> data = new ArrayList<>();
        if (Utility.isCollectionEmpty(list)) {
            return data;
        }
        for (String str : tagGroup) {
            for (int j = 0; j < list.size(); j++) {
                if (str.equals(list.get(j).createAt)) {
                    data.add(list.get(j));
                }
            }
        }
        return data;
    }


    /**
     * Clears isSelect on the list shown for this type in the current source. FILE_TYPE_THUMBNAIL
     * falls through to video. The adapter is not notified here, so callers follow with
     * setShowChoose.
     */
    private void initAlbumSelectStatus(int action) {
        switch (action) {
            case FILE_TYPE_THUMBNAIL:
                // 缩略图
            case FILE_TYPE_VIDEO:
                // 视频
                if (isCurrentInTFView) {
                    // tf卡视频
                    if (!Utility.isCollectionEmpty(videoTFList)) {
                        for (AlbumFile albumFile : videoTFList) {
                            albumFile.isSelect = false;
                        }
                    }
                } else {
                    //手机视频
                    if (!Utility.isCollectionEmpty(videoList)) {
                        for (AlbumFile albumFile : videoList) {
                            albumFile.isSelect = false;
                        }
                    }
                }
                break;
            case FILE_TYPE_PHOTO:
                // 照片
                if (isCurrentInTFView) {
                    // tf卡照片
                    if (!Utility.isCollectionEmpty(photoTFList)) {
                        for (AlbumFile albumFile : photoTFList) {
                            albumFile.isSelect = false;
                        }
                    }
                } else {
                    //手机照片
                    if (!Utility.isCollectionEmpty(photoList)) {
                        for (AlbumFile albumFile : photoList) {
                            albumFile.isSelect = false;
                        }
                    }
                }
                break;
            case FILE_TYPE_SCREENSHOT:
                // 截图
                break;
        }

    }


    /**
     * Returns the selected entries of the current list in list order, in a new list that callers
     * can loop over while removing from the source list.
     */
    private List<AlbumFile> getSelectedAlbumList(int action) {
        List<AlbumFile> selectedFiles = new ArrayList<AlbumFile>();
        switch (action) {
            case FILE_TYPE_THUMBNAIL:
                // 缩略图
            case FILE_TYPE_VIDEO:
                // 视频
                if (isCurrentInTFView) {
                    // tf卡视频
                    if (!Utility.isCollectionEmpty(videoTFList)) {
                        for (AlbumFile albumFile : videoTFList) {
                            if (albumFile.isSelect) {
                                selectedFiles.add(albumFile);
                            }
                        }
                    }
                } else {
                    //手机视频
                    if (!Utility.isCollectionEmpty(videoList)) {
                        for (AlbumFile albumFile : videoList) {
                            if (albumFile.isSelect) {
                                selectedFiles.add(albumFile);
                            }
                        }
                    }
                }
                break;

            case FILE_TYPE_PHOTO:
                // 照片
                if (isCurrentInTFView) {
                    // tf卡照片
                    if (!Utility.isCollectionEmpty(photoTFList)) {
                        for (AlbumFile albumFile : photoTFList) {
                            if (albumFile.isSelect) {
                                selectedFiles.add(albumFile);
                            }
                        }
                    }
                } else {
                    //手机照片
                    if (!Utility.isCollectionEmpty(photoList)) {
                        for (AlbumFile albumFile : photoList) {
                            if (albumFile.isSelect) {
                                selectedFiles.add(albumFile);
                            }
                        }
                    }
                }
                break;

            case FILE_TYPE_SCREENSHOT:
                // 截图
                break;
        }

        return selectedFiles;
    }

    /**
     * Creates the phone album folder and the TF album folder, each with a hidden ".thumbnail"
     * subfolder, plus a hidden ".audio" folder under the phone album. The mkdirs results are not
     * checked; the paths are cached either way.
     */
    private void createLocalFileDirectory() {
        File localAlbumDirF = new File(Environment.getExternalStorageDirectory(), "/Kudrone2S/KUDRONE PREVIEW CAMERA");
        File localThumbDirF = new File(Environment.getExternalStorageDirectory(), "/Kudrone2S/KUDRONE PREVIEW CAMERA/.thumbnail");
        File localAudioDirF = new File(Environment.getExternalStorageDirectory(), "/Kudrone2S/KUDRONE PREVIEW CAMERA/.audio");
        File localAlbumTFDirF = new File(Environment.getExternalStorageDirectory(), "/Kudrone2S/KUDRONE ORIGINAL CAMERA");
        File localThumbTFDirF = new File(Environment.getExternalStorageDirectory(), "/Kudrone2S/KUDRONE ORIGINAL CAMERA/.thumbnail");

        if (!localAlbumDirF.exists()){
            localAlbumDirF.mkdirs();
        }
        localAlbumDir = localAlbumDirF.getAbsolutePath();

        if (!localThumbDirF.exists()) {
            localThumbDirF.mkdirs();
        }
        localThumbDir = localThumbDirF.getAbsolutePath();

        if(!localAudioDirF.exists()) {
            localAudioDirF.mkdirs();
        }
        localAudioDir = localAudioDirF.getAbsolutePath();

        if (!localAlbumTFDirF.exists()) {
            localAlbumTFDirF.mkdirs();
        }
        localAlbumTFDir = localAlbumTFDirF.getAbsolutePath();
        if (!localThumbTFDirF.exists()) {
            localThumbTFDirF.mkdirs();
        }
        localThumbTFDir = localThumbTFDirF.getAbsolutePath();
    }

    /**
     * Runs on the FileTask thread. It lists only the direct files of the phone album folder and
     * drops any file with a type of 0. The new lists replace photoList and videoList only at the
     * end.
     */
    private void getAlbumFilesFromLocalStorage() {
        List<AlbumFile> images = new ArrayList<>();
        List<AlbumFile> videos = new ArrayList<>();
        File root = new File(Environment.getExternalStorageDirectory(), "/Kudrone2S/KUDRONE PREVIEW CAMERA");
        if (root.exists()){
            File[] files = root.listFiles();
            if(files != null && files.length > 0){
                for (File file : files) {
                    if (file.isFile()) {
                        String localAbsolutePath = file.getAbsolutePath();
                        int fileType = checkLocalFileType(localAbsolutePath);
                        long fs = file.length();
                        boolean dirty = false;
                        // Files of 1024 bytes or less count as incomplete and are deleted.
                        // Example: a 1024-byte file is deleted, and a 1025-byte file is kept.
                        if (fs <= 1024) {
                            dirty = true;
                        }
                        AlbumFile albumFile = new AlbumFile(fileType, null, localAbsolutePath);
                        albumFile.createAt = generateFileCreateAtFromName(localAbsolutePath);
                        albumFile.fileSize = fs;
                        if (fileType == FILE_TYPE_PHOTO) {
                            if (!dirty) {
                                images.add(albumFile);
                            } else {
                                deleteLocalAlbumFile(albumFile);
                            }
                        } else if (fileType == FILE_TYPE_VIDEO) {
                            // A video's thumbnail is kept in the hidden thumbnail folder under the
                            // same base name. A missing thumbnail is generated on its own thread,
                            // so it may not exist yet when the list is first shown.
                            albumFile.localThumbPath = generateLocalThumbnailPathFromLocalVideoPath(localAbsolutePath);
                            if (!dirty) {
                                File thumbFile = new File(albumFile.localThumbPath);
                                if (!thumbFile.exists()) {
                                    createThumbnailThroughVideo(localAbsolutePath, albumFile.localThumbPath);
                                }
                                videos.add(albumFile);
                            } else {
                                deleteLocalAlbumFile(albumFile);
                            }

                        }
                    }

                }
            }
        }
        photoList = images;
        videoList = videos;
    }

    /**
     * Same as the phone scan, but for the TF album folder and its own thumbnail folder, filling
     * photoTFList and videoTFList.
     */
    private void getAlbumTFFilesFromLocalStorage() {
        List<AlbumFile> images = new ArrayList<>();
        List<AlbumFile> videos = new ArrayList<>();
        File root = new File(Environment.getExternalStorageDirectory(), "/Kudrone2S/KUDRONE ORIGINAL CAMERA");
        if (root.exists()){
            File[] files = root.listFiles();
            if(files != null && files.length > 0){
                for (File file : files) {
                    if (file.isFile()) {
                        String localAbsolutePath = file.getAbsolutePath();
                        int fileType = checkLocalFileType(localAbsolutePath);
                        long fs = file.length();
                        boolean dirty = false;
                        if (fs <= 1024) {
                            dirty = true;
                        }
                        AlbumFile albumFile = new AlbumFile(fileType, null, localAbsolutePath);
                        albumFile.createAt = generateFileCreateAtFromName(localAbsolutePath);
                        albumFile.fileSize = fs;
                        if (fileType == FILE_TYPE_PHOTO) {
                            if (!dirty) {
                                images.add(albumFile);
                            } else {
                                deleteLocalAlbumFile(albumFile);
                            }
                        } else if (fileType == FILE_TYPE_VIDEO) {
                            albumFile.localThumbPath = generateLocalThumbnailTFPathFromLocalVideoTFPath(localAbsolutePath);
                            if (!dirty) {
                                File thumbFile = new File(albumFile.localThumbPath);
                                if (!thumbFile.exists()) {
                                    createThumbnailThroughVideo(localAbsolutePath, albumFile.localThumbPath);
                                }
                                videos.add(albumFile);
                            } else {
                                deleteLocalAlbumFile(albumFile);
                            }

                        }
                    }

                }
            }
        }
        photoTFList = images;
        videoTFList = videos;
    }

    /**
     * The thread is started and not joined, and nothing is reported back. If no frame can be read,
     * no thumbnail file is written.
     */
    private void createThumbnailThroughVideo(final String localAbsolutePath, final String localThumbPath) {
        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap mThumbBitmap = getVideoThumbnail(localAbsolutePath, 480, 270, MediaStore.Images.Thumbnails.MINI_KIND);
                if (mThumbBitmap != null) {
                    saveJpegFile(mThumbBitmap, localThumbPath);
                }
            }
        });
        t.start();
    }

    /**
     * Takes a MINI_KIND frame from the video, then scales and centre-crops it to width×height.
     * OPTIONS_RECYCLE_INPUT recycles the first bitmap, and a null frame yields null from
     * extractThumbnail.
     */
    private Bitmap getVideoThumbnail(String videoPath, int width, int height,
                                     int kind) {
        Bitmap bitmap = null;
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    private static void saveJpegFile(Bitmap mBitmap, String filePath) {
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(filePath);
            // Quality 90 of 100. On an error the exception is only logged, and the stream is
            // closed again in finally, where a second close is harmless.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
            outStream.flush();
            outStream.close();
        } catch (FileNotFoundException e) {
            LogUtils.d(TAG, "Exception:FileNotFoundException");
            e.printStackTrace();
        } catch (IOException e) {
            LogUtils.d(TAG, "IOException:IOException");
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Compares the text after the last '.' in lower case. "A.JPG" gives FILE_TYPE_PHOTO and
     * "clip.MP4" gives FILE_TYPE_VIDEO. A name with no dot is compared whole with a '.' in front
     * and gives 0.
     */
    private int checkLocalFileType(String filePath) {
        String tail = filePath.substring(filePath.lastIndexOf(".") + 1);
        tail = "." + tail.toLowerCase();
        if (tail.equals(EXTENSION_PHOTO)) {
            return FILE_TYPE_PHOTO;
        } else if (tail.equals(EXTENSION_VIDEO)) {
            return FILE_TYPE_VIDEO;
        } else {
            return 0;
        }
    }

    /**
     * Photos are deleted through deleteImage. Videos delete the video file and the thumbnail.
     * Thumbnail-only entries delete just the thumbnail, since their video is not local. Null or
     * empty paths are skipped.
     */
    private void deleteLocalAlbumFile(AlbumFile albumFile) {
        if (albumFile == null) {
            return;
        }
        List<String> deletePaths = new ArrayList<>();
        if (albumFile.fileType == FILE_TYPE_PHOTO) {
            deleteImage(albumFile.localPhotoPath);
        }
        else if (albumFile.fileType == FILE_TYPE_VIDEO) {
            // 删除视频
            deleteVideo(albumFile.localVideoPath);
            // 删除视频缩略图
            deletePaths.add(albumFile.localThumbPath);
        }
        else if (albumFile.fileType == FILE_TYPE_THUMBNAIL) {
            deletePaths.add(albumFile.localThumbPath);
        }

        if (!Utility.isCollectionEmpty(deletePaths)) {
            for (String deletePath : deletePaths) {
                if (deletePath == null || deletePath.length() <= 0) {
                    continue;
                }
                File deleteFile = new File(deletePath);
                if (deleteFile.exists()) {
                    deleteFile.delete();
                }
            }
        }

    }

    /**
     * Looks up the MediaStore row whose DATA column equals the path and deletes it through the
     * content resolver. If the path is not indexed, it deletes the file directly. It returns true
     * only when exactly one row is deleted or the file delete succeeds.
     */
    private boolean deleteImage(String localPhotoPath) {
        boolean result = false;
        if (localPhotoPath == null || localPhotoPath.length() <= 0) {
            return result;
        }
        Cursor c = MediaStore.Images.Media.query(getActivity().getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID} ,MediaStore.Images.Media.DATA + "=?", new String[]{localPhotoPath}, null);
        if (c != null && c.moveToFirst()) {
            long _id = c.getLong(0);
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, _id);
            int deleted = getActivity().getContentResolver().delete(uri, null, null);
            if (deleted == 1) {
                result = true;
            }
            c.close();
        } else {
            if (c != null) {
                c.close();
            }
            File file = new File(localPhotoPath);
            result = file.delete();
        }
        return result;
    }

    /**
     * The video twin of deleteImage, querying MediaStore.Video instead of Images.
     */
    private boolean deleteVideo(String localVideoPath) {
        boolean result = false;
        if (localVideoPath == null || localVideoPath.length() <= 0) {
            return result;
        }
        Cursor c = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=?",
                new String[] {localVideoPath}, null);
        if (c != null && c.moveToFirst()) {
            long _id = c.getLong(0);
            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, _id);
            int deleted = getActivity().getContentResolver().delete(uri, null, null);
            if (deleted == 1) {
                result = true;
            }
            c.close();
        } else {
            if (c != null) {
                c.close();
            }
            File file = new File(localVideoPath);
            result = file.delete();
        }
        return result;
    }

    private void deleteLocalMediaFile(String deleteLocalPath) {
        if (deleteLocalPath == null || deleteLocalPath.length() <= 0) {
            return;
        }
        File deletedFile = new File(deleteLocalPath);
        if (deletedFile.exists()) {
            deletedFile.delete();
        }
    }

    /**
     * Returns the text after the last '/'. "/video/clip.mp4" gives "clip.mp4", and a path without
     * '/' is returned whole. Null or empty input gives null.
     */
    private String generateFileNameWithExtension(String filePathOrUri) {
        String name = null;
        if (filePathOrUri == null || filePathOrUri.length() <= 0) {
            return name;
        }
        int i = filePathOrUri.lastIndexOf("/");
        name = filePathOrUri.substring(i + 1);
        return name;
    }

    /**
     * Returns the text between the last '/' and the last '.'. This expects a '.' after the last
     * '/', since otherwise the end index is before the start and substring throws.
     */
    private String generateFileNameWithoutExtension(String filePathOrUri) {
        String name = null;
        if (filePathOrUri == null || filePathOrUri.length() <= 0) {
            return name;
        }
        int i = filePathOrUri.lastIndexOf("/");
        int j = filePathOrUri.lastIndexOf(".");
        name = filePathOrUri.substring(i + 1, j);
        return name;
    }

    /**
     * Replaces the last extension with ".mp4" and keeps any directory part, so "thumb/clip.jpg"
     * gives "thumb/clip.mp4". It expects a '.' in the input.
     */
    private String generateVideoNameFromThumbName(String filePathOrUri) {
        String name = null;
        if (filePathOrUri == null || filePathOrUri.length() <= 0) {
            return name;
        }
        int j = filePathOrUri.lastIndexOf(".");
        name = filePathOrUri.substring(0, j);
        return name + EXTENSION_VIDEO;
    }

    /**
     * Maps "<album>/clip.mp4" to "<localThumbDir>/clip.jpg", which is where the scans look for and
     * write phone video thumbnails.
     */
    private String generateLocalThumbnailPathFromLocalVideoPath(String localVideoPath) {
        String thumbPath = null;
        if (localVideoPath == null || localVideoPath.length() <= 0) {
            return thumbPath;
        }
        int i = localVideoPath.lastIndexOf("/");
        int j = localVideoPath.lastIndexOf(".");
        String name = localVideoPath.substring(i + 1, j);
        thumbPath = localThumbDir + File.separator + name + EXTENSION_THUMBNAIL;
        return thumbPath;
    }

    /**
     * Maps "<TF album>/clip.mp4" to "<localThumbTFDir>/clip.jpg".
     */
    private String generateLocalThumbnailTFPathFromLocalVideoTFPath(String localVideoTFPath) {
        String thumbPath = null;
        if (localVideoTFPath == null || localVideoTFPath.length() <= 0) {
            return thumbPath;
        }
        int i = localVideoTFPath.lastIndexOf("/");
        int j = localVideoTFPath.lastIndexOf(".");
        String name = localVideoTFPath.substring(i + 1, j);
        thumbPath = localThumbTFDir + File.separator + name + EXTENSION_THUMBNAIL;
        return thumbPath;
    }

    // 用于删除本地视频后本地删除音频
    private String generateLocalAudioPathFromLocalVideoPath(String localVideoPath) {
        // Maps ".../clip.mp4" to "<localAudioDir>/clip.m4a", which is removed together with a
        // phone video.
        String audioPath = null;
        if (localVideoPath == null || localVideoPath.length() <= 0) {
            return audioPath;
        }
        int i = localVideoPath.lastIndexOf("/");
        int j = localVideoPath.lastIndexOf(".");
        String name = localVideoPath.substring(i + 1, j);
        audioPath = localAudioDir + File.separator + name + ".m4a";
        return audioPath;
    }

    /**
     * Maps ".../clip.jpg" to "<localAlbumDir>/clip.mp4", a video in the phone album folder.
     */
    private String generateLocalVideoPathFromLocalThumbnailPath(String localThumbnailPath) {
        String videoPath = null;
        if (localThumbnailPath == null || localThumbnailPath.length() <= 0) {
            return videoPath;
        }
        int i = localThumbnailPath.lastIndexOf("/");
        int j = localThumbnailPath.lastIndexOf(".");
        String name = localThumbnailPath.substring(i + 1, j);
        videoPath = localAlbumDir + File.separator + name + EXTENSION_VIDEO;
        return videoPath;
    }

    private String generateFileCreateAtFromName(String localAbsolutePath) {
        String shortName = "";
        if (localAbsolutePath == null || localAbsolutePath.length() <= 0) {
            return shortName;
        }
        int i = localAbsolutePath.lastIndexOf("/");
        int j = localAbsolutePath.lastIndexOf(".");
        // File names must start with eight characters yyyyMMdd, so "20190502_1200.mp4" gives
        // "2019-05-02". A shorter name, or one with no extension, gives "".
        if (j - i <= 8) {
            return shortName;
        }
        // The characters are not checked as digits, so "abcdefgh.jpg" gives "abcd-ef-gh". Only the
        // first eight characters of the base name are used.
        String name = localAbsolutePath.substring(i + 1, j);
        shortName = String.format("%s-%s-%s", name.substring(0, 4), name.substring(4, 6), name.substring(6, 8));
        return shortName;
    }

    /**
     * Glide image loads are paused while the fragment is not resumed and restarted here.
     */
    @Override
    public void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Counts the selected entries in the current list and sets up the action bar to match. If any
     * selected video is thumbnail-only, sync is shown instead of share. Example: three selected
     * videos, one of them thumbnail-only, show sync, hide share, enable delete and use the plural
     * label with 3. Returns the count.
     */
    public int callbackModifyCheckCount(AlbumFile currentAlbumFile) {
        // 返回选中数据量
        int btnCount = 0;
        boolean hasReceivedVideo = false;
        if (isCurrentInTFView) {
            if (isCurrentSwitchVideo) {
                for (int i = 0; i < videoTFList.size(); i++) {
                    AlbumFile albumFile = videoTFList.get(i);
                    if (albumFile.isSelect) {
                        btnCount++;
                        // The flag is checked first so the type test stops once one thumbnail-only
                        // entry has been found.
                        if (!hasReceivedVideo) {
                            if (albumFile.fileType == FILE_TYPE_THUMBNAIL) {
                                hasReceivedVideo = true;
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < photoTFList.size(); i++) {
                    AlbumFile photoAlbumFile = photoTFList.get(i);
                    if (photoAlbumFile.isSelect) {
                        btnCount++;
                    }
                }
            }
        } else {
            if (isCurrentSwitchVideo) {
                for (int i = 0; i < videoList.size(); i++) {
                    AlbumFile albumFile = videoList.get(i);
                    if (albumFile.isSelect) {
                        btnCount++;
                        if (!hasReceivedVideo) {
                            if (albumFile.fileType == FILE_TYPE_THUMBNAIL) {
                                hasReceivedVideo = true;
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < photoList.size(); i++) {
                    AlbumFile photoAlbumFile = photoList.get(i);
                    if (photoAlbumFile.isSelect) {
                        btnCount++;
                    }
                }
            }
        }

        if (btnCount > 0) {
            if (hasReceivedVideo) {
                // 需要下载同步
                ivSync.setVisibility(View.VISIBLE);
                ivSync.setClickable(true);
                ivShare.setVisibility(View.GONE);
            } else {
                ivSync.setVisibility(View.GONE);
                ivShare.setVisibility(View.VISIBLE);
                ivShare.setClickable(true);
                ivShare.setImageResource(R.drawable.image_share_yes);
            }
            tvSelectCount.setVisibility(View.VISIBLE);
            if (isCurrentSwitchVideo) {
                if (btnCount > 1) {
                    tvSelectCount.setText(getString(R.string.gallery_select_already) + " " + btnCount + " " + getString(R.string.gallery_select_video));
                } else {
                    tvSelectCount.setText(getString(R.string.gallery_select_already) + " " + btnCount + " " + getString(R.string.gallery_select_one_video));
                }
            } else {
                if (btnCount > 1) {
                    tvSelectCount.setText(getString(R.string.gallery_select_already) + " " + btnCount + " " + getString(R.string.gallery_select_photo));
                } else {
                    tvSelectCount.setText(getString(R.string.gallery_select_already) + " " + btnCount + " " + getString(R.string.gallery_select_one_photo));
                }
            }
            ivDelete.setClickable(true);
            ivDelete.setImageResource(R.drawable.image_delete_yes);
        } else {
            // With nothing selected, the action bar goes back to the greyed state that selection
            // mode starts with.
            ivSync.setVisibility(View.GONE);
            ivShare.setVisibility(View.VISIBLE);
            ivShare.setClickable(false);
            ivShare.setImageResource(R.drawable.image_share_no);
            tvSelectCount.setVisibility(View.GONE);
            ivDelete.setClickable(false);
            ivDelete.setImageResource(R.drawable.image_delete_no);
        }

        return btnCount;
    }

    /**
     * Enters selection mode like the choose button does, but never toggles it off. Calling it
     * during selection just resets the action bar to its greyed state.
     */
    public void changeSelectFlagWithLongClick() {
            startSelectFlag = true;
            mActionbarChoose.setText(R.string.cancel);
            if (isCurrentSwitchVideo) {
                if (isCurrentInTFView) {
                    videoTFRecycleListAdapter.setShowChoose(true);
                }
                else {
                    videoRecycleListAdapter.setShowChoose(true);
                }
            } else {
                if (isCurrentInTFView) {
                    photoTFRecycleListAdapter.setShowChoose(true);
                }
                else {
                    photoRecycleListAdapter.setShowChoose(true);
                }
            }
            rlAction.setVisibility(View.VISIBLE);
            ivSync.setVisibility(View.GONE);
            ivShare.setVisibility(View.VISIBLE);
            ivShare.setClickable(false);
            ivShare.setImageResource(R.drawable.image_share_no);
            tvSelectCount.setVisibility(View.GONE);
            ivDelete.setClickable(false);
            ivDelete.setImageResource(R.drawable.image_delete_no);
    }

    /**
     * Finds the tapped entry in the current list, matching videos by local path and type and
     * photos by local path; if it is not found, the index falls back to 0. A thumbnail-only video
     * starts its download instead of opening the preview, or shows a toast if one is already
     * running. Other entries open the preview on request code 14, with a copy of the list saved in
     * previewAlbumList.
     */
    public void findRealPicPositionAndStartPreviewActivity(AlbumFile currentAlbumFile) {
        if (isCurrentSwitchVideo) {
            if (isCurrentInTFView) {
                // tf卡视频
                int i = 0;
                for (i = 0; i < videoTFList.size(); i++) {
                    if (currentAlbumFile.localVideoPath.equals(videoTFList.get(i).localVideoPath) && currentAlbumFile.fileType == videoTFList.get(i).fileType) {
                        break;
                    }
                }
                // The fallback to index 0 assumes the list is not empty, because the get below
                // needs at least one entry.
                if (i >= videoTFList.size()) {
                    i = 0;
                }
                AlbumFile albumFile = videoTFList.get(i);
                if (albumFile.fileType == FILE_TYPE_THUMBNAIL) {
                    // 原机视频缩略图
                    if (!mainApp.isWifiHasConnectedToDrone()) {
                        showShortToast(getString(R.string.gallery_download_without_effective_connection));
                        return;
                    }
                    FtpDownloadFile ftpDownloadFile = new FtpDownloadFile(FILE_TYPE_VIDEO, albumFile.remoteVideoPath, albumFile.localVideoPath);
                    // As in the action bar sync, only an idle or failed entry is queued; any other
                    // status means a download is already under way.
                    if (albumFile.downloadStatus == DOWN_INIT || albumFile.downloadStatus == DOWN_FAIL) {
                        albumFile.downloadStatus = DOWN_PREPARE;
                        refreshSpecifiedItemInTFVideoAlbumAdapter(albumFile.localVideoPath);
                        ftpDownloadFile.count = count++;
                        downloadFile(ftpDownloadFile);
                    } else {
                        showShortToast(R.string.gallery_checkout_video_after_download);
                    }
                } else {
                    Intent previewIntent = new Intent(getActivity(), MediaPreviewActivity.class);

                    Bundle bundle = new Bundle();
                    previewAlbumList = new ArrayList<>(videoTFList);
                    bundle.putSerializable("preview_album_list", (Serializable) previewAlbumList);
                    bundle.putInt("preview_current_position", i);
                    previewIntent.putExtras(bundle);
                    getActivity().startActivityForResult(previewIntent, 14);
                    getActivity().overridePendingTransition(0, 0);
                }
            } else {
                int i = 0;
                for (i = 0; i < videoList.size(); i++) {
                    if (currentAlbumFile.localVideoPath.equals(videoList.get(i).localVideoPath) && currentAlbumFile.fileType == videoList.get(i).fileType) {
                        break;
                    }
                }
                if (i >= videoList.size()) {
                    i = 0;
                }
                AlbumFile albumFile = videoList.get(i);
                if (albumFile.fileType == FILE_TYPE_THUMBNAIL) {
                    // 原机视频缩略图
                    if (!mainApp.isWifiHasConnectedToDrone()) {
                        showShortToast(getString(R.string.gallery_download_without_effective_connection));
                        return;
                    }
                    FtpDownloadFile ftpDownloadFile = new FtpDownloadFile(FILE_TYPE_VIDEO, albumFile.remoteVideoPath, albumFile.localVideoPath);
                    if (albumFile.downloadStatus == DOWN_INIT || albumFile.downloadStatus == DOWN_FAIL) {
                        albumFile.downloadStatus = DOWN_PREPARE;
                        // The phone video branch rebuilds the whole phone adapter to show the new
                        // status, because refreshSpecifiedItemInTFVideoAlbumAdapter only searches
                        // the TF groups.
                        refreshPhoneAlbumAdapter(FILE_TYPE_VIDEO, false);
                        ftpDownloadFile.count = count++;
                        downloadFile(ftpDownloadFile);
                    } else {
                        showShortToast(R.string.gallery_checkout_video_after_download);
                    }
                } else {
                    //手机视频
                    Intent previewIntent = new Intent(getActivity(), MediaPreviewActivity.class);

                    Bundle bundle = new Bundle();
                    previewAlbumList = new ArrayList<>(videoList);
                    bundle.putSerializable("preview_album_list", (Serializable) previewAlbumList);
                    bundle.putInt("preview_current_position", i);
                    previewIntent.putExtras(bundle);
                    getActivity().startActivityForResult(previewIntent, 14);
                    getActivity().overridePendingTransition(0, 0);
                }
            }
        } else {
            if (isCurrentInTFView) {
                // tf卡照片
                int i = 0;
                for (i = 0; i < photoTFList.size(); i++) {
                    if (currentAlbumFile.localPhotoPath.equals(photoTFList.get(i).localPhotoPath)) {
                        break;
                    }
                }
                if (i >= photoTFList.size()) {
                    i = 0;
                }
                Intent previewIntent = new Intent(getActivity(), MediaPreviewActivity.class);

                Bundle bundle = new Bundle();
                previewAlbumList = new ArrayList<>(photoTFList);
                bundle.putSerializable("preview_album_list", (Serializable) previewAlbumList);
                bundle.putInt("preview_current_position", i);
                previewIntent.putExtras(bundle);
                getActivity().startActivityForResult(previewIntent, 14);
                getActivity().overridePendingTransition(0, 0);
            } else {
                int i = 0;
                for (i = 0; i < photoList.size(); i++) {
                    if (currentAlbumFile.localPhotoPath.equals(photoList.get(i).localPhotoPath)) {
                        break;
                    }
                }
                if (i >= photoList.size()) {
                    i = 0;
                }
                Intent previewIntent = new Intent(getActivity(), MediaPreviewActivity.class);

                Bundle bundle = new Bundle();
                previewAlbumList = new ArrayList<>(photoList);
                bundle.putSerializable("preview_album_list", (Serializable) previewAlbumList);
                bundle.putInt("preview_current_position", i);
                previewIntent.putExtras(bundle);
                getActivity().startActivityForResult(previewIntent, 14);
                getActivity().overridePendingTransition(0, 0);
            }
        }

    }

    private class FileTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            // Scanning and grouping run on the background thread. The groups are computed before
            // the list is re-sorted, but both come from the same entries, so they describe the
            // same dates.
            getAlbumFilesFromLocalStorage();
            photoGroup = sort(genGroup(photoList));
            photoList = sortMediaListByCreateAt(photoList);
            photoGroupChild = genGroupChildData(photoList);
            videoGroup = sort(genGroup(videoList));
            videoList = sortMediaListByCreateAt(videoList);
            videoGroupChild = genGroupChildData(videoList);
            return 0;
        }

        /**
         * Runs on the UI thread. It appends to the adapters, which are still empty at this point,
         * rather than replacing their data.
         */
        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            photoRecycleListAdapter.addParentData(photoGroup);
            photoRecycleListAdapter.addDatas(photoGroupChild);
            videoRecycleListAdapter.addParentData(videoGroup);
            videoRecycleListAdapter.addDatas(videoGroupChild);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    private class TFFileTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            // The TF twin of FileTask.doInBackground, filling the four TF fields.
            getAlbumTFFilesFromLocalStorage();
            photoTFGroup = sort(genGroup(photoTFList));
            photoTFList = sortMediaListByCreateAt(photoTFList);
            photoTFGroupChild = genGroupChildData(photoTFList);
            videoTFGroup = sort(genGroup(videoTFList));
            videoTFList = sortMediaListByCreateAt(videoTFList);
            videoTFGroupChild = genGroupChildData(videoTFList);
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            photoTFRecycleListAdapter.addParentData(photoTFGroup);
            photoTFRecycleListAdapter.addDatas(photoTFGroupChild);
            videoTFRecycleListAdapter.addParentData(videoTFGroup);
            videoTFRecycleListAdapter.addDatas(videoTFGroupChild);

            // The remote query starts only after the TF lists exist, because download results are
            // merged into videoTFList and photoTFList. It is posted rather than called directly so
            // the query runs through ConnectHandler like the later steps.
            connectHandler.sendMessage(connectHandler.obtainMessage(OPT_START_QUERY_MEDIA));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    private void shareMultipleFilesBySystem(List<AlbumFile> selectedFiles) {
        ArrayList<Uri> uris = new ArrayList<>();
        String mimeType = "*/*";
        // Callers must pass a non-empty list, because get(0) is read before any size check.
        if (selectedFiles.get(0).fileType == FILE_TYPE_PHOTO) {
            mimeType = "image/jpeg";
        } else if (selectedFiles.get(0).fileType == FILE_TYPE_VIDEO) {
            mimeType = "video/mp4";
        }
        File socialFile;
        Uri uri;
        for (int i = 0; i < selectedFiles.size(); i++) {
            if (selectedFiles.get(i).fileType == FILE_TYPE_PHOTO) {
                socialFile = new File(selectedFiles.get(i).localPhotoPath);
            } else if (selectedFiles.get(i).fileType == FILE_TYPE_VIDEO) {
                socialFile = new File(selectedFiles.get(i).localVideoPath);
            } else {
                continue;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getContext(), "com.bravera.kudroneII.provider", socialFile);
            } else {
                uri = Uri.fromFile(socialFile);
            }
            uris.add(uri);
        }
        // If every selected entry was skipped, nothing is shared and no chooser appears.
        if(uris.size() < 1) {
            return;
        }

        boolean isMultiple = false;
        if(uris.size() > 1) {
            isMultiple = true;
        }
        // A single file uses ACTION_SEND with one EXTRA_STREAM URI, and several use
        // ACTION_SEND_MULTIPLE with a URI list.
        Intent intent = new Intent(isMultiple?Intent.ACTION_SEND_MULTIPLE:Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            //设置权限
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setType(mimeType);
        if(isMultiple){
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }else{
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }
        try{
            // Started from this fragment on request code 15, so onActivityResult can report the
            // share when the chooser returns.
            startActivityForResult(Intent.createChooser(intent, "Share"), 15);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String getMimeType(String fName) {
        String mType = "*/*";
        try {
            mType = URLConnection.getFileNameMap().getContentTypeFor(fName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mType;
    }

    /**
     * Sends the share type (1 photo, 2 video) through AsyncApi. A failed request is only logged,
     * and a reply that cannot be decoded as UTF-8 only prints the exception.
     */
    private void shareReport(int shareType) {
        AsyncApi asyncApi = new AsyncApi(getActivity(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String str = new String(responseBody, "UTF-8");
                    LogUtils.d("分享上报-->" + str);
                    Gson gson = new Gson();
                    ShareNumberResponse shareNumberResponse = gson.fromJson(str, ShareNumberResponse.class);
                    // LOAD_REMOTE_FLIGHT is passed on to the main app only when the server reports success.
                    if (shareNumberResponse.res.isSuccess) {
                        mainApp.setMainLoadDataType(Constant.LOAD_REMOTE_FLIGHT);
                    }
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                try {
                    String str = responseBody == null ? null : new String(responseBody, "UTF-8");
                    LogUtils.d("分享上报失败-->" + str);
                } catch (UnsupportedEncodingException uee) {
                    uee.printStackTrace();
                }

            }
        });
        ShareReportRequest shareReportRequest = new ShareReportRequest();
        shareReportRequest.shareType = shareType;
        asyncApi.shareReport(shareReportRequest);
    }

    /**
     * Registers this fragment for command replies and starts the photo phase at page 1. Each later
     * page is requested from doHandleThumbnailInfo, one reply at a time.
     */
    private void startQueryMediaInfo() {
        tachControl.setClientController(this);
        photoThumbPageIndex = 1;
        connectHandler.sendMessage(connectHandler.obtainMessage(OPT_GET_REMOTE_PHOTO_THUMB));
    }

    /**
     * Sends one page request on a new thread; the reply arrives later in upData, not here. The 1
     * passed is the file type that doHandleThumbnailInfo later reads back as the photo phase. If
     * the send fails, a toast is posted to the UI.
     */
    private void getRemotePhotoThumbnails(final int pageNum) {
        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // 原机协议中照片类型为1
                final String command = JsonUtil.createMediaQueryJson(
                        Config.SEQ_CMD.CMD_REQ_TF_MEDIA_GET.ordinal(), 1, 0, pageNum, ORIGINAL_MAX_PAGE_SIZE);
                boolean sendResult = tachControl.testCmd(command);
                if (!sendResult) {
                    connectHandler.sendMessage(
                            connectHandler.obtainMessage(OPT_GET_PHOTO_THUMBNAILS_TIMEOUT));
                }
            }
        });
        t.start();
    }

    /**
     * The video query passes FILE_TYPE_VIDEO, which is 2, as its file type, and
     * doHandleThumbnailInfo matches replies against that constant.
     */
    private void getRemoteVideoThumbnails(final int pageNum) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String cmdStr = JsonUtil.createMediaQueryJson(Config.SEQ_CMD.CMD_REQ_TF_MEDIA_GET.ordinal(),
                        FILE_TYPE_VIDEO, 0, pageNum, ORIGINAL_MAX_PAGE_SIZE);
                boolean sendCmdResult = tachControl.testCmd(cmdStr);
                if (!sendCmdResult) {
                    connectHandler.sendMessage(
                            connectHandler.obtainMessage(OPT_GET_VIDEO_THUMBNAILS_TIMEOUT));
                }
            }
        });
        t.start();
    }

    /**
     * Maps the type to the remote folder name and sends only the file name. Example:
     * FILE_TYPE_VIDEO with "/video/clip.mp4" sends directory "video" and names ["clip.mp4"]. A
     * null or empty path sends nothing.
     */
    private void deleteRemoteMediaFile(int type, String deletePath) {
        String directory = null;
        String targetName = null;

        switch (type) {
            case FILE_TYPE_THUMBNAIL:
            case FILE_TYPE_VIDEO:
                directory = "video";
                break;
            case FILE_TYPE_PHOTO:
                directory = "photo";
                break;
        }
        targetName = generateFileNameWithExtension(deletePath);

        if (directory != null && targetName != null && targetName.length() > 0) {
            String []names = {targetName};
            deleteRemoteMedia(directory, names);
        }
    }

    /**
     * Sends the names in batches of at most ORIGINAL_MAX_PAGE_SIZE, each batch as its own command
     * on its own thread. Example: 23 paths give batches of 10, 10 and 3, and exactly 10 paths give
     * one batch of 10 sent by the tail code below.
     */
    private void deleteRemoteMediaFiles(int type, List<String> deletePaths) {
        String directory = null;

        switch (type) {
            case FILE_TYPE_THUMBNAIL:
            case FILE_TYPE_VIDEO:
                directory = "video";
                break;
            case FILE_TYPE_PHOTO:
                directory = "photo";
                break;
        }

        if (directory != null && !Utility.isCollectionEmpty(deletePaths)) {
            int capacity = 0;
            int nameCount = 0;
            String []names = new String[ORIGINAL_MAX_PAGE_SIZE];
            for (String deletePath : deletePaths) {
                // A full batch is only sent when the next name needs room, so the last batch, even
                // a full one, is always left for the tail code.
                if (capacity >= ORIGINAL_MAX_PAGE_SIZE) {
                    deleteRemoteMedia(directory, names);
                    names = new String[ORIGINAL_MAX_PAGE_SIZE];
                    capacity = 0;
                }
                String targetName = generateFileNameWithExtension(deletePath);
                if (targetName != null && targetName.length() > 0) {
                    names[capacity] = targetName;
                    capacity++;
                    nameCount++;
                }
            }
            // nameCount counts accepted names; paths yielding an empty name are skipped and never
            // sent. The tail array is trimmed to capacity so no null slots are sent.
            if (nameCount > 0) {
                if (capacity != 0) {
                    String []subNames = new String[capacity];
                    System.arraycopy(names, 0, subNames, 0, capacity);
                    deleteRemoteMedia(directory, subNames);
                }
            }
        }
    }

    /**
     * One thread per command. A failed send only posts a toast, and the local deletion that
     * callers have already done is not undone.
     */
    private void deleteRemoteMedia(final String finalDirectory, final String[] finalNames) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String cmdStr = JsonUtil.createMediaDeleteJson(Config.SEQ_CMD.CMD_REQ_TF_MEDIA_DELETE.ordinal(),
                        finalDirectory, finalNames);
                boolean sendCmdResult = tachControl.testCmd(cmdStr);
                if (!sendCmdResult) {
                    connectHandler.sendMessage(
                            connectHandler.obtainMessage(OPT_DELETE_MEDIA_TIMEOUT));
                }
            }
        });
        t.start();
    }

    /**
     * Reply callback from tachControl. Two plain-text notices are only logged. For JSON replies,
     * CMD is used as an ordinal of Config.SEQ_CMD, and an out-of-range value or malformed JSON
     * ends in the catch block and is only logged.
     */
    @Override
    public void upData(String jsonStr) {
        if (jsonStr.equals("tcp_fail_receive")) {
            LogUtils.d("Receive msg TCP_FAIL_RECEIVE.");
            return;
        }
        if (jsonStr.equals("sdcard_update")) {
            LogUtils.d("Receive msg SDCARD_UPDATE.");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int cmd = Integer.valueOf(jsonObject.getString("CMD"));
            int result = Integer.valueOf(jsonObject.getString("RESULT"));
            Config.SEQ_CMD seqCmd = Config.SEQ_CMD.values()[cmd];
            switch (seqCmd) {
                case CMD_REQ_TF_MEDIA_GET: {
                    String pStr = jsonObject.getString("PARAM");
                    // A nonzero RESULT or an empty PARAM ends the query chain for that page,
                    // because no further message is posted.
                    if (result != 0 || pStr == null || pStr.length() <= 0) {
                        LogUtils.e("Receive TF media info error.\n" + jsonStr);
                        break;
                    }
                    ThumbnailInfo thumbnailInfo = new Gson().fromJson(pStr, ThumbnailInfo.class);
                    // The parsed page is passed to connectHandler, so doHandleThumbnailInfo and
                    // the next page request run on the handler's thread instead of this
                    // callback's.
                    connectHandler.sendMessage(connectHandler.obtainMessage(OPT_RECEIVE_THUMBNAIL_INFO, thumbnailInfo));
                }
                break;

            }
            LogUtils.d("seq:" + seqCmd.toString() + " " + seqCmd.ordinal());
        } catch (Exception jsonE) {
            jsonE.printStackTrace();
            LogUtils.d(TAG, "upData: Exception "+ jsonE.toString());
        }
    }

    /**
     * Drives the paging. Photo pages are requested until one has fewer than ORIGINAL_MAX_PAGE_SIZE
     * entries, then video pages from page 1, then OPT_PROCESS_NEED_DOWNLOAD_MEDIA. Example: 23
     * remote photos come in pages of 10, 10 and 3, so the video phase starts after page 3; with
     * exactly 20 photos, a third, empty page ends the phase.
     */
    private void doHandleThumbnailInfo(ThumbnailInfo thumbnailInfo) {
        if (thumbnailInfo == null) {
            return;
        }
        int filetype = thumbnailInfo.getFiletype();
        int pagesize = thumbnailInfo.getPagesize();
        // Type 1 is the value getRemotePhotoThumbnails sends, so these are photo pages.
        if (filetype == 1) {
            // 原机照片截止，对比已下载到本地的手机储存的原机图片列表
            if (pagesize > 0) {
                List<ThumbnailInfo.FilelistEntity> remotePhotoList = thumbnailInfo.getFilelist();

                for (ThumbnailInfo.FilelistEntity filelist : remotePhotoList) {
                    // The local name is the remote name with "20" in front, inside the TF album
                    // folder. The remote path is the same name under "/photo/".
                    String photoName = "20" + filelist.getName();
                    String localPhotoName = localAlbumTFDir + File.separator + photoName;
                    // Names whose path would resolve outside the TF album folder, such as ones
                    // containing "../", are skipped and never queued.
                    if (!isFileDirectlyInDirectory(localAlbumTFDir, localPhotoName)) {
                        continue;
                    }
                    String remotePhotoName = "/photo/" + filelist.getName();
                    AlbumFile albumFile = new AlbumFile(remotePhotoName, localPhotoName, 0L, true);
                    needDownloadPhotoList.add(albumFile);
                }
                // Any other listed photo is queued, whether or not a local copy already exists.
                if (pagesize == ORIGINAL_MAX_PAGE_SIZE) {
                    photoThumbPageIndex++;
                    connectHandler.sendMessage(connectHandler.obtainMessage(OPT_GET_REMOTE_PHOTO_THUMB));
                } else {
                    // 查询原机视频缩略图
                    videoThumbPageIndex = 1;
                    connectHandler.sendMessage(connectHandler.obtainMessage(OPT_GET_REMOTE_VIDEO_THUMB));
                }

            } else {
                // 查询原机视频缩略图
                videoThumbPageIndex = 1;
                connectHandler.sendMessage(connectHandler.obtainMessage(OPT_GET_REMOTE_VIDEO_THUMB));
            }
        } else if (filetype == FILE_TYPE_VIDEO) {
            // 原机视频截止，对比已下载到本地的手机储存的原机视频列表
            if (pagesize > 0) {
                List<ThumbnailInfo.FilelistEntity> remoteVideoList = thumbnailInfo.getFilelist();
                for (ThumbnailInfo.FilelistEntity filelist : remoteVideoList) {
                    // Each remote entry names a thumbnail. The video name has the same base with
                    // ".mp4", and both local names get the "20" prefix. Remotely, videos are under
                    // "/video/" and thumbnails under "/video/thumb/".
                    String vName = generateVideoNameFromThumbName(filelist.getName());
                    String localVideoPath = localAlbumTFDir + File.separator + "20" + vName;
                    String localThumbPath = localThumbTFDir + File.separator + "20" + filelist.getName();
                    // Both the video path and the thumbnail path must stay directly inside their
                    // folders, or the entry is skipped.
                    if (!isFileDirectlyInDirectory(localAlbumTFDir, localVideoPath)
                            || !isFileDirectlyInDirectory(localThumbTFDir, localThumbPath)) {
                        continue;
                    }
                    String remoteVideoPath = "/video/" + vName;
                    String remoteThumbPath = "/video/thumb/" + filelist.getName();
                    AlbumFile videoFile = new AlbumFile(remoteThumbPath, remoteVideoPath, localThumbPath, localVideoPath, true);
                    needDownloadVideoList.add(videoFile);
                }

                // Only thumbnails are fetched for remote videos in processNeedDownloadMedia; the
                // full video is downloaded later on a sync request.
                if (pagesize == ORIGINAL_MAX_PAGE_SIZE) {
                    videoThumbPageIndex++;
                    connectHandler.sendMessage(connectHandler.obtainMessage(OPT_GET_REMOTE_VIDEO_THUMB));
                } else {
                    // 处理需要下载的文件
                    LogUtils.d("------ 需要下载的文件，图片："+ needDownloadPhotoList.size() + "张,视频：" + needDownloadVideoList.size() + "个。");
                    connectHandler.sendMessage(connectHandler.obtainMessage(OPT_PROCESS_NEED_DOWNLOAD_MEDIA));
                }
            } else {
                // 处理需要下载的文件
                LogUtils.d("------ 需要下载的文件，图片："+ needDownloadPhotoList.size() + "张,视频：" + needDownloadVideoList.size() + "个。");
                connectHandler.sendMessage(connectHandler.obtainMessage(OPT_PROCESS_NEED_DOWNLOAD_MEDIA));
            }

        }

    }

    /**
     * Both sides are made canonical, which resolves "." and ".." and symbolic links, before the
     * parent of path is compared with directory. Example: "<dir>/a.jpg" gives true, while
     * "<dir>/../a.jpg" and "<dir>/sub/a.jpg" give false. An IOException while resolving gives
     * false.
     */
    private static boolean isFileDirectlyInDirectory(String directory, String path) {
        try {
            File base = new File(directory).getCanonicalFile();
            File parent = new File(path).getCanonicalFile().getParentFile();
            return parent != null && base.getPath().equals(parent.getPath());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Hands every queued photo, then every queued video thumbnail, to the FTP connection from a
     * new thread. Each entry's own fileType goes into the FtpDownloadFile and later decides which
     * branch of downloadOver or downloadMediaFailed handles the result.
     */
    private void processNeedDownloadMedia() {
        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!Utility.isCollectionEmpty(needDownloadPhotoList)) {
                    for (AlbumFile albumFile: needDownloadPhotoList) {
                        FtpDownloadFile ftpDownloadFile = new FtpDownloadFile(albumFile.fileType, albumFile.remotePhotoPath, albumFile.localPhotoPath);
                        ftpDownloadFile.count = count++;
                        downloadFile(ftpDownloadFile);
                    }
                }
                if (!Utility.isCollectionEmpty(needDownloadVideoList)) {
                    for (AlbumFile albumFile : needDownloadVideoList) {
                        FtpDownloadFile ftpDownloadFile = new FtpDownloadFile(albumFile.fileType, albumFile.remoteThumbPath, albumFile.localThumbPath);
                        ftpDownloadFile.count = count++;
                        downloadFile(ftpDownloadFile);
                    }
                }
            }
        });
        t.start();
    }

    /**
     * An IOException from the connection is only printed, and the caller's entry keeps the status
     * it set before the call.
     */
    private void downloadFile(FtpDownloadFile ftpDownloadFile) {
        try {
            ftpConnection.download(ftpDownloadFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives FTP results on the looper it was created on. The weak reference lets the fragment
     * be collected while messages are still pending, and messages that arrive after it is gone or
     * being removed are dropped.
     */
    static class DownloadHandler extends Handler {
        WeakReference<AlbumActivityFragment> mFragment;
        public DownloadHandler(AlbumActivityFragment ref) {
            mFragment = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            AlbumActivityFragment fragment = mFragment.get();
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            // Every handled code expects an FtpDownloadFile in msg.obj. DOWN_BREAK is received but
            // does nothing.
            FtpDownloadFile ftpFile = (FtpDownloadFile) msg.obj;
            switch (msg.what) {
                case DOWN_OVER:
                    fragment.downloadOver(ftpFile);
                    break;
                case DOWN_FAIL:
                    fragment.downloadMediaFailed(ftpFile);
                    break;
                case DOWN_UPDATE:
                    fragment.downloadVideoUpdate(ftpFile);
                    break;
                case DOWN_BREAK:

                    break;
                case FILE_NOT_FOUND:
                    fragment.downloadFileNotFound(ftpFile);
                    break;
            }
        }
    }

    /**
     * Progress for a full-video download. The matching TF entry is found by local video path, and
     * one still typed VIDEO is turned into a thumbnail-only entry so that downloadOver can find it
     * by its remote path and finish it. Only the first match is updated, and its row is redrawn.
     */
    private void downloadVideoUpdate(FtpDownloadFile ftpFile) {
        boolean updateStatus = false;
        if (ftpFile.fileType == FILE_TYPE_VIDEO && videoTFList.size() > 0) {
            for (AlbumFile albumFile : videoTFList) {
                if (ftpFile.localFilePath.equals(albumFile.localVideoPath)) {
                    // 由类型2变为1，根据相同本地文件路径找到正在下载的item
                    if (albumFile.fileType == FILE_TYPE_VIDEO) {
                        albumFile.fileType = FILE_TYPE_THUMBNAIL;
                        albumFile.remoteVideoPath = ftpFile.remoteFilePath;
                    }
                    albumFile.downloadStatus = DOWN_UPDATE;
                    albumFile.downloadProcess = ftpFile.downloadProcess;
                    updateStatus = true;
                    break;
                }
            }
            if (updateStatus) {
                refreshSpecifiedItemInTFVideoAlbumAdapter(ftpFile.localFilePath);
            }
        }
    }

    /**
     * Merges a finished download into the TF lists, with the list rebuilt and sorted after each
     * change. Finished videos and photos are then deleted on the remote side and announced to the
     * media store, so a completed download moves the file from the device to the phone.
     */
    private void downloadOver(FtpDownloadFile ftpFile) {
        AlbumFile downloadedAlbumFile = new AlbumFile(ftpFile.fileType, ftpFile.remoteFilePath, ftpFile.localFilePath);
        downloadedAlbumFile.createAt = generateFileCreateAtFromName(ftpFile.localFilePath);
        boolean shouldAddToAlbumFiles = true;
        switch (downloadedAlbumFile.fileType) {
            case FILE_TYPE_THUMBNAIL:
                // 缩略图下载完成到.thumbail,设置远程路径和本地文件路径,再添加到原机列表即可
                for (AlbumFile needDownloadFile : needDownloadVideoList) {
                    // A finished thumbnail only carries its own paths, so the video paths are
                    // copied from the queued entry with the same remote thumbnail path.
                    if (needDownloadFile.remoteThumbPath.equals(downloadedAlbumFile.remoteThumbPath)) {
                        downloadedAlbumFile.remoteVideoPath = needDownloadFile.remoteVideoPath;
                        downloadedAlbumFile.localVideoPath = needDownloadFile.localVideoPath;
                        break;
                    }
                }
                // 判断视频是否有存在本地，存在说明原机缩略图更新，本地没有说明原机新增视频，都要添加到列表中，并上传转换成TYPE1

                for (AlbumFile existingTFVideo : videoTFList) {
                    // Every existing entry with the same local video path becomes thumbnail-only
                    // (there is no break), and no duplicate is added.
                    if (existingTFVideo.localVideoPath.equals(downloadedAlbumFile.localVideoPath) ) {
                        existingTFVideo.fileType = FILE_TYPE_THUMBNAIL;
                        existingTFVideo.remoteVideoPath = downloadedAlbumFile.remoteVideoPath;
                        shouldAddToAlbumFiles = false;
                    }
                }
                if (shouldAddToAlbumFiles) {
                    downloadedAlbumFile.needDownload = true;
                    videoTFList.add(downloadedAlbumFile);
                }
                refreshTFOriginalAlbumAdapter(FILE_TYPE_VIDEO, true);
                break;
            case FILE_TYPE_VIDEO:
                // 找到对应远程路径的原机缩略图记录并改回视频类型，没有就添加
                if (videoTFList.size() > 0) {
                    // 性能分析,考虑放到子线程去执行
                    Iterator<AlbumFile> it = videoTFList.iterator();
                    // A finished video turns the thumbnail-only entry with the same remote video
                    // path back into a video and records the real file size. If there is no such
                    // entry, a new one is appended.
                    while (it.hasNext()) {
                        AlbumFile albumFile = it.next();
                        if (albumFile.fileType == FILE_TYPE_THUMBNAIL) {
                            if (downloadedAlbumFile.remoteVideoPath.equals(albumFile.remoteVideoPath)) {
                                // 找到原机缩略图记录, 改回类型2
                                albumFile.fileType = FILE_TYPE_VIDEO;
                                albumFile.needDownload = false;
                                // 下载完成后再根据文件大小标识
                                if (albumFile.localVideoPath != null && albumFile.localVideoPath.length() > 0) {
                                    File videoFile = new File(albumFile.localVideoPath);
                                    if (videoFile.exists()) {
                                        albumFile.fileSize = videoFile.length();
                                    }
                                }
                                shouldAddToAlbumFiles = false;
                                break;
                            }
                        }
                    }
                    if (shouldAddToAlbumFiles) {
                        downloadedAlbumFile.needDownload = false;
                        videoTFList.add(downloadedAlbumFile);
                    }
                } else {
                    downloadedAlbumFile.needDownload = false;
                    videoTFList.add(downloadedAlbumFile);
                }
                refreshTFOriginalAlbumAdapter(FILE_TYPE_VIDEO, true);
                deleteRemoteMediaFile(FILE_TYPE_VIDEO, downloadedAlbumFile.remoteVideoPath);
                // The fragment may already be detached when a download finishes, so the
                // application context is used for the media store notice.
                Context tempContext = getContext();
                if (tempContext == null) {
                    tempContext = mainApp.getApplicationContext();
                }
                MediaUtils.sendInformToRefreshMediaStore(tempContext, downloadedAlbumFile.localVideoPath);
                break;
            case FILE_TYPE_PHOTO:
                // 照片下载完成后，判断相册中是否已有该照片，没有就添加
                if (photoTFList.size() > 0) {
                    // 性能分析,考虑放到子线程去执行
                    for (AlbumFile albumFile : photoTFList) {
                        // A photo already listed under the same local path is not added again, but
                        // its remote copy is still deleted below.
                        if (downloadedAlbumFile.localPhotoPath.equals(albumFile.localPhotoPath)) {
                            shouldAddToAlbumFiles = false;
                            break;
                        }
                    }
                }
                if (shouldAddToAlbumFiles) {
                    downloadedAlbumFile.needDownload = false;
                    photoTFList.add(downloadedAlbumFile);
                    refreshTFOriginalAlbumAdapter(FILE_TYPE_PHOTO, true);
                }
                deleteRemoteMediaFile(FILE_TYPE_PHOTO, downloadedAlbumFile.remotePhotoPath);
                Context tempContext2 = getContext();
                if (tempContext2 == null) {
                    tempContext2 = mainApp.getApplicationContext();
                }
                MediaUtils.sendInformToRefreshMediaStore(tempContext2, downloadedAlbumFile.localPhotoPath);
                break;
            default:
                LogUtils.e("Unknown download file type.");
                break;
        }
    }

    /**
     * Handles a failed download by file type. The new entry only gets a type and a date at first,
     * and its paths are filled in by the branch that adds it.
     */
    private void downloadMediaFailed(FtpDownloadFile ftpFile) {
        if (ftpFile == null) {
            return;
        }
        AlbumFile downloadFailedAlbumFile = new AlbumFile(ftpFile.fileType);
        downloadFailedAlbumFile.createAt = generateFileCreateAtFromName(ftpFile.localFilePath);
        boolean shouldAddToAlbumFiles = true;
        switch (ftpFile.fileType) {
            case FILE_TYPE_PHOTO:
                if (photoTFList.size() > 0) {
                    // 性能分析,考虑放到子线程去执行
                    for (AlbumFile albumFile : photoTFList) {
                        // If the local photo is already listed, the remote copy is deleted even
                        // though this download failed.
                        if (ftpFile.localFilePath.equals(albumFile.localPhotoPath)) {
                            shouldAddToAlbumFiles = false;
                            deleteRemoteMediaFile(FILE_TYPE_PHOTO, ftpFile.remoteFilePath);
                            break;
                        }
                    }
                    if (shouldAddToAlbumFiles) {
                        // A placeholder with the paths and needDownload set is listed, so the
                        // photo still appears in the TF album and can be tapped.
                        downloadFailedAlbumFile.remotePhotoPath = ftpFile.remoteFilePath;
                        downloadFailedAlbumFile.localPhotoPath = ftpFile.localFilePath;
                        downloadFailedAlbumFile.needDownload = true;
                        photoTFList.add(downloadFailedAlbumFile);
                        refreshTFOriginalAlbumAdapter(FILE_TYPE_PHOTO, true);
                    }
                } else {
                    downloadFailedAlbumFile.remotePhotoPath = ftpFile.remoteFilePath;
                    downloadFailedAlbumFile.localPhotoPath = ftpFile.localFilePath;
                    downloadFailedAlbumFile.needDownload = true;
                    photoTFList.add(downloadFailedAlbumFile);
                    refreshTFOriginalAlbumAdapter(FILE_TYPE_PHOTO, true);
                }
                break;
            case FILE_TYPE_VIDEO:
                // 下载失败了，标识以四再给显示更新
                if (videoTFList.size() > 0) {
                    for (AlbumFile albumFile : videoTFList) {
                        if (albumFile.fileType == FILE_TYPE_THUMBNAIL) {
                            if (ftpFile.localFilePath.equals(albumFile.localVideoPath)) {
                                // Marking the entry DOWN_FAIL lets a later tap or sync queue the
                                // same video again.
                                albumFile.downloadStatus = DOWN_FAIL;
                                albumFile.downloadProcess = ftpFile.downloadProcess;
                                shouldAddToAlbumFiles = false;
                                break;
                            }
                        }
                    }
                    if (!shouldAddToAlbumFiles) {
                        refreshTFOriginalAlbumAdapter(FILE_TYPE_VIDEO, false);
                    }
                }
                break;
            // A failed thumbnail is still listed as thumbnail-only, with its video paths taken
            // from the queued entry, so the remote video stays visible and can be synced.
            case FILE_TYPE_THUMBNAIL:
                // 缩略图下载失败再添加到原机列表中，并标识远程对应的文件存在
                for (AlbumFile needDownloadFile : needDownloadVideoList) {
                    if (needDownloadFile.remoteThumbPath.equals(ftpFile.remoteFilePath)) {
                        downloadFailedAlbumFile.remoteVideoPath = needDownloadFile.remoteVideoPath;
                        downloadFailedAlbumFile.localVideoPath = needDownloadFile.localVideoPath;
                        break;
                    }
                }

                // 判断视频是否有存在本地，存在说明原机缩略图更新，本地没有说明原机新增视频，都要添加到列表中，并上传转换成TYPE1
                for (AlbumFile existingTFVideo : videoTFList) {
                    if (existingTFVideo.localVideoPath.equals(downloadFailedAlbumFile.localVideoPath) ) {
                        existingTFVideo.fileType = FILE_TYPE_THUMBNAIL;
                        existingTFVideo.remoteVideoPath = downloadFailedAlbumFile.remoteVideoPath;
                        shouldAddToAlbumFiles = false;
                    }
                }
                if (shouldAddToAlbumFiles) {
                    downloadFailedAlbumFile.needDownload = true;
                    videoTFList.add(downloadFailedAlbumFile);
                }
                // 下载失败，删除对应的本地路径
                deleteLocalMediaFile(ftpFile.localFilePath);
                // The partial local thumbnail is deleted before the rebuild, so the row shows no
                // broken image.
                refreshTFOriginalAlbumAdapter(FILE_TYPE_VIDEO, true);
                break;
        }

    }

    /**
     * Handles the FTP report that a remote file does not exist.
     */
    private void downloadFileNotFound(FtpDownloadFile ftpFile) {
        if (ftpFile == null) {
            return;
        }
        boolean shouldUpdateUIStatus = false;
        switch (ftpFile.fileType) {
            // For a missing photo, only a remote delete is requested; the TF photo list is left
            // unchanged.
            case FILE_TYPE_PHOTO:
                // 照片就是默认远程文件不存在了，再删除

                deleteRemoteMediaFile(FILE_TYPE_PHOTO, ftpFile.remoteFilePath);
                break;
            case FILE_TYPE_VIDEO:
                // 从列表删除后刷新列表，提示远程文件不存在，并把远程数据也给删除掉
                if (videoTFList.size() > 0) {
                    // A missing video drops its thumbnail-only entry, asks for the remote delete
                    // and removes the local thumbnail, then shows a toast.
                    for (AlbumFile albumFile : videoTFList) {
                        if (albumFile.fileType == FILE_TYPE_THUMBNAIL) {
                            if (ftpFile.localFilePath.equals(albumFile.localVideoPath)) {
                                // The list is changed inside the for-each loop, so the break right
                                // after is what keeps the iterator from being advanced again.
                                videoTFList.remove(albumFile);
                                deleteRemoteMediaFile(FILE_TYPE_VIDEO, albumFile.remoteVideoPath);
                                deleteLocalAlbumFile(albumFile);
                                shouldUpdateUIStatus = true;
                                break;
                            }
                        }
                    }
                    if (shouldUpdateUIStatus) {
                        refreshTFOriginalAlbumAdapter(FILE_TYPE_VIDEO, false);
                        showShortToast(R.string.gallery_sync_file_not_exist);
                    }
                }

                break;
            case FILE_TYPE_THUMBNAIL:
                // 缩略图下载失败再添加到原机列表中，并标识远程对应的文件存在
                AlbumFile downloadFailedAlbumFile = new AlbumFile(ftpFile.fileType);
                // A missing thumbnail still adds a thumbnail-only entry whose video paths come
                // from the queued entry, marked needDownload.
                downloadFailedAlbumFile.createAt = generateFileCreateAtFromName(ftpFile.localFilePath);
                for (AlbumFile needDownloadFile : needDownloadVideoList) {
                    if (needDownloadFile.remoteThumbPath.equals(ftpFile.remoteFilePath)) {
                        downloadFailedAlbumFile.remoteVideoPath = needDownloadFile.remoteVideoPath;
                        downloadFailedAlbumFile.localVideoPath = needDownloadFile.localVideoPath;
                        break;
                    }
                }
                downloadFailedAlbumFile.needDownload = true;
                videoTFList.add(downloadFailedAlbumFile);
                refreshTFOriginalAlbumAdapter(FILE_TYPE_VIDEO, true);
                break;
        }

    }

    /**
     * Runs each step of the remote query in turn on the looper it was created on; initData creates
     * it on the main thread. Steps that request a page read photoThumbPageIndex or
     * videoThumbPageIndex when handled, so the index must be updated before the message is posted.
     */
    static class ConnectHandler extends Handler {
        WeakReference<AlbumActivityFragment> mFragment;
        public ConnectHandler(AlbumActivityFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AlbumActivityFragment fragment = mFragment.get();
            if (fragment == null || fragment.isRemoving()) {
                return;
            }

            switch (msg.what) {
                case OPT_START_QUERY_MEDIA:
                    // The Wi-Fi check happens when the message is handled, so the query is skipped
                    // if the drone link is gone by the time both scans finish.
                    if (fragment.mainApp.isWifiHasConnectedToDrone()) {
                        fragment.startQueryMediaInfo();
                    }
                    break;

                case OPT_GET_PHOTO_THUMBNAILS_TIMEOUT:
                    fragment.showShortToast("Failed to send get photo thumbnails command!");
                    break;

                case OPT_GET_VIDEO_THUMBNAILS_TIMEOUT:
                    fragment.showShortToast("Failed to send get video thumbnails command!");
                    break;

                case OPT_DELETE_MEDIA_TIMEOUT:
                    fragment.showShortToast("Failed to send delete remote media command!");
                    break;
                case OPT_GET_REMOTE_PHOTO_THUMB:
                    // 查询原机照片缩略图
                    fragment.getRemotePhotoThumbnails(fragment.photoThumbPageIndex);
                    break;
                case OPT_GET_REMOTE_VIDEO_THUMB:
                    // 查询原机视频缩略图
                    fragment.getRemoteVideoThumbnails(fragment.videoThumbPageIndex);
                    break;
                case OPT_RECEIVE_THUMBNAIL_INFO:
                    // 接收缩略图信息
                    fragment.doHandleThumbnailInfo((ThumbnailInfo) msg.obj);
                    break;
                // This is the last step of the query chain, so nothing is posted after it.
                case OPT_PROCESS_NEED_DOWNLOAD_MEDIA:
                    fragment.processNeedDownloadMedia();
                    break;
            }
        }
    }

}
