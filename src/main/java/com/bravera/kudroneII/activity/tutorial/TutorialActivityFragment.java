/*
 * Lists tutorials in a RecyclerView, filled first from a JSON copy cached in mainApp and then from
 * the server page by page. Every fetch step passes through a TutorialHandler message. START sets
 * currentPage to 1 and requests that page, and each successful page of 25 items triggers NEXT for
 * the following page. A shorter page caches the combined list and sends DONE, which rebinds the
 * adapter, while a failure resets currentPage and reloads the cached JSON. currentPage doubles as
 * a busy flag, where 0 means no fetch is running.
 */
package com.bravera.kudroneII.activity.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.adapter.BaseRecyclerAdapter;
import com.bravera.kudroneII.adapter.TutorialListRecyclerAdapter;
import com.bravera.kudroneII.api.AsyncApi;
import com.bravera.kudroneII.base.FragmentBase;
import com.bravera.kudroneII.bean.response.TutorialsListResponse;
import com.bravera.kudroneII.utils.LocaleUtils;
import com.bravera.kudroneII.utils.LogUtils;
import com.bravera.kudroneII.utils.Utility;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;

public class TutorialActivityFragment extends FragmentBase {
    /**
     * Message codes for TutorialHandler; each one drives one step of the paging loop.
     */
    public static final int OPT_START_GET_TUTORIALS_LIST = 1;
    public static final int OPT_GET_NEXT_PAGE_TUTORIALS = 2;
    public static final int OPT_GET_TUTORIALS_DONE = 3;
    public static final int OPT_GET_TUTORIALS_FAILED_TIMEOUT = 4;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    TutorialListRecyclerAdapter mAdapter;
    private Handler tutorialHandler;
    private TutorialsListResponse tutorialsListResponse;
    /**
     * Page last requested: 0 while idle, and from 1 upward during a fetch run.
     */
    private int currentPage = 0;

    /**
     * The arguments bundle is empty; nothing reads it here.
     */
    public static TutorialActivityFragment newInstance() {
        Bundle args = new Bundle();
        TutorialActivityFragment fragment = new TutorialActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_interactive_tutorial,
                container, false);
        ButterKnife.bind(this, rootView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new TutorialListRecyclerAdapter(getActivity());
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                Intent intent = new Intent(getActivity(), TutorialsViewPagerActivity.class);
                intent.putExtra(TutorialsViewPagerActivity.TUTORIALS_CURRENT_POSITION, position);
                TutorialActivityFragment.this.startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // tutorialHandler is assigned in onActivityCreated, after this listener is
                // installed, and it is only read when a swipe fires. A START sent while a fetch is
                // running is ignored by the handler, because currentPage is not 0.
                mRefreshLayout.setRefreshing(true);
                tutorialHandler.sendMessage(tutorialHandler.obtainMessage(OPT_START_GET_TUTORIALS_LIST));
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The instance survives configuration changes, so currentPage and the loaded response
        // carry over.
        setRetainInstance(true);
        tutorialHandler = new TutorialHandler(this);
        // Cached data is bound before any network call, so the list appears at once if an earlier
        // run saved it.
        getLocalTutorialsResponse();
        bindTutorialsData();
        // The server is only queried when mainApp reports that the Wi-Fi is not connected to the
        // drone.
        if (!mainApp.isWifiHasConnectedToDrone()) {
            tutorialHandler.sendMessage(tutorialHandler.obtainMessage(OPT_START_GET_TUTORIALS_LIST));//加载数据
        }
    }


    private void getTutorialsList() {
        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A null body sends no message, leaving currentPage and the refresh indicator
                // unchanged.
                if (null != responseBody) {
                    try {
                        String res = new String(responseBody, "UTF-8");
                        LogUtils.d("教程数据-->" + res);
                        Gson gson = new Gson();
                        TutorialsListResponse commonRes = gson.fromJson(res, TutorialsListResponse.class);
                        if (commonRes.res.isSuccess) {
                            // Page 1 replaces the held response; later pages append their items to
                            // it, so tutorialsListResponse grows across the run.
                            if (currentPage == 1) {
                                tutorialsListResponse = commonRes;
                            } else {
                                tutorialsListResponse.getTutorialsList().addAll(commonRes.getTutorialsList());
                            }
                            int getCount = commonRes.getTutorialsList().size();
                            LogUtils.d("获取的教程数目 = " + getCount);
                            final int DEFAULT_PAGE_SIZE = 25;

                            // A short page marks the end. With 25 items per page, pages of 25, 25
                            // and then 10 give three requests and 60 items before the combined
                            // JSON is cached and DONE is sent. A total of exactly 50 needs a
                            // third, empty page.
                            if (getCount < DEFAULT_PAGE_SIZE) {
                                mainApp.setTutorialsResponseString(new Gson().toJson(tutorialsListResponse, TutorialsListResponse.class));
                                tutorialHandler.sendMessage(tutorialHandler.obtainMessage(OPT_GET_TUTORIALS_DONE));
                            } else {
                                tutorialHandler.sendMessage(tutorialHandler.obtainMessage(OPT_GET_NEXT_PAGE_TUTORIALS));
                            }
                        } else {
                            // 1 = Chinese, 3 = Japanese, anything else falls back to English
                            switch (LocaleUtils.getSystemLocale(getActivity().getApplicationContext())) {
                                case LocaleUtils.LOCALE_ZH:
                                    showShortToast(commonRes.res.description);
                                    break;
                                case LocaleUtils.LOCALE_JA:
                                    showShortToast(commonRes.res.descriptionJp);
                                    break;
                                default:
                                    showShortToast(commonRes.res.descriptionEnglish);
                                    break;
                            }
                            // A refused request ends the run like a timeout once the localized
                            // message is shown.
                            tutorialHandler.sendMessage(tutorialHandler.obtainMessage(OPT_GET_TUTORIALS_FAILED_TIMEOUT));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tutorialHandler.sendMessage(tutorialHandler.obtainMessage(OPT_GET_TUTORIALS_FAILED_TIMEOUT));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Skips the toast and the message once the hosting activity is gone or finishing.
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                showShortToast(getString(R.string.tutorials_get_from_server_timeout));
                tutorialHandler.sendMessage(tutorialHandler.obtainMessage(OPT_GET_TUTORIALS_FAILED_TIMEOUT));
            }
        };

        AsyncApi asyncApi = new AsyncApi(getActivity(), responseHandler);
        // currentPage is sent as the second argument, selecting the page to fetch.
        asyncApi.getTutorialsList(1, currentPage);
    }

    private void getLocalTutorialsResponse() {
        // A null or empty cached string leaves tutorialsListResponse as it was.
        String localJson = mainApp.getTutorialsResponseString();
        if (null == localJson || localJson.length() <= 0) {
            return;
        }
        tutorialsListResponse = new Gson().fromJson(localJson, TutorialsListResponse.class);
    }


    private void bindTutorialsData() {
        // Returns without touching the adapter when there is no response or its list is empty, so
        // rows already shown stay.
        if (tutorialsListResponse == null) {
            return;
        }
        if (Utility.isCollectionEmpty(tutorialsListResponse.getTutorialsList())) {
            return;
        }
        // Clears first because tutorialsListResponse already holds every fetched page; appending
        // would duplicate rows.
        mAdapter.clear();
        mAdapter.addDatas(tutorialsListResponse.getTutorialsList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }


    @OnClick(R.id.actionbar_back)
    public void onBackClick() {
        finish();
    }

    static class TutorialHandler extends Handler {

        /**
         * The weak reference lets the fragment be collected while messages are still queued;
         * handleMessage drops messages once it is gone or being removed.
         */
        WeakReference<TutorialActivityFragment> mFragment;

        public TutorialHandler(TutorialActivityFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TutorialActivityFragment fragment = mFragment.get();
            if (fragment == null || fragment.isRemoving()) {
                return;
            } else {
                switch (msg.what) {
                    case OPT_START_GET_TUTORIALS_LIST:
                        // Only starts when idle, so repeated refreshes don't run parallel paging
                        // loops.
                        if (fragment.currentPage == 0) {
                            fragment.currentPage = 1;
                            fragment.getTutorialsList();
                        }
                        break;
                    case OPT_GET_NEXT_PAGE_TUTORIALS:
                        fragment.currentPage = fragment.currentPage + 1;
                        fragment.getTutorialsList();
                        break;
                    case OPT_GET_TUTORIALS_DONE:
                        fragment.currentPage = 0;
                        if (fragment.mRefreshLayout.isRefreshing()) {
                            fragment.mRefreshLayout.setRefreshing(false);
                        }
                        fragment.bindTutorialsData();
                        break;
                    // Resets to idle and, when a cached copy exists, reloads it into
                    // tutorialsListResponse, replacing any partly fetched pages.
                    case OPT_GET_TUTORIALS_FAILED_TIMEOUT:
                        fragment.currentPage = 0;
                        if (fragment.mRefreshLayout.isRefreshing()) {
                            fragment.mRefreshLayout.setRefreshing(false);
                        }
                        fragment.getLocalTutorialsResponse();
                        break;
                }
            }
        }
    }
}
