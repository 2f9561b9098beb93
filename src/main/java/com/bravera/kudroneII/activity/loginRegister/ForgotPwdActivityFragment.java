/*
 * Collects an email address, checks it locally and sends it to the server through
 * AsyncApi.forgetPwd. onClick validates the trimmed input and calls forgotPwdAction, which creates
 * an AsyncApi with a response handler and then sends a ForgetPwdRequest. The handler shows a
 * progress dialog on start and closes it on success or failure. A successful BaseResponse opens
 * ValidateCodeActivity with the email and finishes this screen; other outcomes show the server's
 * localized description or a fixed toast.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.content.Intent;
import android.os.Bundle;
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
import com.bravera.kudroneII.bean.request.ForgetPwdRequest;
import com.bravera.kudroneII.bean.response.BaseResponse;
import com.bravera.kudroneII.utils.CheckUtils;
import com.bravera.kudroneII.utils.LocaleUtils;
import com.bravera.kudroneII.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

public class ForgotPwdActivityFragment extends FragmentBase {
    @BindView(R.id.emailET)
    EditText mEmailET;

    public static ForgotPwdActivityFragment newInstance() {
        return new ForgotPwdActivityFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_pwd, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.actionbar_back, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.confirm:
                // Trimmed so that surrounding spaces neither get past the empty check nor reach
                // the server.
                final String email = mEmailET.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    showShortToast(R.string.forgotpwd_toast_inputemail);
                    return;
                }
                // The format check runs only after the empty check, so an empty field gets the
                // input-email toast rather than the ensure-email one.
                if (!CheckUtils.checkEMailIsAvailable(email)) {
                    showShortToast(R.string.forgotpwd_toast_ensureemail);
                    return;
                }

                forgotPwdAction(email);
                break;
        }
    }

    /**
     * Does no validation itself and sends whatever email it receives; onClick does the checks
     * before calling it.
     */
    public void forgotPwdAction(final String email) {
        AsyncApi asyncApi = new AsyncApi(getActivity(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                initProgressDialog(getString(R.string.loading), true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The dialog is closed first, so it is dismissed on every success path,
                    // including when decoding or parsing below throws.
                    initCloseProgressDialog();
                    String responseStr = new String(responseBody, "UTF-8");
                    LogUtils.d("forgotPwdAction-->" + responseStr);

                    Gson gson = new Gson();
                    // Gson returns null for an empty body, which leads to the generic failure
                    // toast in the else branch.
                    BaseResponse response = gson.fromJson(responseStr, BaseResponse.class);
                    if (response != null) {
                        // A body without res makes this line throw, and the catch below turns that
                        // into the failure toast.
                        if (response.res.isSuccess) {
                            // The email goes on as the extra "email", and finish removes this
                            // screen, so pressing back from the next screen skips it.
                            Intent intent = new Intent(getActivity(), ValidateCodeActivity.class);
                            intent.putExtra("email", email);
                            startActivity(intent);

                            finish();
                        } else {
                            String errorMsg;
                            // Picks the description for the device language: ZH uses description,
                            // JA uses descriptionJp, and EN, 0 or any other value uses
                            // descriptionEnglish. For example, a Japanese device with an empty
                            // descriptionJp gets the fixed failure toast, not the English text.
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
                            if (TextUtils.isEmpty(errorMsg)) {
                                showShortToast(R.string.forgotpwd_getvercde_failed);
                                return;
                            }
                            showShortToast(errorMsg);
                        }
                    } else {
                        showShortToast(R.string.forgotpwd_getvercde_failed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast(R.string.forgotpwd_getvercde_failed);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                initCloseProgressDialog();
                // The body is decoded only for logging; the user sees the timeout toast whatever
                // the status code.
                if (responseBody != null) {
                    if (responseBody.length > 0) {
                        try {
                            String errorResponseStr = new String(responseBody, "UTF-8");
                            LogUtils.d("forgotPwdAction Error-->" + errorResponseStr);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                showShortToast(R.string.forgotpwd_getvercde_timeout);
            }
        });
        // Only the email is set on the request.
        ForgetPwdRequest request = new ForgetPwdRequest();
        request.email = email;
        asyncApi.forgetPwd(request);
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
