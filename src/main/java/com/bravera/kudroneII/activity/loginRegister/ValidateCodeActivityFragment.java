/*
 * Screen where the user types the emailed verification code for a password reset. The email
 * arrives through the fragment arguments. When every cell of the code grid is filled, the code and
 * email are posted for verification, and a correct code opens ModifyPwdActivity with both. Tapping
 * resend disables the button and requests a new code. The request's start clears the grid and
 * begins a one-second countdown driven by handler and runnable, which share the time counter. Any
 * failure of the resend request cancels the countdown and re-enables the button at once.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.PasswordType;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.api.AsyncApi;
import com.bravera.kudroneII.base.FragmentBase;
import com.bravera.kudroneII.bean.request.ForgetPwdRequest;
import com.bravera.kudroneII.bean.request.VerifyEmailCodeRequest;
import com.bravera.kudroneII.bean.response.BaseResponse;
import com.bravera.kudroneII.utils.LocaleUtils;

import cz.msebera.android.httpclient.Header;

public class ValidateCodeActivityFragment extends FragmentBase {
    @BindView(R.id.gpv_passwordType)
    GridPasswordView mGpvPasswordType;
    @BindView(R.id.resendCode)
    TextView mResendCode;
    @BindView(R.id.vercodeIsCorrent)
    TextView mVercodeIsCorrent;
    /**
     * Read from the arguments in onCreateView, then sent with both requests and passed on to
     * ModifyPwdActivity.
     */
    String email;
    /**
     * Set from the device locale when the view is created; it picks the Chinese or the English
     * resend label.
     */
    boolean isCh = true;
    /**
     * Countdown length in seconds, also the value that enableResendCode restores time to.
     */
    private static final int RETRY_INTERVAL = 60;
    /**
     * Seconds left before resend is allowed again. Worked example: the first tick comes one second
     * after countDown and takes time from 60 to 59, showing "Resend(59s)". On the sixtieth tick
     * time reaches 0 and enableResendCode runs.
     */
    private int time = RETRY_INTERVAL;
    Handler handler = new Handler();
    /**
     * Each tick decrements time and re-posts this same instance one second later while time is
     * above zero. Because it is one instance, removeCallbacks(runnable) cancels whichever tick is
     * pending.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                time--;
                LogUtils.d("time = " + time);
                if (time <= 0) {
                    enableResendCode();
                } else {
                    String text = "重新发送(" + time + "s)";
                    if (!isCh) {
                        text = "Resend(" + time + "s)";
                    }
                    mResendCode.setText(Html.fromHtml(text));
                    // Re-disabling on every tick keeps the button locked for the whole countdown.
                    mResendCode.setEnabled(false);
                    handler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Stores the email in the fragment arguments, which onCreateView reads back.
     */
    public static ValidateCodeActivityFragment newInstance(String email) {
        ValidateCodeActivityFragment fragment = new ValidateCodeActivityFragment();
        Bundle args = new Bundle();
        args.putString("email", email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_validate_code, container, false);
        ButterKnife.bind(this, view);
        isCh = LocaleUtils.isZh(getActivity());
        // Expects the fragment to have been built through newInstance; otherwise getArguments
        // returns null.
        email = getArguments().getString("email");
        // A fully transparent background, so the grid shows the layout behind it.
        mGpvPasswordType.setBackgroundColor(Color.parseColor("#00000000"));
        mGpvPasswordType.setPasswordVisibility(true);
        // Digits are shown rather than masked, and the input accepts numbers only.
        mGpvPasswordType.setPasswordType(PasswordType.NUMBER);
        mGpvPasswordType.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            public void onTextChanged(String psw) {
                com.bravera.kudroneII.utils.LogUtils.d("onTextChanged-->");
            }

            @Override
            public void onInputFinish(String psw) {
                com.bravera.kudroneII.utils.LogUtils.d("onInputFinish-->");
                verifyCodeAction(psw);
            }
        });
        return view;
    }


    /**
     * Handles both the back view and the resend view, which the generated binder routes here.
     */
    @OnClick({R.id.actionbar_back, R.id.resendCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.resendCode:
                // Disabling before the request is sent stops a second tap from starting another
                // request; the countdown then keeps the button disabled.
                mResendCode.setEnabled(false);
                forgotPwdAction(email);
                break;
        }
    }

    /**
     * Posts the code with the stored email. The handler shows a progress dialog on start and
     * closes it on every outcome. It navigates on success and otherwise shows an error label and a
     * toast.
     */
    public void verifyCodeAction(final String code) {
        AsyncApi api = new AsyncApi(getActivity(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                initProgressDialog(getString(R.string.loading), true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    initCloseProgressDialog();
                    String result = new String(responseBody, "UTF-8");
                    com.bravera.kudroneII.utils.LogUtils.d("verifyCodeAction-->" + result);
                    // Gson returns null for an empty body, which is handled below as a failure.
                    BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
                    if (response != null) {
                        if (response.res.isSuccess) {
                            mVercodeIsCorrent.setText(R.string.vercode_code_correct);
                            Intent intent = new Intent(getActivity(), ModifyPwdActivity.class);
                            com.bravera.kudroneII.utils.LogUtils.d("成功--->" + email);
                            intent.putExtra("email", email);
                            intent.putExtra("code", code);
                            startActivity(intent);
                            // The screen is finished after launching the next one, so going back
                            // from ModifyPwdActivity does not return here.
                            finish();
                        } else {
                            mVercodeIsCorrent.setText(R.string.vercode_code_error);
                            String msg = "";
                            // The server message is chosen by system locale: Chinese uses
                            // description, Japanese uses descriptionJp, and every other locale
                            // uses descriptionEnglish. An empty message falls back to a generic
                            // string resource.
                            int langId = LocaleUtils.getSystemLocale(getActivity());
                            switch (langId) {
                                case LocaleUtils.LOCALE_ZH:
                                    msg = response.res.description;
                                    break;
                                case LocaleUtils.LOCALE_JA:
                                    msg = response.res.descriptionJp;
                                    break;
                                default:
                                    msg = response.res.descriptionEnglish;
                            }
                            com.bravera.kudroneII.utils.LogUtils.d("失败--->" + msg);
                            if (TextUtils.isEmpty(msg)) {
                                showShortToast(R.string.vercode_failed);
                            } else {
                                showShortToast(msg);
                            }
                        }
                    } else {
                        mVercodeIsCorrent.setText(R.string.vercode_code_error);
                        showShortToast(R.string.vercode_failed);
                        com.bravera.kudroneII.utils.LogUtils.d("失败--->空");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mVercodeIsCorrent.setText(R.string.vercode_code_error);
                    showShortToast(R.string.vercode_failed);
                    com.bravera.kudroneII.utils.LogUtils.d("失败--->异常");

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                initCloseProgressDialog();
                mVercodeIsCorrent.setText(R.string.vercode_code_error);
                showShortToast(R.string.vercode_timeout);
            }
        });

        VerifyEmailCodeRequest request = new VerifyEmailCodeRequest();
        request.code = code;
        request.email = email;
        api.verifyEmailCode(request);
    }

    /**
     * Asks the server to send a new code to the given email. Only failures stop the countdown that
     * starts in onStart.
     */
    public void forgotPwdAction(String email) {
        AsyncApi api = new AsyncApi(getActivity(), new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Clears the grid so the user enters the new code from an empty grid.
                mGpvPasswordType.clearPassword();
                // The tap has already disabled the button. Its label first changes on the first
                // tick, one second after this call.
                countDown();
                initProgressDialog(getString(R.string.loading), true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    initCloseProgressDialog();
                    String result = new String(responseBody, "UTF-8");
                    com.bravera.kudroneII.utils.LogUtils.d("forgotPwdAction-->" + result);
                    BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
                    if (response != null) {
                        if (response.res.isSuccess) {
                            // On success the countdown keeps running, so resend stays disabled
                            // until time reaches zero.
                            showShortToast(R.string.forgotpwd_getvercde_success);
                        } else {
                            String msg = "";
                            int langId = LocaleUtils.getSystemLocale(getActivity());
                            switch (langId) {
                                case LocaleUtils.LOCALE_ZH:
                                    msg = response.res.description;
                                    break;
                                case LocaleUtils.LOCALE_JA:
                                    msg = response.res.descriptionJp;
                                    break;
                                default:
                                    msg = response.res.descriptionEnglish;
                            }
                            if (TextUtils.isEmpty(msg)) {
                                showShortToast(R.string.forgotpwd_getvercde_failed);
                            } else {
                                showShortToast(msg);
                            }
                            // The pending tick is removed before enableResendCode resets time to
                            // 60, so no stale tick changes the label afterwards and the next tap
                            // starts a full countdown.
                            handler.removeCallbacks(runnable);
                            enableResendCode();
                        }
                    } else {
                        showShortToast(R.string.forgotpwd_getvercde_failed);
                        handler.removeCallbacks(runnable);
                        enableResendCode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast(R.string.forgotpwd_getvercde_failed);
                    handler.removeCallbacks(runnable);
                    enableResendCode();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                initCloseProgressDialog();
                showShortToast(R.string.forgotpwd_getvercde_timeout);
                handler.removeCallbacks(runnable);
                enableResendCode();
            }
        });
        ForgetPwdRequest request = new ForgetPwdRequest();
        request.email = email;
        api.forgetPwd(request);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown from posting more ticks once the fragment is destroyed.
        handler.removeCallbacks(runnable);
    }

    /**
     * Restores the plain resend label, enables the button and resets time. It is called when the
     * countdown reaches zero and from each failure path of forgotPwdAction.
     */
    private void enableResendCode() {
        String text = "重新发送";
        if (!isCh) {
            text = "Resend";
        }
        mResendCode.setText(Html.fromHtml(text));
        mResendCode.setEnabled(true);
        time = RETRY_INTERVAL;
    }

    /**
     * Posts only the first tick; the runnable schedules every later tick itself.
     */
    private void countDown() {
        handler.postDelayed(runnable, 1000);
    }
}
