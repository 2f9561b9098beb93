/*
 * Lets a user complete or edit a profile (avatar, nickname, sex, country and province, birthday,
 * and optionally email) and saves it to the server. onCreateView binds the views, fetches the
 * current profile through AsyncApi, which fills fields via bindMyInfo, and loads the country list
 * from assets. The sex, country and birthday pickers are wheel popups whose OK buttons write
 * shared fields such as sexId, countryID, provinceID, birthday and age. The avatar goes through
 * camera or album, then a crop activity, compression and an OSS upload. modifyAction sends all
 * fields and, on success, opens WelcomeActivity and finishes.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adorkable.iosdialog.ActionSheetDialog;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.api.AsyncApi;
import com.bravera.kudroneII.base.FragmentBase;
import com.bravera.kudroneII.bean.local.CountryBean;
import com.bravera.kudroneII.bean.local.ProvinceBean;
import com.bravera.kudroneII.bean.request.ModifyMeInfoRequest;
import com.bravera.kudroneII.bean.response.UserInfoResponse;
import com.bravera.kudroneII.constant.Constant;
import com.bravera.kudroneII.utils.CheckUtils;
import com.bravera.kudroneII.utils.CloudBitmapUtils;
import com.bravera.kudroneII.utils.CommonUtils;
import com.bravera.kudroneII.utils.FileUtils;
import com.bravera.kudroneII.utils.LocaleUtils;
import com.bravera.kudroneII.utils.LogUtils;
import com.bravera.kudroneII.utils.ScreenUtils;
import com.bravera.kudroneII.utils.Utility;
import com.bravera.kudroneII.widget.WheelView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * 完善信息界面
 */
public class CompleteInfoActivityFragment extends FragmentBase {

    /**
     * Fields filled by the generated ViewBinder. The focus listeners in onCreateView toggle each
     * CheckBottomView and unCheckBottomView pair together, showing one view of the pair and hiding
     * the other.
     */
    @BindView(R.id.rootview) View mRootView;
    @BindView(R.id.scrollView) ScrollView mScrollView;
    @BindView(R.id.avatar) ImageView mAvatar;
    @BindView(R.id.nickET) EditText mNickET;
    @BindView(R.id.nickCheckBottomView) View mNickCheckBottomView;
    @BindView(R.id.nickunCheckBottomView) View mNickunCheckBottomView;
    @BindView(R.id.chooseSex) TextView mChooseSex;
    @BindView(R.id.sexCheckBottomView) View mSexCheckBottomView;
    @BindView(R.id.sexunCheckBottomView) View mSexunCheckBottomView;
    @BindView(R.id.chooseCountry) TextView mChooseCountry;
    @BindView(R.id.countryCheckBottomView) View mCountryCheckBottomView;
    @BindView(R.id.countryunCheckBottomView) View mCountryunCheckBottomView;
    @BindView(R.id.chooseAge) TextView mChooseAge;
    @BindView(R.id.ageCheckBottomView) View mAgeCheckBottomView;
    @BindView(R.id.ageunCheckBottomView) View mAgeunCheckBottomView;
    @BindView(R.id.emailRoot) View mEmailRoot;
    @BindView(R.id.emailET) EditText mEmailET;
    @BindView(R.id.emailCheckBottomView) View mEmailCheckBottomView;
    @BindView(R.id.emailunCheckBottomView) View mEmailunCheckBottomView;

    /**
     * Left at its default of 1 when the profile's gender is -1; modifyAction sends it as it
     * stands.
     */
    int sexId = 1;  //  0 代表男性，1 代表女性
    /**
     * Text shown in mChooseSex; it stays empty when the profile gender is -1 and no choice has
     * been confirmed.
     */
    String sex = "";
    /**
     * Set from the profile in bindMyInfo, or as this year minus the chosen year when a birthday is
     * confirmed; a failed conversion resets it to 0.
     */
    int age   = 0;  //  默认的年龄
    /**
     * Empty until the birthday popup's OK. It then holds year, month and day joined by '-' without
     * zero padding, so month 3 and day 7 appear as -3-7, which is the form the popup later splits
     * to restore its wheels.
     */
    String birthday = "";
    /**
     * Each popup field holds the window its show method created last, so the cancel, OK and shadow
     * handlers dismiss that window; a new window is built on every open.
     */
    PopupWindow sexPopWindow;
    PopupWindow provincePopWindow;
    PopupWindow agePopWindow;
    /**
     * Chosen when the photo source is picked. The camera output, crop output and upload input are
     * all built from it, so onActivityResult relies on it holding the same value throughout.
     */
    String imageName;
    /**
     * Avatar URL sent by modifyAction: the server's avatar from bindMyInfo, replaced only when an
     * OSS upload succeeds.
     */
    String realAliOSSPath;

    /**
     * Loaded from all_country_code.json in onCreateView; positions in the country wheel map one to
     * one onto this list.
     */
    List<CountryBean> countryList = new ArrayList<>();    //  国家列表集合
    /**
     * countryID and provinceID stay null until a country is confirmed in the country popup, so
     * modifyAction may send them as null.
     */
    String countryID;   //  国家 code
    String provinceID; //  省份 code

    /**
     * Last parsed profile response; bindMyInfo returns early while it is null.
     */
    UserInfoResponse myInfo;

    /**
     * Copied from the fragment arguments in onCreateView; controls both the email row's visibility
     * and whether modifyAction validates and sends the email.
     */
    boolean isNeedModifyEmail = false;

    /**
     * centerCrop followed by circleCrop gives a round avatar. The same drawable serves as
     * placeholder and error image, and both the server avatar and the local upload preview use
     * these options.
     */
    RequestOptions glideOptions = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.ic_default_avatar_for_setting)
            .error(R.drawable.ic_default_avatar_for_setting)
            .priority(Priority.HIGH)
            .circleCrop();

    //  --------------------------------------------------------------------------------------------
    //  快速实例化 Fragment 的方法，代替构造函数
    public static CompleteInfoActivityFragment newInstance(boolean isNeedModifyEmail){
        // onCreateView reads this flag from getArguments() without a null check, so the fragment
        // needs its arguments set this way.
        CompleteInfoActivityFragment fragment = new CompleteInfoActivityFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreateView.
        bundle.putBoolean("isNeedModifyEmail", isNeedModifyEmail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complete_info, container, false);
        // Binding must happen before any bound field is used below.
        ButterKnife.bind(this, view);

        // Falls back to false if the key is absent from the bundle.
        isNeedModifyEmail = getArguments().getBoolean("isNeedModifyEmail", false);

        if (isNeedModifyEmail){
            mEmailRoot.setVisibility(View.VISIBLE);
        }else {
            mEmailRoot.setVisibility(View.GONE);
        }

        //  监听键盘事件
        KeyboardVisibilityEvent.setEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // When the keyboard opens, scrolls to 140 dp for the nickname or 340 dp for the
                // email field, each converted to pixels. With no focused view, v is null, and the
                // exception from v.getY() is caught and printed.
                try {
                    final View v = getActivity().getWindow().getDecorView().findFocus();
                    LogUtils.d("当前输入法状态---->" + isOpen + "  " + v.getY());
                    // Closing the keyboard leaves the scroll position untouched.
                    if (isOpen){
                        if(R.id.nickET == v.getId()){
                            //  滚动到输入框位置
                            mScrollView.smoothScrollTo(0, ScreenUtils.dip2px(getActivity(), 140));
                        }
                        if(R.id.emailET == v.getId()){
                            //  滚动到输入框位置
                            mScrollView.smoothScrollTo(0, ScreenUtils.dip2px(getActivity(), 340));
                        }
                    }
                }catch (Exception exception){
                    exception.printStackTrace();
                }
            }
        });

        //   获取焦点动效
        mNickET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the nickname shows its own check view and resets every other pair,
                // email included, to unchecked; losing focus resets only the nickname pair.
                if(hasFocus){   //   获取焦点
                    mNickCheckBottomView.setVisibility(View.VISIBLE);
                    mNickunCheckBottomView.setVisibility(View.GONE);
                    mSexCheckBottomView.setVisibility(View.GONE);
                    mSexunCheckBottomView.setVisibility(View.VISIBLE);
                    mCountryCheckBottomView.setVisibility(View.GONE);
                    mCountryunCheckBottomView.setVisibility(View.VISIBLE);
                    mAgeCheckBottomView.setVisibility(View.GONE);
                    mAgeunCheckBottomView.setVisibility(View.VISIBLE);
                    mEmailCheckBottomView.setVisibility(View.GONE);
                    mEmailunCheckBottomView.setVisibility(View.VISIBLE);
                }else {         //   失去焦点
                    mNickCheckBottomView.setVisibility(View.GONE);
                    mNickunCheckBottomView.setVisibility(View.VISIBLE);
                }
            }
        });
        mEmailET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Mirrors the nickname listener, with email as the focused pair.
                if(hasFocus){   //   获取焦点
                    mNickCheckBottomView.setVisibility(View.GONE);
                    mNickunCheckBottomView.setVisibility(View.VISIBLE);
                    mSexCheckBottomView.setVisibility(View.GONE);
                    mSexunCheckBottomView.setVisibility(View.VISIBLE);
                    mCountryCheckBottomView.setVisibility(View.GONE);
                    mCountryunCheckBottomView.setVisibility(View.VISIBLE);
                    mAgeCheckBottomView.setVisibility(View.GONE);
                    mAgeunCheckBottomView.setVisibility(View.VISIBLE);
                    mEmailCheckBottomView.setVisibility(View.VISIBLE);
                    mEmailunCheckBottomView.setVisibility(View.GONE);
                }else {         //   失去焦点
                    mEmailCheckBottomView.setVisibility(View.GONE);
                    mEmailunCheckBottomView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Runs asynchronously; its callback fills the views after onCreateView has returned.
        getMeInfo();

        // Loaded synchronously so the country popup can index into it; an IOException while
        // reading leaves the list empty.
        countryList = getCountryBeanList();

        return view;
    }

    //  --------------------------------------------------------------------------------------------
    //  Butterknife事件
    @OnClick({
            R.id.actionbar_back,
            R.id.actionbar_skip,
            R.id.saveAndLogin,
            R.id.avatar,
            R.id.chooseSex,
            R.id.chooseCountry,
            R.id.chooseAge
    })
    public void onClick(View v){
        //  处理控件点击后隐藏输入法事件
        try {
            // Any exception while hiding the keyboard is printed, and the click is still
            // dispatched below.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            if (imm.isActive() && getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
        // Every id in @OnClick is handled here. Skip opens WelcomeActivity and then finishes,
        // while back only finishes.
        switch (v.getId()){
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.actionbar_skip:
                startActivity(WelcomeActivity.class);
                finish();
                break;
            case R.id.saveAndLogin:
                modifyAction();
                break;
            case R.id.avatar:
                showChoosePhotoType();
                break;
            case R.id.chooseSex:
                //  滚轮组件
                showSexPopupWindow_WheelView();
                break;
            case R.id.chooseAge:
                //  滚轮组件，选择年份 + 月份 + 日
                showAgePopupWindow_WheelView();
                break;
            case R.id.chooseCountry:
                //  滚轮组件
                showProvincePopupWindow_WheelView();
                break;
        }
    }

    /**
     * 获取个人信息
     */
    private void getMeInfo(){
        // Only success is handled; onFailure does nothing, so after a network error the fields
        // keep what the layout shows.
        new AsyncApi(getActivity(), new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded as UTF-8 before Gson parses it; a failure in decoding,
                    // parsing or binding is caught and printed.
                    String responseString = new String(responseBody, "UTF-8");
                    LogUtils.d("个人数据-->" + responseString);
                    myInfo = new Gson().fromJson(responseString, UserInfoResponse.class);
                    bindMyInfo();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
            }
        }).getMeInfo();
    }

    /**
     * 绑定个人信息数据
     */
    public void bindMyInfo(){
        // Called from the network callback; returns without change if the profile was never
        // parsed.
        if(null == myInfo){
            return;
        }
        // Seeds the avatar URL with the server value, so saving without a new upload resends it.
        realAliOSSPath = myInfo.userInfo.avatar;
        Glide.with(this).load(realAliOSSPath).apply(glideOptions).into(mAvatar);
        mNickET.setText(myInfo.userInfo.nickname);

        // Gender 0 maps to male with sexId 0, and any other value except -1 maps to female with
        // sexId 1. For -1, sex and sexId keep their previous values.
        if(myInfo.userInfo.gender == 0){
            sex = getString(R.string.male);
            sexId = 0;
        }else if(-1 != myInfo.userInfo.gender){
            sex = getString(R.string.female);
            sexId = 1;
        }
        mChooseSex.setText(sex);

        // If converting the profile age throws, age falls back to 0. Only avatar, nickname, sex
        // and age come from the profile; country, province and birthday remain unset.
        try {
            age = Integer.valueOf(myInfo.userInfo.age);
        }catch (Exception exception){
            exception.printStackTrace();
            age = 0;
        }
    }

    /**
     * 修改个人信息
     */
    public void modifyAction(){
        // The trimmed nickname is required; an empty one stops the save with a toast.
        String userNick = mNickET.getText().toString().trim();
        if (TextUtils.isEmpty(userNick)) {
            showShortToast(R.string.completeinfo_toast_inputnick);
            return;
        }
        String emailString = mEmailET.getText().toString().trim();
        // Email is validated only when the email row is active and something was typed. An empty
        // email passes the check and is still sent as an empty string.
        if(isNeedModifyEmail  && !TextUtils.isEmpty(emailString)){  //  输入邮箱了，就进行邮箱格式判定
            if (!CheckUtils.checkEMailIsAvailable(emailString)) {
                showShortToast(R.string.completeinfo_toast_ensureemail);
                return;
            }
        }

        ModifyMeInfoRequest mRequestParams;
        // With the email row active the eight-argument request carries the email; otherwise the
        // seven-argument form omits it.
        if (isNeedModifyEmail){
            mRequestParams = new ModifyMeInfoRequest(
                    realAliOSSPath,
                    userNick,
                    sexId,
                    countryID,
                    provinceID,
                    birthday,
                    age,
                    emailString
            );
        }else {
            mRequestParams = new ModifyMeInfoRequest(
                    realAliOSSPath,
                    userNick,
                    sexId,
                    countryID,
                    provinceID,
                    birthday,
                    age
            );
        }
        new AsyncApi(getActivity(), new AsyncHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opens when the request starts and is closed in both the
                // success and failure callbacks.
                initProgressDialog(getString(R.string.saving), true);
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                try {
                    // Closed before parsing, so a parse error (caught below with a failure toast)
                    // does not leave the dialog open.
                    initCloseProgressDialog();
                    String responseString = new String(responseBody, "UTF-8");
                    LogUtils.d("修改信息-->" + responseString);
                    UserInfoResponse response = new Gson().fromJson(responseString, UserInfoResponse.class);
                    // res.isSuccess decides between going to WelcomeActivity and showing the
                    // server's localized message.
                    if (response.res.isSuccess){
                        showShortToast(R.string.completeinfo_success);
                        startActivity(WelcomeActivity.class);
                        finish();
                    }else {
                        int systemCode = LocaleUtils.getSystemLocale(getActivity());
                        String showDescription;
                        // The default label sits before LOCALE_EN, so any locale code other than 1 or
                        // 3 falls through to English. Code 1 picks description and 3 picks
                        // descriptionJp. getCountryStringList, getChinaData and getUSAData use the
                        // same mapping.
                        switch (systemCode){
                            default:
                            case LocaleUtils.LOCALE_EN:
                                showDescription = response.res.descriptionEnglish;break;
                            case LocaleUtils.LOCALE_ZH:
                                showDescription = response.res.description;break;
                            case LocaleUtils.LOCALE_JA:
                                showDescription = response.res.descriptionJp;break;
                        }
                        // Concatenation turns a missing description into the text "null" instead
                        // of passing a null reference.
                        showShortToast(showDescription + "");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showShortToast(R.string.completeinfo_failed);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                initCloseProgressDialog();
                // Every HTTP failure is reported with the timeout message, whatever its cause.
                showShortToast(R.string.completeinfo_timeout);
            }
        }).modifyMeInfo(mRequestParams);
    }

    /**
     * 选择性别
     */
    public void showSexPopupWindow_WheelView(){
        // Inflated with a null parent because the layout becomes the popup's content view.
        View layout = getActivity().getLayoutInflater().inflate(R.layout.view_choosesex, null);
        final WheelView sexWheel = (WheelView)layout.findViewById(R.id.wheelView);
        ArrayList<String> sexList = new ArrayList<>();
        sexList.add(getString(R.string.male));
        sexList.add(getString(R.string.female));
        sexWheel.setData(sexList);
        // sexId doubles as the wheel index because the list is ordered male then female, matching
        // 0 and 1.
        sexWheel.setDefault(sexId);
        TextView cancel = (TextView)layout.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != sexPopWindow && sexPopWindow.isShowing()) sexPopWindow.dismiss();
            }
        });
        TextView ok = (TextView)layout.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected position, not the text, sets sexId: position 0 gives 0 and any
                // other position gives 1.
                sex = sexWheel.getSelectedText();
                if (sexWheel.getSelected() == 0){
                    sexId = 0;      //   男
                }else {
                    sexId = 1;      //   女
                }
                mChooseSex.setText(sex);
                if (null != sexPopWindow && sexPopWindow.isShowing()) sexPopWindow.dismiss();
            }
        });
        // Tapping shadow_root dismisses the popup without changing the selection.
        layout.findViewById(R.id.shadow_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != sexPopWindow && sexPopWindow.isShowing())
                    sexPopWindow.dismiss();
            }
        });

        //创建并显示窗口
        sexPopWindow = new PopupWindow(getActivity());
        sexPopWindow.setContentView(layout);
        // Width and height copy mRootView, so the popup covers the whole fragment; before
        // mRootView is laid out, both would be 0.
        sexPopWindow.setWidth(mRootView.getWidth());
        //设置半透明背景
        ColorDrawable dw = new ColorDrawable(0x70000000);
        sexPopWindow.setBackgroundDrawable(dw);
        int height = mRootView.getHeight();
        LogUtils.d("height--->" + height);
        sexPopWindow.setHeight(height);
        // Focusable with outside touches enabled, so a touch outside the content or the back key
        // can dismiss the window.
        sexPopWindow.setFocusable(true);
        sexPopWindow.setTouchable(true);
        sexPopWindow.setOutsideTouchable(true);
        // 设置样式
        sexPopWindow.setAnimationStyle(R.style.dialog_anin_rise_style);
        // 在底部显示
        sexPopWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 按照国家以及当前的语言环境，选择不同国家的弹窗数据列表
     */
    public ArrayList<String> getCountryStringList(List<CountryBean> list){
        // Names are added in the same order as list, so wheel position i names list.get(i).
        ArrayList<String> countryList = new ArrayList<>();
        int systemCode = LocaleUtils.getSystemLocale(getActivity());
        switch (systemCode){
            default:
            case LocaleUtils.LOCALE_EN:
                for(CountryBean item: list){
                    countryList.add(item.en);
                }
                break;
            case LocaleUtils.LOCALE_ZH:
                for(CountryBean item: list){
                    countryList.add(item.cn);
                }
                break;
            case LocaleUtils.LOCALE_JA:
                for(CountryBean item: list){
                    countryList.add(item.ja);
                }
                break;
        }
        return countryList;
    }

    /**
     * Turns wheel positions back into codes. provinceIndex indexes the same asset file that
     * getChinaData or getUSAData read for the wheel, so positions line up with codes.
     */
    public void ensureCountryID(int countryIndex, int provinceIndex){
        // 确认国家 ID
        CountryBean countryBean = countryList.get(countryIndex);
        // Stored as text; code 86 becomes "86".
        countryID = countryBean.code + "";
        // 确认省份 ID
        List<ProvinceBean> provinceList = new ArrayList<>();
        // Code 86 reads china_provinces.json and code 1 reads united_states.json. Any other
        // country gets one default ProvinceBean, matching the single empty entry that
        // findProvinceDataLogic shows.
        if(countryBean.code == 86){                 //  中国
            provinceList.addAll(getChinaBeanData());
        }else if(countryBean.code == 1){            //  美国
            provinceList.addAll(getUSABeanData());
        }else {
            provinceList.add(new ProvinceBean());
        }

        // An index beyond the province list throws, and the catch leaves provinceID empty.
        try {
            ProvinceBean provinceBean = provinceList.get(provinceIndex);
            provinceID = provinceBean.code + "";
        }catch (Exception exception){
            exception.printStackTrace();
            provinceID = "";
        }

    }

    /**
     * 按照选择的国家位置以及当前语言环境，返回对应的省份数据集合
     * @param countryIndex  国家位置
     * @return  对应的省份列表
     */
    public ArrayList<String> findProvinceDataLogic(int countryIndex){
        // Uses the same code test as ensureCountryID but returns display names; other countries
        // get a single "" so the province wheel still has one entry.
        CountryBean countryBean = countryList.get(countryIndex);
        ArrayList<String> provinceList = new ArrayList<>();
        if(countryBean.code == 86){                 //  中国
            provinceList.addAll(getChinaData());
        }else if(countryBean.code == 1){            //  美国
            provinceList.addAll(getUSAData());
        }else {
            provinceList.add("");
        }
        return provinceList;
    }

    /**
     * 找到当前国家ID在集合 countryList 的位置
     * @return
     */
    public int findCountryPositionInData(){
        // Compares each code, as text, with countryID; an absent or null countryID leaves the
        // default 0, the first country.
        int index = 0;
        for (int i = 0; i < countryList.size(); i++) {
            CountryBean item = countryList.get(i);
            String code = item.code + "";
            if(code.equals(countryID)){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Matches entries by their cn name and returns 0 when none matches; the USA and JP lookups
     * below work the same way with their own names.
     */
    public int findChinaPositionInData(){
        int index = 0;
        for (int i = 0; i < countryList.size(); i++) {
            CountryBean item = countryList.get(i);
            String cn_name = item.cn;
            if("中国".equals(cn_name)){
                index = i;
                break;
            }
        }
        return index;
    }

    public int findUSAPositionInData(){
        int index = 0;
        for (int i = 0; i < countryList.size(); i++) {
            CountryBean item = countryList.get(i);
            String cn_name = item.cn;
            if("美国".equals(cn_name)){
                index = i;
                break;
            }
        }
        return index;
    }

    public int findJPPositionInData(){
        int index = 0;
        for (int i = 0; i < countryList.size(); i++) {
            CountryBean item = countryList.get(i);
            String cn_name = item.cn;
            if("日本".equals(cn_name)){
                index = i;
                break;
            }
        }
        return index;
    }

    public List<CountryBean> getCountryBeanList(){
        // An IOException while reading the asset returns the empty list created here.
        List<CountryBean> countryList = new ArrayList<>();
        try {
            InputStream stream = getActivity().getAssets().open("all_country_code.json");
            String jsonString = Utility.convertStreamToString(stream);
            Gson gson = new Gson();
            countryList = gson.fromJson(jsonString, new TypeToken<List<CountryBean>>(){}.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return countryList;
    }

    /**
     *  中国行政区域列表
     * @return
     */
    public List<ProvinceBean> getChinaBeanData(){
        // Reads the same file as getChinaData, in the same order, which lets ensureCountryID map a
        // province wheel position to a code.
        List<ProvinceBean> provinceList = new ArrayList<>();
        try {
            InputStream stream = getActivity().getAssets().open("china_provinces.json");
            String jsonString = Utility.convertStreamToString(stream);
            Gson gson = new Gson();
            provinceList = gson.fromJson(jsonString, new TypeToken<List<ProvinceBean>>(){}.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return provinceList;
    }

    /**
     *  中国行政区域列表
     * @return
     */
    public List<String> getChinaData(){
        // The locale is read once before the loop. An IOException returns an empty list, because
        // names are added only after parsing succeeds.
        List<String> list = new ArrayList<>();
        int systemCode = LocaleUtils.getSystemLocale(getActivity());
        try {
            InputStream stream = getActivity().getAssets().open("china_provinces.json");
            String jsonString = Utility.convertStreamToString(stream);
            Gson gson = new Gson();
            List<ProvinceBean> provinceList = gson.fromJson(jsonString, new TypeToken<List<ProvinceBean>>(){}.getType());
            for (int i = 0; i < provinceList.size(); i++) {
                switch (systemCode){
                    default:
                    case LocaleUtils.LOCALE_EN:
                        list.add(provinceList.get(i).en);break;
                    case LocaleUtils.LOCALE_ZH:
                        list.add(provinceList.get(i).cn);break;
                    case LocaleUtils.LOCALE_JA:
                        list.add(provinceList.get(i).ja);break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     *  美国行政区域列表
     * @return
     */
    public List<ProvinceBean> getUSABeanData(){
        // Paired with getUSAData the same way getChinaBeanData pairs with getChinaData, using
        // united_states.json.
        List<ProvinceBean> regionList = new ArrayList<>();
        try {
            InputStream stream = getActivity().getAssets().open("united_states.json");
            String jsonString = Utility.convertStreamToString(stream);
            Gson gson = new Gson();
            regionList = gson.fromJson(jsonString, new TypeToken<List<ProvinceBean>>(){}.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return regionList;
    }

    /**
     *  美国行政区域列表
     * @return
     */
    public List<String> getUSAData(){
        List<String> list = new ArrayList<>();
        int systemCode = LocaleUtils.getSystemLocale(getActivity());
        try {
            InputStream stream = getActivity().getAssets().open("united_states.json");
            String jsonString = Utility.convertStreamToString(stream);
            Gson gson = new Gson();
            List<ProvinceBean> regionList = gson.fromJson(jsonString, new TypeToken<List<ProvinceBean>>(){}.getType());
            for (int i = 0; i < regionList.size(); i++) {
                switch (systemCode){
                    default:
                    case LocaleUtils.LOCALE_EN:
                        list.add(regionList.get(i).en);break;
                    case LocaleUtils.LOCALE_ZH:
                        list.add(regionList.get(i).cn);break;
                    case LocaleUtils.LOCALE_JA:
                        list.add(regionList.get(i).ja);break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 国家＋省份
     *
     */
    public void showProvincePopupWindow_WheelView(){
        // The popup starts from countryID when a country has been confirmed, and otherwise from a
        // country picked by locale.
        View layout = getActivity().getLayoutInflater().inflate(R.layout.view_choosecountry, null);
        final WheelView countryWheel = (WheelView)layout.findViewById(R.id.country_wheelView);
        final WheelView provinceWheel = (WheelView)layout.findViewById(R.id.province_vwheelView);
        ArrayList<String> countryStringList = getCountryStringList(countryList);

        int countryIndex = 0;                //  默认选中国家
        // No confirmed country yet: LOCALE_ZH starts at China, LOCALE_JA at Japan, and any other
        // locale at the USA, each found by its cn name.
        if (TextUtils.isEmpty(countryID)){
            int systemCode = LocaleUtils.getSystemLocale(getActivity());
            switch (systemCode){
                default:
                case LocaleUtils.LOCALE_EN:
                    countryIndex = findUSAPositionInData();
                    break;
                case LocaleUtils.LOCALE_ZH:
                    countryIndex = findChinaPositionInData();
                    break;
                case LocaleUtils.LOCALE_JA:
                    countryIndex = findJPPositionInData();
                    break;
            }
        }else {
            countryIndex = findCountryPositionInData();
        }
        countryWheel.setData(countryStringList);
        countryWheel.setDefault(countryIndex);
        // Filled for the starting country without a default position here; endSelect refills it
        // when the country wheel settles.
        provinceWheel.setData(findProvinceDataLogic(countryIndex));
        countryWheel.setOnSelectListener(new WheelView.OnSelectListener(){
            @Override
            public void endSelect(int id, String text) {
                //  滚轮滚动停止时，重新绑定省的数据
                ArrayList<String> data = findProvinceDataLogic(id);
                provinceWheel.setData(data);
                if (data.size() > 1){
                    // Position 1 becomes the default when there is more than one province; the
                    // single-entry list uses 0.
                    provinceWheel.setDefault(1);    // 切换国家时，默认选中第二个
                }else {
                    provinceWheel.setDefault(0);
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        TextView cancel = (TextView)layout.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != provincePopWindow && provincePopWindow.isShowing()) provincePopWindow.dismiss();
            }
        });
        TextView ok = (TextView)layout.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label shows the country and province text, while ensureCountryID stores the
                // matching codes taken from the wheel positions.
                String getCountryName = countryWheel.getSelectedText();
                String getProvinceName = provinceWheel.getSelectedText();
                mChooseCountry.setText(getCountryName + " " + getProvinceName);
                ensureCountryID(countryWheel.getSelected(), provinceWheel.getSelected());
                if (null != provincePopWindow && provincePopWindow.isShowing()) provincePopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.shadow_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != provincePopWindow && provincePopWindow.isShowing())
                    provincePopWindow.dismiss();
            }
        });

        //创建并显示窗口
        provincePopWindow = new PopupWindow(getActivity());
        provincePopWindow.setContentView(layout);
        provincePopWindow.setWidth(mRootView.getWidth());
        //设置半透明背景
        ColorDrawable dw = new ColorDrawable(0x70000000);
        provincePopWindow.setBackgroundDrawable(dw);
        int height = mRootView.getHeight();
        LogUtils.d("height--->" + height);
        provincePopWindow.setHeight(height);
        provincePopWindow.setFocusable(true);
        provincePopWindow.setTouchable(true);
        provincePopWindow.setOutsideTouchable(true);
        // 设置样式
        provincePopWindow.setAnimationStyle(R.style.dialog_anin_rise_style);
        // 在底部显示
        provincePopWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选择年龄
     */
    public void showAgeChoose(){
        // Lists the current year and the 29 before it. Picking entry i sets age to i, so the
        // newest year gives age 0.
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity())
                .builder()
                .setTitle("请选择出生年份")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        int nowYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));
        for (int i = 0; i < 30; i++) {
            final int finalI = i;
            dialog.addSheetItem((nowYear - i) + "年", ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            age = finalI;
                            mChooseAge.setText(age + "岁");
                        }
                    });
        }
        dialog.show();
    }

    /**
     * 出生日期
     */
    public void showAgePopupWindow_WheelView(){
        View layout = getActivity().getLayoutInflater().inflate(R.layout.view_chooseage, null);
        //  年份
        final WheelView yearWheel = (WheelView)layout.findViewById(R.id.year_wheelView);
        //  月份
        final WheelView monthWheel = (WheelView)layout.findViewById(R.id.month_wheelView);
        //  日
        final WheelView dayWheel = (WheelView)layout.findViewById(R.id.day_wheelView);
        //  当前年份
        final int thisYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));
        //  年份数据
        final ArrayList<String> yearData = new ArrayList<>();
        // Years run from thisYear down to 1900. If thisYear were 1950, num would be 50 and
        // seekIndex 51, giving entries 1950 to 1900. When num is not positive, 40 entries are
        // listed instead.
        int num = thisYear - 1900;
        int seekIndex = 40;
        if (num > 0) seekIndex = num + 1;
        for (int i = 0; i < seekIndex; i++) {
            yearData.add(thisYear - i + "");
        }
        //  月份数据
        final ArrayList<String> monthData = new ArrayList<>();
        monthData.clear();
        for (int i = 0; i < 12; i++) {
            monthData.add(i + 1 + "");
        }
        //  天数数据
        final ArrayList<String> dayData = new ArrayList<>();
        dayData.clear();
        // The day list starts with the days of the restored birthday's month, or January's 31 days
        // when there is none. It is rebuilt when the year or month wheel is scrolled.
        int nowYear = TextUtils.isEmpty(birthday) ? thisYear : Integer.valueOf(birthday.split("-")[0]);
        int nowMonth = TextUtils.isEmpty(birthday) ? 1 : Integer.valueOf(birthday.split("-")[1]);
        int maxDay = getDayCount(nowYear, nowMonth);
        for (int i = 0; i < maxDay; i++) {
            dayData.add(i + 1 + "");
        }

        yearWheel.setData(yearData);
        monthWheel.setData(monthData);
        dayWheel.setData(dayData);
        // Without a birthday, every wheel starts at position 0, which is this year, month 1 and
        // day 1.
        if (TextUtils.isEmpty(birthday)){
            yearWheel.setDefault(0);
            monthWheel.setDefault(0);
            dayWheel.setDefault(0);
        }else {
            // The stored text is split on '-' and each part looked up in its list; a part that is
            // not found falls back to position 0.
            String[] split = birthday.split("-");
            int yearPos = findPosInDataList(yearData, split[0]);
            int monthPos = findPosInDataList(monthData, split[1]);
            int dayPos = findPosInDataList(dayData, split[2]);
            yearWheel.setDefault(yearPos);
            monthWheel.setDefault(monthPos);
            dayWheel.setDefault(dayPos);
        }

        // Settling the year wheel rebuilds the day list for that year and the month wheel's
        // current month, then resets the day to 1. For example, 2000 with month 2 gives 29 days,
        // and 1900 with month 2 gives 28.
        WheelView.OnSelectListener listener = new WheelView.OnSelectListener(){
            @Override
            public void endSelect(int id, String text) {
                //  切换年份时，得到年份和月份，就能知道当月最大天数，设置数据源
                int year = Integer.valueOf(yearData.get(id));
                int month = Integer.valueOf(monthWheel.getSelectedText());
                dayData.clear();
                int maxDay = getDayCount(year, month);
                for (int i = 0; i < maxDay; i++) {
                    dayData.add(i + 1 + "");
                }
                dayWheel.setData(dayData);
                dayWheel.setDefault(0);
            }

            @Override
            public void selecting(int id, String text) {
            }
        };
        yearWheel.setOnSelectListener(listener);

        // The same rebuild runs when the month changes, taking the year from the year wheel.
        monthWheel.setOnSelectListener(new WheelView.OnSelectListener(){
            @Override
            public void endSelect(int id, String text) {
                //  切换月份时，得到年份和月份，就能知道当月最大天数，设置数据源
                int year = Integer.valueOf(yearWheel.getSelectedText());
                int month = Integer.valueOf(monthData.get(id));
                dayData.clear();
                int maxDay = getDayCount(year, month);
                for (int i = 0; i < maxDay; i++) {
                    dayData.add(i + 1 + "");
                }
                dayWheel.setData(dayData);
                dayWheel.setDefault(0);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        TextView cancel = (TextView)layout.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != agePopWindow && agePopWindow.isShowing()) agePopWindow.dismiss();
            }
        });
        TextView ok = (TextView)layout.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getYear = yearWheel.getSelectedText();
                String getMonth = monthWheel.getSelectedText();
                String getDay = dayWheel.getSelectedText();

                // Counts whole years only, ignoring month and day: if thisYear were 1950, picking
                // 1920 would give 30.
                age = thisYear - Integer.valueOf(getYear);
                // Built without zero padding, matching the month and day lists so that a later
                // open finds each part.
                birthday = getYear + "-" + getMonth + "-" + getDay;

                mChooseAge.setText(birthday);
                if (null != agePopWindow && agePopWindow.isShowing()) agePopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.shadow_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != agePopWindow && agePopWindow.isShowing())
                    agePopWindow.dismiss();
            }
        });

        //创建并显示窗口
        agePopWindow = new PopupWindow(getActivity());
        agePopWindow.setContentView(layout);
        agePopWindow.setWidth(mRootView.getWidth());
        //设置半透明背景
        ColorDrawable dw = new ColorDrawable(0x70000000);
        agePopWindow.setBackgroundDrawable(dw);
        int height = mRootView.getHeight();
        LogUtils.d("height--->" + height);
        agePopWindow.setHeight(height);
        agePopWindow.setFocusable(true);
        agePopWindow.setTouchable(true);
        agePopWindow.setOutsideTouchable(true);
        // 设置样式
        agePopWindow.setAnimationStyle(R.style.dialog_anin_rise_style);
        // 在底部显示
        agePopWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns the first index whose item equals target, or 0 if none does; target must not be
     * null.
     */
    public int findPosInDataList(ArrayList<String> list, String target){
        int pos = 0;
        for (int i = 0; i < list.size(); i++) {
            String item = list.get(i);
            if(target.equals(item)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * 返回当前月份的总天数
     * @param year      年份
     * @param month     月份
     * @return 根据年月，得到当月最大天数
     */
    public int getDayCount(int year, int month){
        // Months outside 1 to 12 fall to the default and return 0, which yields an empty day list.
        int dayCount = 0;
        switch (month){
            case 1: case 3: case 5:case 7: case 8: case 10: case 12:
                dayCount = 31;
                break;
            case 2:
                dayCount = isLeapYear(year)? 29 : 28;
                break;
            case 4: case 6: case 9: case 11:
                dayCount = 30;
                break;
            default:break;
        }
        return dayCount;
    }

    /**
     * 是否为闰年
     * @param year
     * @return
     */
    public boolean isLeapYear(int year){
        boolean isRunNian = false;
        // A year divisible by 100 is a leap year only when it is divisible by 400, and any other
        // year only when it is divisible by 4. So 1900 gives false, 2000 gives true and 1996 gives
        // true.
        if (year % 100 == 0){
            if (year % 400 == 0){
                isRunNian = true;
            }
        }else {
            if (year % 4 == 0){
                isRunNian = true;
            }
        }
        return isRunNian;
    }

    /**
     * 选择拍照还是选取图片
     */
    public void showChoosePhotoType(){
        new ActionSheetDialog(getActivity())
                .builder()
                .setTitle(getString(R.string.choose_via))
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.choose_via_takephoto), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // A new imageName is set from the current time before the activity
                                // starts, because onActivityResult rebuilds the file path from
                                // this field.
                                imageName = "avatar_" + CommonUtils.getNowTime() + ".jpg";
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes its image to the imageName file in the upload
                                // media folder, which is where the TAKE_PHOTO handling looks for
                                // it.
                                cameraIntent.putExtra(
                                        MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(new File(mainApp.getUploadMediaPath(), imageName)));
                                startActivityForResult(cameraIntent, Constant.REQUEST_CODE.TAKE_PHOTO);
                            }
                        })
                .addSheetItem(getString(R.string.choose_via_album), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                imageName = "avatar_" + CommonUtils.getNowTime() + ".jpg";
                                Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
                                albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(albumIntent, Constant.REQUEST_CODE.GET_PHOTO_FROM_ALBUM);
                            }
                        })
                .show();
    }

    private void startPhotoZoom(Uri uri, int size)
    {
        // Requests a 1:1 crop with outputX and outputY both set to size. Because return-data is
        // false, the result is written to the imageName file instead of being returned in the
        // Intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(mainApp.getUploadMediaPath(), imageName)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, Constant.REQUEST_CODE.CORP_IMAGE);
    }

    /**
     * 创建临时压缩文件
     */
    public File createTempPicPath(){
        // Named with a timestamp to the second. An existing file of that name is deleted and
        // recreated empty, and an IOException is only printed.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "avatar_crop_"+ timeStamp + ".jpg";
        File tempFile = new File(mainApp.getUploadMediaPath(), imageFileName);
        try {
            if (tempFile.exists()) tempFile.delete();
            tempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempFile;
    }

    /**
     * 上传图片
     * @param originPhotoPath
     */
    public void uploadImage(final String originPhotoPath){
        // Compresses the cropped image into a fresh temp file, previews it in mAvatar, then
        // uploads that file asynchronously.
        File tempFile = createTempPicPath();

        LogUtils.d("原文件大小-->" + FileUtils.getAutoFileOrFilesSize(originPhotoPath));
        LogUtils.d("待压缩进入的文件大小-->" + FileUtils.getAutoFileOrFilesSize(tempFile.getAbsolutePath()));
        try {
            // A compression failure is only logged. The preview and the upload still use
            // tempFile afterwards.
            CloudBitmapUtils.compressPhoto(originPhotoPath, tempFile.getAbsolutePath(), Bitmap.CompressFormat.JPEG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.d("压缩后文件大小-->" + FileUtils.getAutoFileOrFilesSize(tempFile.getAbsolutePath()));
        LogUtils.d("压缩后文件路径-->" + tempFile.getAbsolutePath());
        Glide.with(this).load(tempFile.getAbsolutePath()).apply(glideOptions).into(mAvatar);
        // The public URL uses the same avatar/ object key as the upload request below.
        final String realPath = mainApp.getAvatarUrlBase() + "avatar/" + tempFile.getName();
        // realAliOSSPath takes this URL only once the upload succeeds, so modifyAction never sends
        // the URL of an object that failed to upload.
        LogUtils.d("真实路径--->" + realPath);

        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest("drone", "avatar/" + tempFile.getName(), tempFile.getAbsolutePath());

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // Both callbacks run after uploadImage has returned. Only onSuccess changes state, so a
        // failed upload keeps the previous realAliOSSPath.
        mainApp.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtils.d("PutObject:UploadSuccess");
                LogUtils.d("ETag:" + result.getETag());
                LogUtils.d("ReturnBody:" + result.getServerCallbackReturnBody());
                LogUtils.d("RequestId:" + result.getRequestId());

                showShortToast(R.string.completeinfo_upload_avatar_success);
                realAliOSSPath = realPath;
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Shows a toast, then logs whichever of the client or service exception is
                // non-null.
                showShortToast(R.string.completeinfo_upload_avatar_failed);
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.d("ErrorCode:" + serviceException.getErrorCode());
                    LogUtils.d("RequestId:" + serviceException.getRequestId());
                    LogUtils.d("HostId:" + serviceException.getHostId());
                    LogUtils.d("RawMessage:" + serviceException.getRawMessage());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //获取到结果时
        if (resultCode == Activity.RESULT_OK) {
            // Results other than RESULT_OK, such as a cancelled camera or crop, are ignored; super
            // still runs for every result.
            switch (requestCode) {
                case Constant.REQUEST_CODE.TAKE_PHOTO:   //点击拍照后
                    // The camera wrote to the imageName file, so its path is rebuilt from the
                    // field and passed to the crop at size 240.
                    Uri photoUri = Uri.fromFile(new File(mainApp.getUploadMediaPath(), imageName));
                    startPhotoZoom(photoUri, 240);
                    break;
                case Constant.REQUEST_CODE.GET_PHOTO_FROM_ALBUM: //点击选择图片后
                    // An album result carries the picked image's URI in data; a null Intent skips
                    // the crop.
                    if (data != null)
                        startPhotoZoom(data.getData(), 240);
                    break;
                case Constant.REQUEST_CODE.CORP_IMAGE: //处理剪切返回
                    // The crop wrote over the imageName file, which becomes the source for
                    // compression and upload. On the camera path this is the same file the camera
                    // wrote.
                    uploadImage(new File(mainApp.getUploadMediaPath(), imageName).getAbsolutePath());
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
