/*
 * Base activity that loads a single-container layout, turns on swipe-to-go-back through
 * SwipeBackHelper and offers shared helpers to subclasses. The helpers cover fragment swaps, one
 * reused progress dialog, toasts, logs, alert dialogs, activity launches with slide animations, a
 * network check and a photo file name. SwipeBackHelper is tied in across onCreate, onPostCreate
 * and onDestroy, so subclasses must call through to super in each. Touch dispatch drops rapid
 * repeated presses unless a one-event flag has been cleared. Calling setContentView again in a
 * subclass replaces the container that the fragment helpers target.
 */
package com.bravera.kudroneII.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.utils.CommonUtils;
import com.bravera.kudroneII.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 右滑返回基类：可以使用(继承)切换Fragment功能
 */

public class SwipeBackActivityBase extends AppCompatActivity {
    /**
     * 父容器
     */
    FrameLayout mRootView;
    /**
     * 进度条
     */
    protected ProgressDialog mProgressDialog;
    public ActionBar actionBar;
    /**
     * Gate for the fast-double-click filter in dispatchTouchEvent. It is cleared by
     * disableFastDoubleClickFunction and set back to true once the next event gets past the check.
     */
    boolean enableFastDoubleClick = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findViewById below. The layout must hold a FrameLayout with id
        // container, which every fragment helper except transFragmentWithId uses; any other view
        // type there makes the cast throw ClassCastException.
        setContentView(R.layout.activity_simple_container);
        mRootView = (FrameLayout) findViewById(R.id.container);

        // The helper is attached before the current page is configured. Swipe-back is enabled with
        // 0.2f and 0.5f passed as the library's edge and sensitivity parameters.
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeEdgePercent(0.2f)
                .setSwipeSensitivity(0.5f)
                .setSwipeRelateEnable(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Completes the swipe-back setup begun in onCreate, once the content view exists.
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a still-visible progress dialog so it does not stay up after the activity; this
        // runs before the helper is detached.
        initCloseProgressDialog();
        SwipeBackHelper.onDestroy(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every Intent launch gets this enter/exit animation pair, including those made through
        // the Class and action overloads below.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * fragment切换, 不添加回退栈, 替换Activity中的id为
     * container
     *
     * @param fragment fragment name
     */
    public void transFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        // No tag and no back-stack entry, so Back will not bring the replaced fragment back and it
        // cannot be found by tag.
        transaction.replace(R.id.container, fragment);
        // Does not throw if the activity state was already saved, but then the change can be lost
        // when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * fragment 切换 替换Activity中id为
     * container
     *
     * @param fragment     fragment name
     * @param name         fragment tag and back stack name
     * @param isAddToStack add to fragment back stack
     */
    public void transFragment(Fragment fragment, String name,
                              boolean isAddToStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        // The four fades cover enter, exit, pop enter and pop exit, so popping this entry also
        // fades.
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        // name serves as the fragment tag and, when stacked, as the back-stack entry name, so
        // findFragmentByTag(name) and popBackStack(name, ...) address the same fragment.
        transaction.replace(R.id.container, fragment, name);
        if (isAddToStack)
            transaction.addToBackStack(name);
        transaction.commitAllowingStateLoss();
    }

    /**
     * switch fragment
     *
     * @param fragment     the replace fragment
     * @param viewId       Children view id
     * @param name         fragment name
     * @param isAddToStack add to fragment back stack
     */
    public void transFragmentWithId(Fragment fragment, int viewId, String name,
                                    boolean isAddToStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        // viewId must be the id of a container inside this activity's layout.
        transaction.replace(viewId, fragment, name);
        if (isAddToStack)
            transaction.addToBackStack(name);
        transaction.commitAllowingStateLoss();
    }

    /**
     * add fragment
     *
     * @param fragment     fragment name
     * @param name         fragment name
     * @param isAddToStack add to fragment back stack
     */
    public void addFragment(Fragment fragment, String name, boolean isAddToStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        // add keeps any fragment already in the container, so several can share it; later ones
        // draw above earlier ones in the FrameLayout.
        transaction.add(R.id.container, fragment, name);
        if (isAddToStack)
            transaction.addToBackStack(name);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 弹出Fragment
     */
    public void popFragment() {
        // Pops synchronously; with an empty back stack it returns false and nothing changes, and
        // the result is ignored here.
        getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * 初始化进度条
     */
    protected void initProgressDialog() {
        // Uses a default loading message and, through the next overload, a dialog that cannot be
        // cancelled.
        initProgressDialog("正在加载......");
    }

    /**
     * 初始化进度条不可取消
     *
     * @param msg 进度条头部消息
     */
    protected void initProgressDialog(String msg) {
        initProgressDialog(msg, false);
    }

    /**
     * @param msg      进度条头部消息
     * @param clickAble 进度条是否可取消
     */
    protected void initProgressDialog(String msg, boolean clickAble) {
        try {
            // One dialog is created lazily and then reused; an existing one is cancelled first,
            // then given the new message and cancelable flag and shown again.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(SwipeBackActivityBase.this);
            } else {
                mProgressDialog.cancel();
            }
            mProgressDialog.setMessage(msg);
            mProgressDialog.setCancelable(clickAble);
            mProgressDialog.show();
        } catch (Exception e) {
            // A failure while creating or showing is only printed, so the caller gets no sign that
            // the dialog did not appear.
            e.printStackTrace();
        }
    }

    /**
     * 关闭进度条
     */
    protected void initCloseProgressDialog() {
        // Does nothing if no dialog was ever created or it is already hidden; the instance is kept
        // for the next initProgressDialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    /**
     * 方便打印短暂的信息
     */
    protected void showShortToast(int resId) {

        // getString throws Resources.NotFoundException for an unknown id.
        Toast.makeText(SwipeBackActivityBase.this, this.getString(resId),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 方便打印短暂的信息
     */
    protected void showShortToast(String msg) {

        Toast.makeText(SwipeBackActivityBase.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 方便打印较长的消息
     */
    protected void showLongToast(int resId) {

        Toast.makeText(SwipeBackActivityBase.this, this.getString(resId),
                Toast.LENGTH_LONG).show();
    }

    /**
     * 方便打印较长的消息
     */
    protected void showLongToast(String msg) {
        Toast.makeText(SwipeBackActivityBase.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 打印Debug Log
     */
    protected void showLogDebug(String msg) {
        LogUtils.d(msg);
    }

    /**
     * 打印Error Log
     */
    protected void showLogError(String msg) {
        LogUtils.e(msg);
    }

    /**
     * 启动其他Activity
     *
     * @param pClass 下一个Activity
     */
    protected void startActivity(Class<?> pClass) {
        // Delegates with a null bundle, so no extras are added.
        startActivity(pClass, null);
    }

    /**
     * 启动其他Activity 可携带Bundle数据
     *
     * @param pClass 下一个Activity
     * @param pBundle  Bundle数据 可为null
     */
    protected void startActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent();
        intent.setClass(SwipeBackActivityBase.this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
        // This runs after the startActivity(Intent) override already set its pair, so
        // push_left_in/push_left_out is the last pair set here.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 通过隐式意图调用系统中其他Activity
     *
     * @param action Activity Action
     */
    protected void startActivity(String action) {
        startActivity(action, null);
    }

    /**
     * 通过隐式意图调用系统中其他Activity 可携带Bundle数据
     *
     * @param action Activity Action
     * @param pBundle  Bundle数据 可为null
     */
    protected void startActivity(String action, Bundle pBundle) {
        Intent intent = new Intent();
        // Implicit intent where the system picks the target; if nothing matches, startActivity
        // throws ActivityNotFoundException, which is not caught here.
        intent.setAction(action);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    /**
     * 只显示标题和消息的警示框
     *
     * @param title AlertDialog标题
     * @param msg   AlertDialog消息
     */
    protected AlertDialog showAlertDialog(String title, String msg) {
        // Built and shown in one step; the returned dialog lets the caller dismiss it. With no
        // buttons, it closes through Back or an outside touch under the builder's default
        // cancelable setting.
        return new AlertDialog.Builder(SwipeBackActivityBase.this).setTitle(title)
                .setMessage(msg).show();
    }

    /**
     * 可取消的对话框
     *
     * @param msg                AlertDialog消息
     * @param positiveButton     AlertDialog第一个按钮
     * @param positiveOnClickListener 第一个按钮事件
     * @param negativeButton     AlertDialog第二个按钮
     * @param negativeOnClickListener 第二个按钮事件
     */
    protected AlertDialog showAlertDialog(String msg, String positiveButton,
                                          DialogInterface.OnClickListener positiveOnClickListener, String negativeButton,
                                          DialogInterface.OnClickListener negativeOnClickListener) {

        // Unlike the other overloads, cancelable is set explicitly and no title is shown. A null
        // listener leaves its button simply closing the dialog.
        return new AlertDialog.Builder(SwipeBackActivityBase.this).setCancelable(true)
                .setMessage(msg).setPositiveButton(positiveButton,
                        positiveOnClickListener).setNegativeButton(negativeButton,
                        negativeOnClickListener).show();
    }

    /**
     * @param title                  AlertDialog标题
     * @param msg                    AlertDialog消息
     * @param positiveButton         AlertDialog第一个按钮
     * @param positiveOnClickListener 第一个按钮事件
     * @param negativeButton         AlertDialog第二个按钮
     * @param negativeOnClickListener 第二个按钮事件
     */
    protected AlertDialog showAlertDialog(String title, String msg,
                                          String positiveButton,
                                          DialogInterface.OnClickListener positiveOnClickListener,
                                          String negativeButton,
                                          DialogInterface.OnClickListener negativeOnClickListener) {

        return new AlertDialog.Builder(SwipeBackActivityBase.this).setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positiveButton, positiveOnClickListener)
                .setNegativeButton(negativeButton, negativeOnClickListener)
                .show();
    }

    /**
     * @param title                  AlertDialog标题
     * @param msg                    AlertDialog消息
     * @param icon                   AlertDialog图标 传资源id
     * @param positiveButton         AlertDialog第一个按钮
     * @param positiveOnClickListener 第一个按钮事件
     * @param negativeButton         AlertDialog第二个按钮
     * @param negativeOnClickListener 第二个按钮事件
     */
    protected AlertDialog showAlertDialog(String title, String msg, int icon,
                                          String positiveButton,
                                          DialogInterface.OnClickListener positiveOnClickListener,
                                          String negativeButton,
                                          DialogInterface.OnClickListener negativeOnClickListener) {

        // icon is a drawable resource id passed to setIcon.
        return new AlertDialog.Builder(SwipeBackActivityBase.this).setTitle(title)
                .setMessage(msg).setIcon(icon)
                .setPositiveButton(positiveButton, positiveOnClickListener)
                .setNegativeButton(negativeButton, negativeOnClickListener)
                .show();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish uses the right-slide pair, including the one run by the default Back
        // handling.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * 不带切换动画地结束Activity
     */
    protected void defaultFinish() {
        // Calls the superclass finish directly, so neither the animation override above nor any
        // subclass override of finish runs.
        super.finish();
    }

    /**
     * 检查网络是否可连接
     */
    protected boolean isNetworkAvailable() {
        Context context = getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing ConnectivityManager shows a toast and gives false; an existing manager with
        // nothing connected gives false with no toast.
        if (connectivityManager == null) {

            Toast.makeText(context, "没有可连接的网络", Toast.LENGTH_LONG).show();

        } else {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();

            if (networkInfos != null) {

                // Any single network of any type in CONNECTED state is enough to return true.
                for (int i = 0; i < networkInfos.length; i++) {

                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }

        }

        return false;
    }

    public String getCachePhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The name is IMG, an underscore, the date as yyyyMMdd, an underscore, the time as HHmmss,
        // then .jpg, in the default locale and time zone. Two calls within the same second return
        // the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    public void disableFastDoubleClickFunction() {
        // Lasts for one event only, because dispatchTouchEvent sets the flag back to true after
        // letting the next event through.
        this.enableFastDoubleClick = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // isFastDoubleClick is consulted only for ACTION_DOWN while the flag is set. A down it
        // flags is dropped by returning false before any view sees it.
        if (enableFastDoubleClick && ev.getAction() == MotionEvent.ACTION_DOWN && CommonUtils.isFastDoubleClick()) {
            return false;
        }
        enableFastDoubleClick = true;
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // An exception thrown during dispatch is printed and the event is reported as not
            // handled.
            e.printStackTrace();
        }
        return false;
    }
}
