/*
 * Lets the user view and edit their profile. On view creation it reads the country list from a
 * bundled asset and fetches the current profile. A successful fetch enables saving, and bindMyInfo
 * copies the profile into the form and into shared fields. Wheel popups for gender, country/region
 * and birth date write their choices into those fields (sexId, countryID, provinceID, birthday,
 * age), and modifyAction combines them with the text inputs into one update request. A new avatar
 * goes through an action sheet, the camera or gallery, the system crop screen, compression and an
 * OSS upload; only a successful upload replaces realAliOSSPath, which the next save sends.
 */
package com.bravera.kudroneII.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.bravera.kudroneII.bean.response.LoginResponse;
import com.bravera.kudroneII.bean.response.UserInfoResponse;
import com.bravera.kudroneII.constant.Constant;
import com.bravera.kudroneII.utils.CheckUtils;
import com.bravera.kudroneII.utils.CloudBitmapUtils;
import com.bravera.kudroneII.utils.CommonUtils;
import com.bravera.kudroneII.utils.FileUtils;
import com.bravera.kudroneII.utils.LocaleUtils;
import com.bravera.kudroneII.utils.LogUtils;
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

/**
 * 修改资料
 */
public class ModifyMyInfoFragment extends FragmentBase {
    @BindView(R.id.rootview)
    View mRootView;//根布局

    @BindView(R.id.actionbar_save)
    TextView tvSave;//右侧的保存按钮

    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.emailRoot)
    View mEmailRoot;
    @BindView(R.id.email)
    EditText mEmail;
    @BindView(R.id.emailCheckBottomView)
    View mEmailCheckBottomView;
    @BindView(R.id.emailunCheckBottomView)
    View mEmailunCheckBottomView;

    @BindView(R.id.nick)
    EditText mNick;
    @BindView(R.id.nickCheckBottomView)
    View mNickCheckBottomView;
    @BindView(R.id.nickunCheckBottomView)
    View mNickunCheckBottomView;

    @BindView(R.id.sex)
    TextView mSex;

    @BindView(R.id.remark)
    EditText mRemark;
    @BindView(R.id.remarkCheckBottomView)
    View mRemarkCheckBottomView;
    @BindView(R.id.remarkunCheckBottomView)
    View mRemarkunCheckBottomView;

    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.nameCheckBottomView)
    View mNameCheckBottomView;
    @BindView(R.id.nameunCheckBottomView)
    View mNameunCheckBottomView;

    @BindView(R.id.tel)
    EditText mTel;
    @BindView(R.id.telCheckBottomView)
    View mTelCheckBottomView;
    @BindView(R.id.telUnCheckBottomView)
    View mTelunCheckBottomView;

    @BindView(R.id.birthday)
    TextView mBirthday;

    @BindView(R.id.country)
    TextView mCountry;

    @BindView(R.id.detailAddress)
    EditText mDetailAddress;
    @BindView(R.id.detailAddressCheckBottomView)
    View mDetailAddressCheckBottomView;
    @BindView(R.id.detailAddressunCheckBottomView)
    View mDetailAddressunCheckBottomView;

    private boolean receiveInfoFromInternet = false;//是否从网络获取到数据，true--表示可以保存；false--表示不能保存
    /**
     * Last parsed profile response. It stays null until getMeInfo parses a body; modifyAction
     * reads the server email from it.
     */
    UserInfoResponse myInfo;
    /**
     * After bindMyInfo this holds the avatar value exactly as the server sent it, before any base
     * URL is prefixed. A successful upload replaces it with the full base-plus-key URL, and
     * modifyAction sends whichever value is current.
     */
    String realAliOSSPath;//头像真实的的阿里云OSS地址
    String imageName;//当前图片名称
    /**
     * 0 means male and 1 means female, matching both the server's gender value and the index on
     * the gender wheel, which is listed male then female.
     */
    int sexId = 1;
    /**
     * Display text for the chosen gender. modifyAction sends only sexId, never this text.
     */
    String sex = "";
    /**
     * Age in whole calendar years, taken from the server in bindMyInfo or computed by the date
     * wheel's OK button.
     */
    int age = 0;
    /**
     * Birthday as unpadded "yyyy-M-d" text, or "" when none is known. The date wheel splits it on
     * '-' to find its default positions.
     */
    String birthday = "";
    /**
     * Code strings compared against CountryBean.code + "" and ProvinceBean.code + "". Both stay
     * null until bindMyInfo or the region popup sets them.
     */
    String countryID;//国家ID
    String provinceID;//省份ID

    /**
     * Filled once in onCreateView. Its order defines the country wheel's indexes, which
     * ensureCountryID and findProvinceDataLogic read back.
     */
    List<CountryBean> countryList = new ArrayList<>();
    PopupWindow sexPopWindow;//展示性别的PopupWindow
    PopupWindow agePopWindow;//展示生日的PopupWindow
    PopupWindow provincePopWindow;//展示国家、地区的PopupWindow

    //Glide的配置
    RequestOptions glideOptions = new RequestOptions()
            .centerCrop()
            //占位图
            .placeholder(R.drawable.ic_default_avatar_for_setting)
            //错误图
            .error(R.drawable.ic_default_avatar_for_setting)
            //优先级高
            .priority(Priority.HIGH)
            //圆形裁剪
            .circleCrop();


    /**
     * Attaches an empty argument Bundle; the fragment reads no arguments.
     */
    public static ModifyMyInfoFragment newInstance() {
        ModifyMyInfoFragment fragment = new ModifyMyInfoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds views, installs focus styling, greys the save button, loads the country list and then
     * starts the profile request. The request is started last so its callbacks find every view
     * bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_modify_my_info, container, false);
        ButterKnife.bind(this, contentView);
        LogUtils.d("ModifyMyInfoFragment --onCreateView");

        // Each of the six text fields gets the same pattern. Gaining focus shows its own "check"
        // underline and puts the other five fields back to their "uncheck" underline, so at most
        // one field looks active at a time.
        mEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    mEmailCheckBottomView.setVisibility(View.VISIBLE);
                    mEmailunCheckBottomView.setVisibility(View.GONE);

                    mNickCheckBottomView.setVisibility(View.GONE);
                    mNickunCheckBottomView.setVisibility(View.VISIBLE);

                    mRemarkCheckBottomView.setVisibility(View.GONE);
                    mRemarkunCheckBottomView.setVisibility(View.VISIBLE);

                    mNameCheckBottomView.setVisibility(View.GONE);
                    mNameunCheckBottomView.setVisibility(View.VISIBLE);

                    mTelCheckBottomView.setVisibility(View.GONE);
                    mTelunCheckBottomView.setVisibility(View.VISIBLE);

                    mDetailAddressCheckBottomView.setVisibility(View.GONE);
                    mDetailAddressunCheckBottomView.setVisibility(View.VISIBLE);
                } else {
                    // Losing focus only restores this field's own underline; the field that gains
                    // focus resets the rest.
                    mEmailCheckBottomView.setVisibility(View.GONE);
                    mEmailunCheckBottomView.setVisibility(View.VISIBLE);
                }
            }
        });
        mNick.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    mNickCheckBottomView.setVisibility(View.VISIBLE);
                    mNickunCheckBottomView.setVisibility(View.GONE);

                    mEmailCheckBottomView.setVisibility(View.GONE);
                    mEmailunCheckBottomView.setVisibility(View.VISIBLE);

                    mRemarkCheckBottomView.setVisibility(View.GONE);
                    mRemarkunCheckBottomView.setVisibility(View.VISIBLE);

                    mNameCheckBottomView.setVisibility(View.GONE);
                    mNameunCheckBottomView.setVisibility(View.VISIBLE);

                    mTelCheckBottomView.setVisibility(View.GONE);
                    mTelunCheckBottomView.setVisibility(View.VISIBLE);

                    mDetailAddressCheckBottomView.setVisibility(View.GONE);
                    mDetailAddressunCheckBottomView.setVisibility(View.VISIBLE);
                } else {
                    mNickCheckBottomView.setVisibility(View.GONE);
                    mNickunCheckBottomView.setVisibility(View.VISIBLE);
                }
            }
        });

        mRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    mRemarkCheckBottomView.setVisibility(View.VISIBLE);
                    mRemarkunCheckBottomView.setVisibility(View.GONE);

                    mEmailCheckBottomView.setVisibility(View.GONE);
                    mEmailunCheckBottomView.setVisibility(View.VISIBLE);

                    mNickCheckBottomView.setVisibility(View.GONE);
                    mNickunCheckBottomView.setVisibility(View.VISIBLE);

                    mNameCheckBottomView.setVisibility(View.GONE);
                    mNameunCheckBottomView.setVisibility(View.VISIBLE);

                    mTelCheckBottomView.setVisibility(View.GONE);
                    mTelunCheckBottomView.setVisibility(View.VISIBLE);

                    mDetailAddressCheckBottomView.setVisibility(View.GONE);
                    mDetailAddressunCheckBottomView.setVisibility(View.VISIBLE);
                } else {
                    mRemarkCheckBottomView.setVisibility(View.GONE);
                    mRemarkunCheckBottomView.setVisibility(View.VISIBLE);
                }
            }
        });
        mName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    mNameCheckBottomView.setVisibility(View.VISIBLE);
                    mNameunCheckBottomView.setVisibility(View.GONE);

                    mEmailCheckBottomView.setVisibility(View.GONE);
                    mEmailunCheckBottomView.setVisibility(View.VISIBLE);

                    mNickCheckBottomView.setVisibility(View.GONE);
                    mNickunCheckBottomView.setVisibility(View.VISIBLE);

                    mRemarkCheckBottomView.setVisibility(View.GONE);
                    mRemarkunCheckBottomView.setVisibility(View.VISIBLE);

                    mTelCheckBottomView.setVisibility(View.GONE);
                    mTelunCheckBottomView.setVisibility(View.VISIBLE);

                    mDetailAddressCheckBottomView.setVisibility(View.GONE);
                    mDetailAddressunCheckBottomView.setVisibility(View.VISIBLE);
                } else {
                    mNameCheckBottomView.setVisibility(View.GONE);
                    mNameunCheckBottomView.setVisibility(View.VISIBLE);
                }
            }
        });
        mTel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    mTelCheckBottomView.setVisibility(View.VISIBLE);
                    mTelunCheckBottomView.setVisibility(View.GONE);

                    mEmailCheckBottomView.setVisibility(View.GONE);
                    mEmailunCheckBottomView.setVisibility(View.VISIBLE);

                    mNickCheckBottomView.setVisibility(View.GONE);
                    mNickunCheckBottomView.setVisibility(View.VISIBLE);

                    mRemarkCheckBottomView.setVisibility(View.GONE);
                    mRemarkunCheckBottomView.setVisibility(View.VISIBLE);

                    mNameCheckBottomView.setVisibility(View.GONE);
                    mNameunCheckBottomView.setVisibility(View.VISIBLE);

                    mDetailAddressCheckBottomView.setVisibility(View.GONE);
                    mDetailAddressunCheckBottomView.setVisibility(View.VISIBLE);
                } else {
                    mTelCheckBottomView.setVisibility(View.GONE);
                    mTelunCheckBottomView.setVisibility(View.VISIBLE);
                }
            }
        });
        mDetailAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    mDetailAddressCheckBottomView.setVisibility(View.VISIBLE);
                    mDetailAddressunCheckBottomView.setVisibility(View.GONE);

                    mEmailCheckBottomView.setVisibility(View.GONE);
                    mEmailunCheckBottomView.setVisibility(View.VISIBLE);

                    mNickCheckBottomView.setVisibility(View.GONE);
                    mNickunCheckBottomView.setVisibility(View.VISIBLE);

                    mRemarkCheckBottomView.setVisibility(View.GONE);
                    mRemarkunCheckBottomView.setVisibility(View.VISIBLE);

                    mNameCheckBottomView.setVisibility(View.GONE);
                    mNameunCheckBottomView.setVisibility(View.VISIBLE);

                    mTelCheckBottomView.setVisibility(View.GONE);
                    mTelunCheckBottomView.setVisibility(View.VISIBLE);

                } else {
                    mDetailAddressCheckBottomView.setVisibility(View.GONE);
                    mDetailAddressunCheckBottomView.setVisibility(View.VISIBLE);
                }
            }
        });


        // Save starts grey. It turns white only when getMeInfo gets a successful response.
        tvSave.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_500));

        // Read once here. findCountryAndProvince and ensureCountryID read the asset files again
        // instead of using this list.
        countryList = getCountryBeanList();

        //获取用户信息
        getMeInfo();

        return contentView;
    }


    /**
     * Handles all six ButterKnife-bound clicks: back, save, avatar, gender, region and birthday.
     */
    @OnClick({R.id.actionbar_back, R.id.actionbar_save, R.id.avatar, R.id.sex, R.id.country, R.id.birthday})
    public void onClick(View view) {
        //隐藏键盘
        try {
            // Hides the soft keyboard first, so that the bottom popups are not covered by it. Any
            // exception here is only printed, and the click is still handled.
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager.isActive()) {
                if (getActivity().getCurrentFocus() != null) {
                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The back and save-success paths cast the host to ModifyMyInfoActivity, so the fragment
        // must be hosted by that activity or a ClassCastException follows.
        switch (view.getId()) {
            //Actionbar 返回
            case R.id.actionbar_back:
                //返回
                ((ModifyMyInfoActivity) getActivity()).popFragment();
                break;
            //Actionbar 保存
            case R.id.actionbar_save:
                // receiveInfoFromInternet is true only after a successful profile fetch. Until
                // then saving shows a toast and sends nothing.
                if (receiveInfoFromInternet) {
                    //修改个人信息
                    modifyAction();
                } else {
                    showShortToast(R.string.myinfo_toast_savecancel_connecteddrone);
                }
                break;
            //头像
            case R.id.avatar:
                //选择图片
                showChoosePhotoType();
                break;
            //性别
            case R.id.sex:
                showSexPopupWindow_WheelView();
                break;
            //地区
            case R.id.country:
                showProvincePopupWindow_WheelView();
                break;
            //生日
            case R.id.birthday:
                showAgePopupWindow_WheelView();
                break;
        }
    }

    //修改资料
    public void modifyAction() {
        //手机通过 WIFI 形式连接了 CAMERA ,无法提交数据
        if (mainApp.isWifiHasConnectedToDrone()) {
            //无法提交数据
            showShortToast(R.string.myinfo_toast_savecancel_connecteddrone);
            // When mainApp.isWifiHasConnectedToDrone() is true, nothing is sent and the user only
            // sees a toast.
            return;
        }
        //1、头像
        ModifyMeInfoRequest meInfoRequest = new ModifyMeInfoRequest();
        // Sends the current avatar value: the server's own value, the URL of a successful upload,
        // or null if neither exists yet.
        meInfoRequest.avatar = realAliOSSPath;
        //2、邮箱
        String email = "";
        if (myInfo != null) {
            // Throws NullPointerException if the response parsed without user info.
            email = myInfo.getUserInfo().email;
        }
        // The typed email is read here but used only when the server's email is missing or fails
        // validation.
        String userInputEmail = mEmail.getText().toString().trim();
        //2.1 网络获取的数据有邮箱地址
        if (!TextUtils.isEmpty(email) && CheckUtils.checkEMailIsAvailable(email)) {
            //邮箱地址
            meInfoRequest.email = email;
        }
        //2.2 网络获取的数据没有邮箱地址
        else {
            //2.2.1 用户输入的邮箱地址不为空,需要验证输入的地址
            if (!TextUtils.isEmpty(userInputEmail) && !CheckUtils.checkEMailIsAvailable(userInputEmail)) {
                //邮箱账号不可用
                showShortToast(R.string.completeinfo_toast_ensureemail);
                // A typed email that fails validation stops the save. An empty field is allowed
                // and is sent as "".
                return;
            }
            // Reached only when the server email was unusable. bindMyInfo shows the email row only
            // in that case.
            meInfoRequest.email = userInputEmail;
        }
        //3、昵称
        String nick = mNick.getText().toString().trim();
        // Nickname is the only required input; a blank one, after trimming, stops the save.
        if (TextUtils.isEmpty(nick)) {
            showShortToast(R.string.completeinfo_toast_inputnick);
            return;
        }
        meInfoRequest.nickname = nick;
        //4、性别
        meInfoRequest.gender = sexId;
        //5、备注
        meInfoRequest.note = mRemark.getText().toString().trim();
        //6、国家
        meInfoRequest.country = countryID;
        //7、地区
        meInfoRequest.region = provinceID;
        //8、真实名称
        meInfoRequest.name = mName.getText().toString().trim();
        //9、电话号码
        String tel = mTel.getText().toString().trim();
        // Like email, a phone number is validated only when one was entered. Empty is sent as "".
        if (!TextUtils.isEmpty(tel) && !CheckUtils.checkPhoneIsAvailable(tel)) {
            showLongToast(getString(R.string.myinfo_phone_number_invalid));
            return;
        }
        // Gender, region, birthday and age come from fields set by bindMyInfo or the wheel popups,
        // not from the text inputs.
        meInfoRequest.phone = tel;
        //10、生日
        meInfoRequest.birthday = birthday;
        //11、年龄
        meInfoRequest.age = age;
        //12、详细地址
        meInfoRequest.address = mDetailAddress.getText().toString().trim();

        //修改资料的接口
        new AsyncApi(getActivity(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opens when the request starts and is closed first in both
                // onSuccess and onFailure.
                initProgressDialog(getString(R.string.saving), true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                //取消 progress dialog
                initCloseProgressDialog();
                // A null body closes the dialog and does nothing more: no toast and no navigation.
                if (responseBody != null) {
                    try {
                        String json = new String(responseBody, "UTF-8");
                        LogUtils.d("修改信息-->" + json);
                        // The update response is parsed as a UserInfoResponse, the same type that
                        // getMeInfo parses.
                        UserInfoResponse data = new Gson().fromJson(json, UserInfoResponse.class);
                        if (data.res.isSuccess) {
                            //修改成功
                            showShortToast(R.string.completeinfo_success);
                            //更新登录用户信息
                            LoginResponse.UserInfoBean userInfo = data.getUserInfo();
                            // The returned user info is stored as JSON through mainApp.setMeInfo.
                            // The load type Constant.LOAD_LOCAL_ME is then set, and the fragment
                            // is popped.
                            String parseData = new Gson().toJson(userInfo, LoginResponse.UserInfoBean.class);
                            mainApp.setMeInfo(parseData);
                            //通知主页拉取数据
                            mainApp.setMainLoadDataType(Constant.LOAD_LOCAL_ME);
                            //返回前页
                            ((ModifyMyInfoActivity) getActivity()).popFragment();
                        } else {
                            //请求失败，按系统语言选择描述：1--中文；3--日文；其他--英文
                            int systemLocale = LocaleUtils.getSystemLocale(getActivity());
                            // On a failed result the toast text is taken from the description
                            // field that matches the system language. Chinese uses description,
                            // Japanese uses descriptionJp, and any other language uses
                            // descriptionEnglish.
                            String des = "";
                            if (systemLocale == LocaleUtils.LOCALE_ZH) {
                                des = data.res.description;
                            } else if (systemLocale == LocaleUtils.LOCALE_JA) {
                                des = data.res.descriptionJp;
                            } else {
                                des = data.res.descriptionEnglish;
                            }
                            //提示服务器给的错误描述
                            showShortToast(des + "");
                        }
                    } catch (Exception ex) {
                        // Covers both a parse failure and a missing res or user info in the parsed
                        // response.
                        ex.printStackTrace();
                        showShortToast(R.string.completeinfo_failed);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                //取消 progress dialog
                initCloseProgressDialog();
                // Every HTTP-level failure shows the same timeout message, whatever the status
                // code.
                showShortToast(R.string.completeinfo_timeout);
            }
        }).modifyMeInfo(meInfoRequest);

    }


    //展示性别选择
    public void showSexPopupWindow_WheelView() {
        // Builds a fresh gender popup on each call and replaces sexPopWindow, so the dismiss
        // handlers close the popup that is currently shown.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        //引入窗口配置文件
        View view = inflater.inflate(R.layout.view_choosesex, null);
        //Wheel
        final WheelView sexWheel = (WheelView) view.findViewById(R.id.wheelView);

        // Order matters: index 0 is male and index 1 is female. That lets sexId serve both as the
        // wheel position and as the stored value.
        ArrayList<String> data = new ArrayList<>();
        data.add(getString(R.string.male));
        data.add(getString(R.string.female));
        sexWheel.setData(data);
        //初始化默认性别
        sexWheel.setDefault(sexId);

        //取消按钮
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        //取消按钮点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //撤销窗口显示
                if (sexPopWindow != null && sexPopWindow.isShowing()) {
                    sexPopWindow.dismiss();
                }
            }
        });
        //确定按钮
        TextView ok = (TextView) view.findViewById(R.id.ok);
        // OK copies the wheel's selection into sex, sexId and the visible label. Cancel and the
        // shadow area only dismiss.
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ModifyMyInfoFragment.this.sex = sexWheel.getSelectedText();
                // Any index other than 0 becomes 1. With two entries that is exactly the female
                // entry.
                if (sexWheel.getSelected() == 0) {
                    sexId = 0;
                } else {
                    sexId = 1;
                }
                mSex.setText(ModifyMyInfoFragment.this.sex);
                //撤销窗口显示
                if (sexPopWindow != null && sexPopWindow.isShowing()) {
                    sexPopWindow.dismiss();
                }
            }
        });
        //阴影部分点击事件
        View viewShadow = view.findViewById(R.id.shadow_root);
        // The shadow area fills the rest of the full-height popup, so a tap above the wheel closes
        // it without a change.
        viewShadow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //撤销窗口显示
                if (sexPopWindow != null && sexPopWindow.isShowing()) {
                    sexPopWindow.dismiss();
                }
            }
        });

        //创建窗口
        sexPopWindow = new PopupWindow(getActivity());
        // The popup is sized to mRootView's current width and height. This relies on the root
        // having been laid out, which holds once the user can click.
        sexPopWindow.setContentView(view);
        //设置PopupWindow的宽
        sexPopWindow.setWidth(mRootView.getWidth());
        //设置PopupWindow的背景图,一定要设置，不然不会自动消失
        ColorDrawable dw = new ColorDrawable(0x70000000);
        // 0x70000000 is a semi-transparent black that dims the screen behind the wheel.
        sexPopWindow.setBackgroundDrawable(dw);
        // The full root height lets the shadow cover the whole screen while the wheel layout sits
        // at the bottom.
        int height = mRootView.getHeight();
        LogUtils.d("height--->" + height);
        //设置PopupWindow的高
        sexPopWindow.setHeight(height);
        //设置弹出窗体可获取焦点
        sexPopWindow.setFocusable(true);
        //触摸
        sexPopWindow.setTouchable(true);
        //点击其他地方隐藏
        sexPopWindow.setOutsideTouchable(true);
        //动画效果
        sexPopWindow.setAnimationStyle(R.style.dialog_anin_rise_style);
        //显示的位置
        sexPopWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }


    //展示国家地区选择
    public void showProvincePopupWindow_WheelView() {
        // Builds a two-wheel country/region popup. The country wheel's indexes match countryList,
        // and changing the country rebuilds the region wheel.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        //引入窗口配置文件
        View view = inflater.inflate(R.layout.view_choosecountry, null);
        //国家Wheel
        final WheelView countryWheel = (WheelView) view.findViewById(R.id.country_wheelView);
        //地区Wheel
        final WheelView provinceWheel = (WheelView) view.findViewById(R.id.province_vwheelView);

        //国家名称数据
        ArrayList<String> countryStringList = getCountryStringList(countryList);
        //当前默认选中位置
        int currentPosition = 0;
        // Without a saved country code, the start position comes from the system language: China
        // for Chinese, Japan for Japanese, the United States for any other. A saved code is looked
        // up by findCountryPositionInData instead; a lookup that fails falls back to position 0.
        if (TextUtils.isEmpty(countryID)) {
            //当前用户选择的国家编码为空，则按系统语言默认定位：1--中国；3--日本；其他--美国
            int systemLocale = LocaleUtils.getSystemLocale(getActivity());
            if (systemLocale == LocaleUtils.LOCALE_ZH) {
                currentPosition = findChinaPositionInData();
            } else if (systemLocale == LocaleUtils.LOCALE_JA) {
                currentPosition = findJPPositionInData();
            } else {
                currentPosition = findUSAPositionInData();
            }
        } else {
            //当前用户选择的国家编码不为空，从国家列表中搜索并设置默认位置
            currentPosition = findCountryPositionInData();
        }
        //初始化国家加载数据
        countryWheel.setData(countryStringList);
        // The region list is built for the same start position, so both wheels begin consistent.
        countryWheel.setDefault(currentPosition);
        //初始化省份加载数据
        ArrayList<String> provinceStringList = findProvinceDataLogic(currentPosition);
        // Only code 86 and code 1 yield a real region list. Any other country gets one empty
        // entry, so the region wheel is never empty.
        provinceWheel.setData(provinceStringList);

        //国家设置选中监听器
        countryWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                //更新地区数据
                ArrayList<String> dataTemp = findProvinceDataLogic(id);
                // After a country change, the region wheel starts on its second entry when there
                // is more than one, otherwise on the single empty entry. For example, a country
                // with 30 regions starts on index 1.
                provinceWheel.setData(dataTemp);
                // The size is always at least 1, because findProvinceDataLogic adds "" for
                // countries without regions.
                if (dataTemp.size() > 1) {
                    provinceWheel.setDefault(1);
                } else {
                    provinceWheel.setDefault(0);
                }
            }

        });

        //取消按钮
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        //取消按钮点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //撤销窗口显示
                if (provincePopWindow != null && provincePopWindow.isShowing()) {
                    provincePopWindow.dismiss();
                }
            }
        });
        //确定按钮
        TextView ok = (TextView) view.findViewById(R.id.ok);
        // OK shows "country region" in the label. For a country without regions the empty region
        // name leaves a trailing space.
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //国家名称
                String country = countryWheel.getSelectedText();
                //地区名称
                String province = provinceWheel.getSelectedText();
                //设置国家地区名称
                mCountry.setText(country + " " + province);
                //保存国家、地区ID
                int countryPosition = countryWheel.getSelected();
                // The positions, not the displayed text, are turned into codes, so the wheel order
                // must match countryList and the province asset order.
                int provincePosition = provinceWheel.getSelected();
                // Sets countryID and provinceID; modifyAction sends them as country and region.
                ensureCountryID(countryPosition, provincePosition);
                //撤销窗口显示
                if (provincePopWindow != null && provincePopWindow.isShowing()) {
                    provincePopWindow.dismiss();
                }
            }
        });
        //阴影部分点击事件
        View viewShadow = view.findViewById(R.id.shadow_root);
        viewShadow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //撤销窗口显示
                if (provincePopWindow != null && provincePopWindow.isShowing()) {
                    provincePopWindow.dismiss();
                }
            }
        });

        //创建窗口
        provincePopWindow = new PopupWindow(getActivity());
        // Same window setup as the gender popup: root-sized, dimmed backdrop, focusable, dismissed
        // from outside.
        provincePopWindow.setContentView(view);
        //设置PopupWindow的宽
        provincePopWindow.setWidth(mRootView.getWidth());
        //设置PopupWindow的背景图,一定要设置，不然不会自动消失
        ColorDrawable dw = new ColorDrawable(0x70000000);
        provincePopWindow.setBackgroundDrawable(dw);
        // mRootView must be laid out; a height of 0 would give an empty window.
        int height = mRootView.getHeight();
        LogUtils.d("height--->" + height);
        //设置PopupWindow的高
        provincePopWindow.setHeight(height);
        //设置弹出窗体可获取焦点
        provincePopWindow.setFocusable(true);
        //触摸
        provincePopWindow.setTouchable(true);
        //点击其他地方隐藏
        provincePopWindow.setOutsideTouchable(true);
        //动画效果
        provincePopWindow.setAnimationStyle(R.style.dialog_anin_rise_style);
        //显示的位置
        provincePopWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }


    //获取全球国家的数据
    public List<CountryBean> getCountryBeanList() {
        // Starts with an empty list, so a failed asset read returns an empty list instead of null.
        List<CountryBean> list = new ArrayList<>();
        try {
            // Reads the bundled asset all_country_code.json and converts the stream to a string
            // with Utility.convertStreamToString.
            InputStream inputStream = getActivity().getAssets().open("all_country_code.json");
            String countryJsonText = Utility.convertStreamToString(inputStream);
            //变成对象
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic List<CountryBean> type so Gson can build
            // CountryBean elements.
            list = gson.fromJson(countryJsonText, new TypeToken<List<CountryBean>>() {
            }.getType());
        } catch (IOException e) {
            // Only IOException is caught; a malformed JSON error from Gson propagates to the
            // caller.
            e.printStackTrace();
        }
        return list;
    }

    //返回国家名称数据
    public ArrayList<String> getCountryStringList(List<CountryBean> list) {
        // Keeps the order of list, so index i on the wheel names list.get(i).
        ArrayList<String> dataList = new ArrayList<>();
        //获取国家名称，1--中文；3--日文；其他--英文
        int systemLocale = LocaleUtils.getSystemLocale(getActivity());
        // The language picks the name field: cn for Chinese, ja for Japanese, en for anything
        // else.
        if (systemLocale == LocaleUtils.LOCALE_ZH) {
            for (CountryBean countryBean : list) {
                dataList.add(countryBean.cn);
            }
        } else if (systemLocale == LocaleUtils.LOCALE_JA) {
            for (CountryBean countryBean : list) {
                dataList.add(countryBean.ja);
            }
        } else {
            for (CountryBean countryBean : list) {
                dataList.add(countryBean.en);
            }
        }
        return dataList;
    }

    //根据选中的位置确定国家ID和省份ID
    public void ensureCountryID(int countryPosition, int provincePosition) {
        // Indexes countryList directly; a position outside the list throws. The code is stored as
        // text, e.g. code 86 becomes "86".
        countryID = countryList.get(countryPosition).code + "";
        //选中省份的ID
        List<ProvinceBean> dataList = new ArrayList<>();
        // Reloads the same province asset that findProvinceDataLogic used for the names, so
        // provincePosition indexes beans in the same order.
        if (countryList.get(countryPosition).code == 86) {
            //中国
            dataList.addAll(getChinaBeanData());
        } else if (countryList.get(countryPosition).code == 1) {
            //美国
            dataList.addAll(getUSABeanData());
        } else {
            //无省份数据
            ProvinceBean provinceBean = new ProvinceBean();
            // A single blank bean mirrors the single "" entry shown on the region wheel, so
            // position 0 resolves to that bean's code.
            dataList.add(provinceBean);
        }
        try {
            // A position past the end of the list, for example from a region wheel left on an
            // older list, lands in the catch and clears provinceID.
            provinceID = dataList.get(provincePosition).code + "";
        } catch (Exception ex) {
            ex.printStackTrace();
            provinceID = "";
        }
    }


    /**
     * Maps a country wheel position to the region names that wheel should show. Code 86 loads the
     * Chinese province asset, code 1 loads the US states asset, and any other code gets a single
     * empty name.
     */
    public ArrayList<String> findProvinceDataLogic(int id) {
        ArrayList<String> provinceData = new ArrayList<>();
        // id is a country wheel position and must be within countryList, or get throws.
        CountryBean countryBean = countryList.get(id);
        if (countryBean.code == 86) {
            //中国
            provinceData.addAll(getChinaData());
        } else if (countryBean.code == 1) {
            //美国
            provinceData.addAll(getUSAData());
        } else {
            //无省份数据
            provinceData.add("");
        }
        return provinceData;
    }

    //从服务器上拉取的国家编码 -- countryID --在国家列表中搜索并返回位置
    public int findCountryPositionInData() {
        // Returns 0 when no code matches countryID, or when countryID is null, so the wheel falls
        // back to the first country.
        int targetPosition = 0;
        for (int x = 0; x < countryList.size(); x++) {
            String countryCode = countryList.get(x).code + "";
            // The comparison is by text, so countryID must hold the plain decimal code, e.g. "86"
            // and not "086".
            if (countryCode.equals(countryID)) {
                targetPosition = x;
                break;
            }
        }
        return targetPosition;
    }

    //查询国家的位置--中国
    public int findChinaPositionInData() {
        // Searches by the Chinese-name field whatever the UI language, because it compares against
        // a fixed Chinese string. It returns 0 when no entry matches.
        int targetPosition = 0;
        for (int x = 0; x < countryList.size(); x++) {
            if ("中国".equals(countryList.get(x).cn)) {
                targetPosition = x;
                break;
            }
        }
        return targetPosition;
    }

    //查询国家的位置--日本
    public int findJPPositionInData() {
        // Same search as findChinaPositionInData with the Japanese country name; it returns 0 when
        // no entry matches.
        int targetPosition = 0;
        for (int x = 0; x < countryList.size(); x++) {
            if ("日本".equals(countryList.get(x).cn)) {
                targetPosition = x;
                break;
            }
        }
        return targetPosition;
    }

    //查询国家的位置--美国
    public int findUSAPositionInData() {
        // Same search again with the name of the United States; it returns 0 when no entry
        // matches.
        int targetPosition = 0;
        for (int x = 0; x < countryList.size(); x++) {
            if ("美国".equals(countryList.get(x).cn)) {
                targetPosition = x;
                break;
            }
        }
        return targetPosition;
    }

    //获取中国省份的数据
    public List<String> getChinaData() {
        // The names are produced in asset order. ensureCountryID relies on this, because it maps a
        // region wheel position back to a bean through getChinaBeanData.
        List<String> list = new ArrayList<>();
        //获取系统语言，1--中文；3--日文；其他--英文
        int systemLocale = LocaleUtils.getSystemLocale(getActivity());
        try {
            // A missing asset is only printed, and an empty list is returned.
            InputStream inputStream = getActivity().getAssets().open("china_provinces.json");
            String jsonText = Utility.convertStreamToString(inputStream);
            //变成对象
            Gson gson = new Gson();
            List<ProvinceBean> provinceBeenList = gson.fromJson(jsonText, new TypeToken<List<ProvinceBean>>() {
            }.getType());
            // The language test is repeated for every entry; it picks cn, ja or en as
            // getCountryStringList does.
            for (int k = 0; k < provinceBeenList.size(); k++) {
                if (systemLocale == LocaleUtils.LOCALE_ZH) {
                    list.add(provinceBeenList.get(k).cn);
                } else if (systemLocale == LocaleUtils.LOCALE_JA) {
                    list.add(provinceBeenList.get(k).ja);
                } else {
                    list.add(provinceBeenList.get(k).en);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    //获取美国州的数据
    public List<String> getUSAData() {
        // Mirror of getChinaData for united_states.json, with the same ordering rule against
        // getUSABeanData.
        List<String> list = new ArrayList<>();
        //获取系统语言，1--中文；3--日文；其他--英文
        int systemLocale = LocaleUtils.getSystemLocale(getActivity());
        try {
            InputStream inputStream = getActivity().getAssets().open("united_states.json");
            String jsonText = Utility.convertStreamToString(inputStream);
            //变成对象
            Gson gson = new Gson();
            List<ProvinceBean> provinceBeenList = gson.fromJson(jsonText, new TypeToken<List<ProvinceBean>>() {
            }.getType());
            for (int k = 0; k < provinceBeenList.size(); k++) {
                if (systemLocale == LocaleUtils.LOCALE_ZH) {
                    list.add(provinceBeenList.get(k).cn);
                } else if (systemLocale == LocaleUtils.LOCALE_JA) {
                    list.add(provinceBeenList.get(k).ja);
                } else {
                    list.add(provinceBeenList.get(k).en);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    //根据国家Code和国家的省市Code，返回国家地区的名称
    public String findCountryAndProvince(String countryCode, String provinceCode) {
        // Builds the label "country region" from server codes. An unknown country code gives an
        // empty country name, and unmatched or absent regions leave just "country ".
        String countryAndProvince = "";
        //中国还是美国
        String countryName = "";
        List<CountryBean> countryBeanList = new ArrayList<>();
        try {
            // Reads the country asset again instead of using countryList; bindMyInfo calls this
            // method.
            InputStream inputStream = getActivity().getAssets().open("all_country_code.json");
            String countryJsonText = Utility.convertStreamToString(inputStream);
            //变成对象
            Gson gson = new Gson();
            countryBeanList = gson.fromJson(countryJsonText, new TypeToken<List<CountryBean>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stops at the first code whose text equals countryCode. A null countryCode matches
        // nothing.
        for (int x = 0; x < countryBeanList.size(); x++) {
            String key = countryBeanList.get(x).code + "";
            if (key.equals(countryCode)) {
                //获取国家名称，1--中文；3--日文；其他--英文
                int systemLocale = LocaleUtils.getSystemLocale(getActivity());
                if (systemLocale == LocaleUtils.LOCALE_ZH) {
                    countryName = "" + countryBeanList.get(x).cn;
                } else if (systemLocale == LocaleUtils.LOCALE_JA) {
                    countryName = "" + countryBeanList.get(x).ja;
                } else {
                    countryName = "" + countryBeanList.get(x).en;
                }
                break;
            }
        }
        // The trailing space is kept even when no region follows, e.g. "86" with an unknown region
        // gives the country name followed by one space.
        countryAndProvince = countryName + " ";
        List<ProvinceBean> provinceBeanList = new ArrayList<>();
        // Regions exist only for codes "86" and "1"; other countries return right after the
        // country name.
        if ("86".equals(countryCode)) {
            //中国
            provinceBeanList.addAll(getChinaBeanData());
        } else if ("1".equals(countryCode)) {
            //美国
            provinceBeanList.addAll(getUSABeanData());
        }
        //对比地区
        if (!Utility.isCollectionEmpty(provinceBeanList)) {
            // Returns on the first matching region code, with the name chosen by language as for
            // the country.
            for (int i = 0; i < provinceBeanList.size(); i++) {
                String key = provinceBeanList.get(i).code + "";
                if (key.equals(provinceCode)) {
                    //获取地区名称，1--中文；3--日文；其他--英文
                    int systemLocale = LocaleUtils.getSystemLocale(getActivity());
                    if (systemLocale == LocaleUtils.LOCALE_ZH) {
                        return countryAndProvince + provinceBeanList.get(i).cn;
                    } else if (systemLocale == LocaleUtils.LOCALE_JA) {
                        return countryAndProvince + provinceBeanList.get(i).ja;
                    } else {
                        return countryAndProvince + provinceBeanList.get(i).en;
                    }
                }
            }
            // No region matched, so only the country part is returned.
            return countryAndProvince;
        }
        return countryAndProvince;
    }

    //获取中国省份的数据
    public List<ProvinceBean> getChinaBeanData() {
        // Bean version of getChinaData, used where region codes are needed. It returns an empty
        // list if the asset cannot be read.
        List<ProvinceBean> list = new ArrayList<>();
        try {
            InputStream inputStream = getActivity().getAssets().open("china_provinces.json");
            String jsonText = Utility.convertStreamToString(inputStream);
            //变成对象
            Gson gson = new Gson();
            list = gson.fromJson(jsonText, new TypeToken<List<ProvinceBean>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    //获取美国州的数据
    public List<ProvinceBean> getUSABeanData() {
        // Bean version of getUSAData, used for region code lookups. It returns an empty list if
        // the asset cannot be read.
        List<ProvinceBean> list = new ArrayList<>();
        try {
            InputStream inputStream = getActivity().getAssets().open("united_states.json");
            String jsonText = Utility.convertStreamToString(inputStream);
            //变成对象
            Gson gson = new Gson();
            list = gson.fromJson(jsonText, new TypeToken<List<ProvinceBean>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }


    //展示出生年月日
    public void showAgePopupWindow_WheelView() {
        // Builds a three-wheel year/month/day popup. The lists are final so the select listeners
        // can refill the day list in place.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        //引入窗口配置文件
        View view = inflater.inflate(R.layout.view_chooseage, null);
        //年Wheel
        final WheelView year_wheelView = (WheelView) view.findViewById(R.id.year_wheelView);
        //月Wheel
        final WheelView month_wheelView = (WheelView) view.findViewById(R.id.month_wheelView);
        //日Wheel
        final WheelView day_wheelView = (WheelView) view.findViewById(R.id.day_wheelView);
        //三个数据一共的赋值
        final ArrayList<String> yearData = new ArrayList<>();
        // The data lists are final because the listeners capture them. The day list is cleared and
        // refilled instead of replaced.
        final ArrayList<String> monthData = new ArrayList<>();
        final ArrayList<String> dayData = new ArrayList<>();
        //获取当前年份
        String currentYearString = new SimpleDateFormat("yyyy").format(new Date());
        // The current year comes from the device clock, formatted as "yyyy" and parsed back to an
        // int.
        int currentYear = Integer.valueOf(currentYearString);
        final int thisYear = currentYear;
        //数据的个数
        int yearCount = 0;
        // The years run from the current year down to 1900, newest first. For example, a current
        // year 124 past 1900 gives pastYear 124 and 125 entries. If the clock is at or before
        // 1900, 40 years are listed instead.
        int pastYear = 0;
        //如果系统时间大于1900年，那么从1900开始计算年龄
        if ((currentYear - 1900) > 0) {
            //间隔
            pastYear = currentYear - 1900;
            // The +1 includes both end years in the range.
            yearCount = pastYear + 1;
        } else {
            //默认往前推40年
            yearCount = 40;
        }
        //年份
        for (int i = 0; i < yearCount; i++) {
            // Index 0 is the current year. This is why the empty-birthday default of 0 selects the
            // current year.
            yearData.add((currentYear - i) + "");
        }
        //月份
        monthData.clear();
        // Month entries are the unpadded "1" to "12", matching the unpadded month in birthday.
        for (int i = 0; i < 12; i++) {
            monthData.add((i + 1) + "");
        }
        //天数
        dayData.clear();
        //按生日的年月计算天数，没有生日时按当前年份的1月
        int daysInNewMonth = TextUtils.isEmpty(birthday) ? getDayCount(currentYear, 1)
                : getDayCount(Integer.valueOf(birthday.split("-")[0]), Integer.valueOf(birthday.split("-")[1]));
        // The day wheel first lists the days of the birthday's month, or January of the current
        // year when there is none. A later year or month change rebuilds it.
        for (int i = 0; i < daysInNewMonth; i++) {
            dayData.add((i + 1) + "");
        }
        // setData must come before setDefault, because the defaults are indexes into these lists.
        year_wheelView.setData(yearData);
        month_wheelView.setData(monthData);
        day_wheelView.setData(dayData);

        //设定默认数据
        if (TextUtils.isEmpty(birthday)) {
            //没有生日信息,默认定位到首个数据
            year_wheelView.setDefault(0);
            month_wheelView.setDefault(0);
            day_wheelView.setDefault(0);
        } else {
            // Each part of birthday is looked up by text. A part that is not in its list, such as
            // a year before the earliest listed, falls back to position 0.
            String[] strings = birthday.split("-");
            //年份
            int yearPosition = findPosInDataList(yearData, strings[0]);
            // The year position is found by matching the text of the birthday's year against
            // yearData.
            year_wheelView.setDefault(yearPosition);
            //月份
            int monthPosition = findPosInDataList(monthData, strings[1]);
            month_wheelView.setDefault(monthPosition);
            //日子
            int dayPosition = findPosInDataList(dayData, strings[2]);
            day_wheelView.setDefault(dayPosition);
        }

        //年--设置选中监听器
        year_wheelView.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                //更新日的数据
                int year = Integer.valueOf(yearData.get(id));
                // The year comes from the data list for the new index. The month is read from the
                // other wheel's current text.
                int month = Integer.valueOf(month_wheelView.getSelectedText());
                // Rebuilding the day list on each change keeps the day count right. For example,
                // February of 2000 gives 29 entries, February of 1900 gives 28.
                dayData.clear();
                //获取日的数据个数
                int daysInNewMonthTemp = getDayCount(year, month);
                for (int i = 0; i < daysInNewMonthTemp; i++) {
                    dayData.add((i + 1) + "");
                }
                // After a refill the day wheel is reset to day 1, so a previously chosen day is
                // not kept.
                day_wheelView.setData(dayData);
                // Resetting to index 0 also keeps the selection inside the new list when the month
                // becomes shorter.
                day_wheelView.setDefault(0);
            }
        });
        //月--设置选中监听器
        month_wheelView.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                //更新日的数据
                int year = Integer.valueOf(year_wheelView.getSelectedText());
                // Mirror of the year listener: the month comes from the new index and the year
                // from the year wheel.
                int month = Integer.valueOf(monthData.get(id));
                dayData.clear();
                //获取日的数据个数
                int daysInNewMonthTemp = getDayCount(year, month);
                for (int i = 0; i < daysInNewMonthTemp; i++) {
                    dayData.add((i + 1) + "");
                }
                day_wheelView.setData(dayData);
                day_wheelView.setDefault(0);
            }
        });

        //取消按钮
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        //取消按钮点击事件
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //撤销窗口显示
                if (agePopWindow != null && agePopWindow.isShowing()) {
                    agePopWindow.dismiss();
                }
            }
        });
        //确定按钮
        TextView ok = (TextView) view.findViewById(R.id.ok);
        // OK joins the three texts as "year-month-day" without padding, the same shape bindMyInfo
        // produces and the next popup parses.
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String year = year_wheelView.getSelectedText();
                String month = month_wheelView.getSelectedText();
                String day = day_wheelView.getSelectedText();
                //年龄
                int birthYear = Integer.valueOf(year);
                // Age is the difference in years only, so a birthday later in the current year
                // still counts as a full year.
                age = thisYear - birthYear;
                //生日
                birthday = year + "-" + month + "-" + day;
                //设置生日
                mBirthday.setText(birthday);

                //撤销窗口显示
                if (agePopWindow != null && agePopWindow.isShowing()) {
                    agePopWindow.dismiss();
                }
            }
        });
        //阴影部分点击事件
        View viewShadow = view.findViewById(R.id.shadow_root);
        viewShadow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //撤销窗口显示
                if (agePopWindow != null && agePopWindow.isShowing()) {
                    agePopWindow.dismiss();
                }
            }
        });

        //创建窗口
        agePopWindow = new PopupWindow(getActivity());
        // Same window setup as the other popups, with the date wheels sitting at the bottom of a
        // full-height window.
        agePopWindow.setContentView(view);
        //设置PopupWindow的宽
        agePopWindow.setWidth(mRootView.getWidth());
        //设置PopupWindow的背景图,一定要设置，不然不会自动消失
        ColorDrawable dw = new ColorDrawable(0x70000000);
        agePopWindow.setBackgroundDrawable(dw);
        int height = mRootView.getHeight();
        LogUtils.d("height--->" + height);
        //设置PopupWindow的高
        agePopWindow.setHeight(height);
        //设置弹出窗体可获取焦点
        agePopWindow.setFocusable(true);
        //触摸
        agePopWindow.setTouchable(true);
        //点击其他地方隐藏
        agePopWindow.setOutsideTouchable(true);
        //动画效果
        agePopWindow.setAnimationStyle(R.style.dialog_anin_rise_style);
        //显示的位置
        agePopWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

    //返回条目在数据中的下标
    public int findPosInDataList(ArrayList<String> dataList, String timeString) {
        // Returns the index of the first exact text match, or 0 when nothing matches. Callers
        // therefore land on the first entry instead of failing.
        int pos = 0;
        for (int x = 0; x < dataList.size(); x++) {
            String target = dataList.get(x);
            if (timeString.equals(target)) {
                pos = x;
                break;
            }
        }
        return pos;
    }


    // 返回月份有多少天
    public int getDayCount(int year, int month) {
        // dayNum stays 0 for a month outside 1 to 12, which would produce an empty day list.
        int dayNum = 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayNum = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                dayNum = 30;
                break;
            // February's length depends on isLeapYear, so the year must be passed even though the
            // other months ignore it.
            case 2:
                // 如果是2月，判断是否是闰年
                if (isLeapYear(year)) {
                    //闰年
                    dayNum = 29;
                } else {
                    //平年
                    dayNum = 28;
                }
                break;
        }
        return dayNum;
    }

    // 判断是不是闰年
    public boolean isLeapYear(int year) {
        //正常是4的整数倍的话，就是闰年

        //例外是100的整数倍的话，则需要400的整数倍才是闰年
        boolean rel = false;
        // Century years need divisibility by 400: 1900 gives false, 2000 gives true. Other years
        // need divisibility by 4, e.g. 1996 gives true.
        if (year % 100 == 0) {//判断整百
            if (year % 400 == 0) {//判断能否被400整除
                rel = true;
            }
        } else if (year % 4 == 0) {
            //如果能够被4整除，则是闰年
            rel = true;
        } else {
            //其他的情况是平年
            rel = false;
        }
        return rel;
    }


    //选择图片
    public void showChoosePhotoType() {
        // Both choices set a fresh imageName first. Every later step of the avatar flow (camera
        // output, crop output, upload source) uses that one name.
        new ActionSheetDialog(getActivity())
                .builder()
                .setTitle(getString(R.string.choose_via))
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.choose_via_takephoto), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //照相
                                imageName = "avatar_" + CommonUtils.getNowTime() + ".jpg";
                                // The camera writes the photo to imageName under the upload media
                                // folder, and onActivityResult reopens that path for cropping.
                                Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
                                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mainApp.getUploadMediaPath(), imageName)));
                                //相机请求值
                                startActivityForResult(camera, Constant.REQUEST_CODE.TAKE_PHOTO);
                            }
                        })
                .addSheetItem(getString(R.string.choose_via_album), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //相册
                                imageName = "avatar_" + CommonUtils.getNowTime() + ".jpg";
                                // Picking from the gallery writes no file. The picked image's URI
                                // comes back in the result data, and only the crop step creates
                                // imageName.
                                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                //相册请求值
                                startActivityForResult(pickIntent, Constant.REQUEST_CODE.GET_PHOTO_FROM_ALBUM);
                            }
                        }).show();
    }

    /*
       第二步， 裁剪图片
       (1)Uri uri：图片的地址
       (2)int originPhotoSize：裁剪输出图片的尺寸
     */
    private void startPhotoZoom(Uri uri, int originPhotoSize) {
        //构建裁剪Intent
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The crop screen is asked to write its result to the imageName file instead of returning
        // bitmap data. For a camera photo that overwrites the original shot.
        intent.setDataAndType(uri, "image/*");
        //设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", originPhotoSize);
        intent.putExtra("outputY", originPhotoSize);
        //不直接返回bitmap数据，而是写入输出文件
        intent.putExtra("return-data", false);
        //传出缓存，指定输出的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mainApp.getUploadMediaPath(), imageName)));
        //指定输出的格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        // A 1:1 aspect with an equal output size, which callers pass as 240, yields a square
        // avatar, e.g. 240x240.
        intent.putExtra("noFaceDetection", true); // no face detection
        //执行intent 携带裁剪请求标记的值
        startActivityForResult(intent, Constant.REQUEST_CODE.CORP_IMAGE);
    }


    //返回一个已经清空内容的裁剪临时文件
    public File createTempPicPath() {
        // The name carries a second-resolution timestamp, so two calls in the same second reuse
        // and reset the same file.
        String addCameraPicNameCompress = "avatar_crop_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        File copyTo = new File(mainApp.getUploadMediaPath(), addCameraPicNameCompress);
        try {
            // Any existing file with that name is deleted and recreated empty before compression
            // writes into it.
            if (copyTo.exists()) {
                copyTo.delete();
            }
            // An IOException is only printed. The File is returned even if it could not be
            // created.
            copyTo.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return copyTo;
    }


    //开始上传某张图片
    public void uploadImage(final String imagePath) {
        //首先压缩图片
        //重新创建一个清空过内容的裁剪临时文件
        File croppedFile = createTempPicPath();

        // imagePath is the cropped image. Compression writes a new, smaller file that is the one
        // shown and uploaded.
        LogUtils.d("原文件大小-->" + FileUtils.getAutoFileOrFilesSize(imagePath));
        LogUtils.d("待压缩进入的文件大小-->" + FileUtils.getAutoFileOrFilesSize(croppedFile.getAbsolutePath()));

        //开始压缩图片
        try {
            // A compression failure is only logged. The avatar view and the upload still use the
            // possibly empty file.
            CloudBitmapUtils.compressPhoto(imagePath, croppedFile.getAbsolutePath(), Bitmap.CompressFormat.JPEG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //图片加载展示
        LogUtils.d("压缩后文件大小-->" + FileUtils.getAutoFileOrFilesSize(croppedFile.getAbsolutePath()));
        LogUtils.d("压缩后文件路径-->" + croppedFile.getAbsolutePath());
        // Shows the compressed local file at once with the round-avatar options, before the upload
        // finishes.
        Glide.with(this).load(croppedFile.getAbsolutePath())
                .apply(glideOptions)
                .into(mAvatar);

        //真实路径
        final String realPath = mainApp.getAvatarUrlBase() + "avatar/" + croppedFile.getName();
        // The URL is assigned only when the upload succeeds, so a failed upload leaves the saved
        // avatar as it was.
        LogUtils.d("真实路径--->" + realPath);

        // 构造上传请求，上传的是压缩后的图片
        PutObjectRequest put = new PutObjectRequest("drone", "avatar/" + croppedFile.getName(), croppedFile.getAbsolutePath());

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // The object key uses the compressed file's name, which matches realPath, and the content
        // is read from that file.
        mainApp.getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Only a successful put reaches this branch. Here the avatar URL used by the next
                // save is replaced.
                LogUtils.d("PutObject:UploadSuccess");
                LogUtils.d("ETag:" + result.getETag());
                LogUtils.d("ReturnBody:" + result.getServerCallbackReturnBody());
                LogUtils.d("RequestId:" + result.getRequestId());

                showShortToast(R.string.completeinfo_upload_avatar_success);

                // The stored URL takes effect only when the user saves. Uploading alone does not
                // change the profile on the server.
                realAliOSSPath = realPath;
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                //上传失败
                showShortToast(R.string.completeinfo_upload_avatar_failed);

                //请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                // Client errors and service errors are reported through separate arguments, and
                // either may be null.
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

    //通过requestCode进行判断，data携带有用户返回的消息，功能方便透传数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1--代表操作成功,点击了确定按钮
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK results are handled: a camera shot or gallery pick leads to crop, and
            // a finished crop leads to upload. Any other result code skips straight to the super
            // call.
            switch (requestCode) {
                //相机请求值
                case Constant.REQUEST_CODE.TAKE_PHOTO:
                    // Crops the file the camera just wrote, at 240 pixels per side.
                    startPhotoZoom(Uri.fromFile(new File(mainApp.getUploadMediaPath(), imageName)), 240);
                    break;
                //相册请求值
                case Constant.REQUEST_CODE.GET_PHOTO_FROM_ALBUM:
                    //获取到了图片数据，开始跳转到裁剪窗口
                    if (data != null) {
                        // Without result data there is no picked image, so the flow stops.
                        startPhotoZoom(data.getData(), 240);
                    }
                    break;
                //裁剪请求值
                case Constant.REQUEST_CODE.CORP_IMAGE:
                    //图片上传
                    uploadImage(new File(mainApp.getUploadMediaPath(), imageName).getAbsolutePath());
                    break;
            }
        }
        // The super call runs for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }


    //获取个人信息
    private void getMeInfo() {
        // Fetches the profile once per view creation. The outcome decides whether saving is
        // allowed and fills the form.
        new AsyncApi(getActivity(), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The dialog is closed at the start of both result callbacks.
                initProgressDialog(getString(R.string.loading), true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                //取消 progress dialog
                initCloseProgressDialog();
                if (responseBody != null) {
                    try {
                        String json = new String(responseBody, "UTF-8");
                        LogUtils.d("个人数据-->" + json);
                        // myInfo is assigned even when res reports failure. Saving stays blocked
                        // in that case because the flag below is never set.
                        myInfo = new Gson().fromJson(json, UserInfoResponse.class);
                        // The flag is set before bindMyInfo runs. An exception thrown while
                        // binding still reaches the catch below, with saving already enabled.
                        if (myInfo.res.isSuccess) {
                            //设置已经获取到数据
                            receiveInfoFromInternet = true;
                            //右侧保存按钮点亮
                            tvSave.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                            //绑定数据
                            bindMyInfo();
                        } else {
                            //请求失败，按系统语言选择描述：1--中文；3--日文；其他--英文
                            int systemLocale = LocaleUtils.getSystemLocale(getActivity());
                            if (systemLocale == LocaleUtils.LOCALE_ZH) {
                                showShortToast(myInfo.res.description);
                            } else if (systemLocale == LocaleUtils.LOCALE_JA) {
                                showShortToast(myInfo.res.descriptionJp);
                            } else {
                                showShortToast(myInfo.res.descriptionEnglish);
                            }
                        }
                    } catch (Exception ex) {
                        // A parse failure shows the load failure; save stays grey and blocked.
                        ex.printStackTrace();
                        // The toast is skipped once the fragment has left its activity, since
                        // getString needs a context.
                        if (getActivity() != null) {
                            showShortToast(getString(R.string.data_load_failed));
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                //取消 progress dialog
                initCloseProgressDialog();
                // Returns early after detachment, before touching the views or the context.
                if (getActivity() == null) {
                    return;
                }
                //设置未从网络获取到
                receiveInfoFromInternet = false;
                //右侧保存按钮变暗
                tvSave.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_500));

                // Any transport failure, including a retried load, turns saving off again and
                // greys the button.
                showShortToast(getString(R.string.data_load_failed));
            }
        }).getMeInfo();
    }


    //绑定网络获取到的个人数据
    public void bindMyInfo() {
        // Without a parsed response there is nothing to show, and the form keeps its layout
        // defaults.
        if (myInfo == null) {
            return;
        }
        String avatar = myInfo.getUserInfo().avatar;
        // The raw server value is stored before the base URL is prefixed, so a save without a new
        // upload sends back exactly what the server gave.
        realAliOSSPath = avatar;
        // Only a non-empty value without an "http" prefix is treated as a key relative to the
        // avatar base URL.
        if (avatar != null && avatar.length() > 0 && !avatar.startsWith("http")) {
            avatar = mainApp.getAvatarUrlBase() + myInfo.getUserInfo().avatar;
        }
        //图片加载
        Glide.with(this).load(avatar)
                .apply(glideOptions)
                .into(mAvatar);
        //邮箱
        String email = myInfo.getUserInfo().email;
        // A valid stored email hides the email row, so it cannot be changed. modifyAction then
        // sends the stored email and ignores the field.
        if (!TextUtils.isEmpty(email) && CheckUtils.checkEMailIsAvailable(email)) {
            //有合法的邮箱地址，那么这一项就移除,不能再修改
            mEmailRoot.setVisibility(View.GONE);
        } else {
            mEmailRoot.setVisibility(View.VISIBLE);
        }
        //昵称
        mNick.setText(myInfo.getUserInfo().nickname);
        //性别
        //0--男
        //1--女
        if (myInfo.getUserInfo().gender == 0) {
            // Gender 0 maps to male; any other value, not only 1, maps to female with sexId 1.
            sex = getString(R.string.male);
            sexId = 0;
        } else {
            sex = getString(R.string.female);
            sexId = 1;
        }
        mSex.setText(sex);
        //备注
        if (TextUtils.isEmpty(myInfo.getUserInfo().note)) {
            // A missing note shows as empty; the name, phone and address fields below are not
            // checked this way.
            mRemark.setText("");
        } else {
            mRemark.setText(myInfo.getUserInfo().note + "");
        }
        //国家地区
        countryID = myInfo.getUserInfo().country;
        // The codes are kept so that an unchanged region is sent back with the next save, and so
        // the region popup can find its start position.
        provinceID = myInfo.getUserInfo().region;
        // Builds the visible label from the asset files rather than from countryList.
        mCountry.setText(findCountryAndProvince(countryID, provinceID));
        //真实姓名
        mName.setText(myInfo.getUserInfo().name + "");
        //联系电话
        mTel.setText(myInfo.getUserInfo().phone + "");
        //年龄
        try {
            // A non-numeric or missing age falls back to 0.
            age = Integer.valueOf(myInfo.getUserInfo().age);
        } catch (Exception e) {
            e.printStackTrace();
            age = 0;
        }
        //生日
        long birth = myInfo.getUserInfo().birthday;
        // The pattern has no padding, e.g. 1 March 1990 formats as "1990-3-1", matching the
        // wheels' "3" and "1" entries.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-M-d");
        String birthDate = "";
        try {
            // The birthday is epoch milliseconds, formatted unpadded as yyyy-M-d (as the date
            // wheel's entries) in the device time zone. A format failure leaves it "", which the
            // date wheel treats as no birthday.
            birthDate = sf.format(new Date(birth));
        } catch (Exception e) {
            e.printStackTrace();
        }
        birthday = birthDate;
        mBirthday.setText(birthDate);
        //详细地区
        mDetailAddress.setText(myInfo.getUserInfo().address + "");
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
