/*
 * Lets the user set a new password for an email and code received as fragment arguments.
 * onCreateView reads the arguments and makes the underline views follow focus. onClick checks the
 * two entries in order and calls modifyPwdAction, which sends a ModifyPwdRequest through
 * AsyncApi.forgetPwdAndReset. A successful BaseResponse shows a toast and finishes the activity
 * one second later; a failed one shows the server's localized description, or a fixed toast when
 * that is empty.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.api.AsyncApi;
import com.bravera.kudroneII.base.FragmentBase;
import com.bravera.kudroneII.bean.request.ModifyPwdRequest;
import com.bravera.kudroneII.bean.response.BaseResponse;
import com.bravera.kudroneII.utils.CheckUtils;
import com.bravera.kudroneII.utils.LocaleUtils;
import com.bravera.kudroneII.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

public class ModifyPwdActivityFragment extends FragmentBase {
    @BindView(R.id.pwdET)
    EditText mPwdET;
    @BindView(R.id.repwdET)
    EditText mRepwdET;
    @BindView(R.id.pwdCheckBottomView)
    View     mPwdCheckBottomView;
    @BindView(R.id.pwdUnCheckBottomView)
    View     mPwdUnCheckBottomView;
    @BindView(R.id.repwdCheckBottomView)
    View     mRepwdCheckBottomView;
    @BindView(R.id.repwdUnCheckBottomView)
    View     mRepwdUnCheckBottomView;
    /**
     * Copied from the arguments in onCreateView and read only when the request is built.
     */
    String   email;
    String   code;

    /**
     * The values travel in the arguments Bundle, which the framework keeps when it re-creates the
     * fragment.
     */
    public static ModifyPwdActivityFragment newInstance(String email, String code) {
        ModifyPwdActivityFragment fragment = new ModifyPwdActivityFragment();

        Bundle param = new Bundle();
        param.putString("email", email);
        param.putString("code", code);
        fragment.setArguments(param);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_pwd, container, false);
        ButterKnife.bind(this, view);

        // getArguments is non-null only when the fragment was created through newInstance; created
        // any other way, this line throws.
        email = getArguments().getString("email");
        code = getArguments().getString("code");

        // Gaining focus shows this field's checked underline and sets the other field's pair to
        // unchecked. Losing focus resets only this field's own pair, because the other field's
        // listener sets its pair when it gains focus.
        mPwdET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPwdCheckBottomView.setVisibility(View.VISIBLE);
                    mPwdUnCheckBottomView.setVisibility(View.GONE);
                    mRepwdCheckBottomView.setVisibility(View.GONE);
                    mRepwdUnCheckBottomView.setVisibility(View.VISIBLE);
                } else {
                    mPwdCheckBottomView.setVisibility(View.GONE);
                    mPwdUnCheckBottomView.setVisibility(View.VISIBLE);
                }
            }
        });
        mRepwdET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPwdCheckBottomView.setVisibility(View.GONE);
                    mPwdUnCheckBottomView.setVisibility(View.VISIBLE);
                    mRepwdCheckBottomView.setVisibility(View.VISIBLE);
                    mRepwdUnCheckBottomView.setVisibility(View.GONE);
                } else {
                    mRepwdCheckBottomView.setVisibility(View.GONE);
                    mRepwdUnCheckBottomView.setVisibility(View.VISIBLE);
                }
            }
        });
        return view;
    }

    @OnClick({R.id.actionbar_back, R.id.confirmModify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.confirmModify:
                // Both entries are trimmed, so spaces at either end count toward neither the
                // length check nor the match.
                final String pwd = mPwdET.getText().toString().trim();
                String confirmPwd = mRepwdET.getText().toString().trim();

                if (TextUtils.isEmpty(pwd)) {
                    showShortToast(R.string.setnewpwd_inputnewpwd);
                    return;
                }
                if (TextUtils.isEmpty(confirmPwd)) {
                    showShortToast(R.string.setnewpwd_inputconfirmnewpwd);
                    return;
                }

                // Length is measured on the trimmed text: "abc 1234" keeps 8 characters and
                // passes, while "  abc12 " trims to 5 and fails.
                if (pwd.length() < 8) {
                    showShortToast(R.string.register_toast_ensurepwdlength);
                    return;
                }
                // Runs after the length check, so a short password gets the length toast rather
                // than the rules text.
                if (!CheckUtils.checkPasswordIsAvailable(pwd)) {
                    showShortToast(getString(R.string.password_rules));
                    return;
                }

                // Compared last, so a mismatch is reported only after the first entry passes every
                // other rule.
                if (!pwd.equals(confirmPwd)) {
                    showShortToast(R.string.setnewpwd_ensuresamewpwd);
                    return;
                }
                modifyPwdAction(pwd);
                break;
        }
    }

    /**
     * Sends the password without checking it again; onClick does the checks before calling it.
     */
    public void modifyPwdAction(final String pwd) {
        AsyncApi asyncApi = new AsyncApi(getActivity(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                initProgressDialog(getString(R.string.saving), true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Closed before decoding, so the dialog is gone even when parsing throws into
                    // the catch.
                    initCloseProgressDialog();
                    String responseStr = new String(responseBody, "UTF-8");
                    LogUtils.d("modifyPwdAction-->" + responseStr);

                    Gson gson = new Gson();
                    BaseResponse response = gson.fromJson(responseStr, BaseResponse.class);
                    if (response != null) {
                        // A body without res makes this line throw, and the catch turns that into
                        // the failure toast.
                        if (response.res.isSuccess) {
                            showShortToast(R.string.setnewpwd_success_relogin);
                            // The Handler is created on the thread running this callback and calls
                            // finish 1000 ms later, so the toast appears while the screen is still
                            // open.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } else {
                            String errorMsg;
                            // Uses the same language choice as the forgot-password flow: ZH reads
                            // description, JA reads descriptionJp, and EN, 0 or any other value
                            // reads descriptionEnglish.
                            switch (LocaleUtils.getSystemLocale(getActivity())) {
                                case 0:
                                    errorMsg = response.res.descriptionEnglish;
                                    break;
                                case LocaleUtils.LOCALE_ZH:
                                    errorMsg = response.res.description;
                                    break;
                                case LocaleUtils.LOCALE_EN:
                                    errorMsg = response.res.descriptionEnglish;
                                    break;
                                case LocaleUtils.LOCALE_JA:
                                    errorMsg = response.res.descriptionJp;
                                    break;
                                default:
                                    errorMsg = response.res.descriptionEnglish;
                                    break;
                            }
                            // An empty localized text falls back to the fixed failure toast; no
                            // other language is tried.
                            if (TextUtils.isEmpty(errorMsg)) {
                                showShortToast(R.string.setnewpwd_failed);
                                return;
                            }
                            showShortToast(errorMsg);
                        }
                    } else {
                        showShortToast(R.string.setnewpwd_failed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast(R.string.setnewpwd_failed);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The failure body is not read; every failure gets the timeout toast.
                initCloseProgressDialog();
                showShortToast(R.string.setnewpwd_timeout);
            }
        });
        ModifyPwdRequest request = new ModifyPwdRequest();
        // email and code come from the arguments read in onCreateView.
        request.email = email;
        request.code = code;
        request.password = pwd;
        request.newPassword = pwd;
        request.oldPassword = pwd;
        asyncApi.forgetPwdAndReset(request);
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
