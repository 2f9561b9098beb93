/*
 * Base activity that inflates a one-container layout and gives subclasses helpers for fragment
 * transactions, back-stack popping, a reusable progress dialog, alerts, toasts and activity
 * launches with slide animations. Fragment helpers replace into R.id.container or a caller-given
 * id, and the tag both finds the fragment and, when pushed, names its back-stack entry. Both
 * initProgressDialog overloads show the same mProgressDialog, which initCloseProgressDialog hides.
 * dispatchTouchEvent swallows quick repeat ACTION_DOWN events unless
 * disableFastDoubleClickFunction was called just before.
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
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bravera.kudroneII.MyApplication;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.utils.CommonUtils;
import com.bravera.kudroneII.utils.LogUtils;

/** 系统fragment */
public class FragmentActivityBaseSimple extends AppCompatActivity{
	protected ProgressDialog mProgressDialog;
	/**
	 * Application cast to MyApplication in onCreate; a different Application class makes the cast
	 * throw.
	 */
	public MyApplication mainApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mainApp = (MyApplication) this.getApplication();
		setContentView(R.layout.activity_simple_container);

	}


	/**
	 * Replaces the container's fragment with no back-stack entry, committing with state loss
	 * allowed so a commit after onSaveInstanceState does not throw.
	 */
	public void transFragment(Fragment froFragment){
		FragmentTransaction trans=this.getSupportFragmentManager().beginTransaction();
		trans.replace(R.id.container, froFragment);
		trans.commitAllowingStateLoss();
		
	}

	/**
	 * Replaces into containter under tag; when addTobackStack is true the tag also names the entry
	 * so popBackStack(tag) can undo it, otherwise Back cannot.
	 */
	public void transFragmentWithId(Fragment froFragment, int containter, String tag,boolean addTobackStack){
		FragmentTransaction trans = this.getSupportFragmentManager().beginTransaction();
		trans.replace(containter, froFragment, tag);
		if(addTobackStack)trans.addToBackStack(tag);
		trans.commitAllowingStateLoss();

	}


	/**
	 * Cancels any dialog already shown, then shows it again with the fixed loading text and no
	 * cancel, so it stays until initCloseProgressDialog.
	 */
	protected void initProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
		} else {
			mProgressDialog.cancel();
		}
		mProgressDialog.setMessage("正在加载......");
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	/**
	 * Unlike the no-argument version it does not cancel first, only updating the existing dialog's
	 * text and cancelability; any exception from creating or showing it is printed and ignored.
	 */
	protected void initProgressDialog(String content, boolean isCancelable) {
		try{
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(this);
			}

			mProgressDialog.setMessage(content);
			mProgressDialog.setCancelable(isCancelable);
			mProgressDialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	protected void initCloseProgressDialog() {
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.cancel();
			}
		}
	}

	///////////////////////////////// 自定义功能 /////////////////////////////////
	protected void showShortToast(int strID) {
		Toast.makeText(this, this.getString(strID), Toast.LENGTH_SHORT).show();
	}

	protected void showShortToast(String tips) {
		Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
	}

	protected void showLongToast(int strID) {
		Toast.makeText(this, this.getString(strID), Toast.LENGTH_LONG).show();
	}

	protected void showLongToast(String tips) {
		Toast.makeText(this, tips, Toast.LENGTH_LONG).show();
	}

	protected void showLogDebug(String tag) {
		LogUtils.d(tag);
	}

	protected void showLogError(String tag) {
		LogUtils.e(tag);
	}

	protected void startActivity(Class<?> cls) {
		startActivity(cls, null);
	}

	/**
	 * Bundle extras are added only when non-null; the left-slide transition is set right after
	 * startActivity so it applies to this launch.
	 */
	protected void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		/* 设置界面切换时候的动画效果 */
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	protected void startActivity(String acticon) {
		startActivity(acticon, null);
	}

	protected void startActivity(String acticon, Bundle bundle) {
		Intent intent = new Intent();
		intent.setAction(acticon);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		/* 设置界面切换时候的动画效果 */
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	protected AlertDialog showAlertDialog(String title, String msg) {
		return new AlertDialog.Builder(this).setTitle(title).setMessage(msg).show();
	}

	protected AlertDialog showAlertDialog(String title, String msg,
			String positiveMsg,
			DialogInterface.OnClickListener positiveListener,
			String negativeMsg,
			DialogInterface.OnClickListener negativeListener) {
		return new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
				.setPositiveButton(positiveMsg, positiveListener)
				.setNegativeButton(negativeMsg, negativeListener).show();
	}

	protected AlertDialog showAlertDialog(String title, String msg,
			int iconRid, String positiveMsg,
			DialogInterface.OnClickListener positiveListener,
			String negativeMsg,
			DialogInterface.OnClickListener negativeListener) {
		return new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
				.setIcon(iconRid)
				.setPositiveButton(positiveMsg, positiveListener)
				.setNegativeButton(negativeMsg, negativeListener).show();
	}

	protected AlertDialog showAlertDialog(String title, String msg,
			String confirmTxt,
			DialogInterface.OnClickListener positiveListener) {
		return new AlertDialog.Builder(this).setTitle(title)
				.setCancelable(true)
				.setMessage(msg).setPositiveButton(confirmTxt, positiveListener)
				.show();
	}

	/**
	 * Title-only alert that Back or an outside tap cannot dismiss, so the single button is the
	 * only way out.
	 */
	protected AlertDialog showAlertDialog(String title,
										  String confirmTxt,
										  DialogInterface.OnClickListener positiveListener) {
		return new AlertDialog.Builder(this).setTitle(title)
				.setCancelable(false)
				.setPositiveButton(confirmTxt, positiveListener)
				.show();
	}

	/**
	 * Plays the right-slide exit animation on every finish; defaultFinish skips it by calling
	 * super.finish directly.
	 */
	@Override
	public void finish() {
		super.finish();
		/** 设置界面切换时候的动画效果 */
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	protected void defaultFinish() {
		super.finish();
	}

	/**
	 * Scans all networks and returns true at the first CONNECTED one; without a
	 * ConnectivityManager it shows a toast and returns false, and a null info array also gives
	 * false.
	 */
	protected boolean isNetworkAvailable() {
		boolean flag = false;
		Context context = this.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			Toast.makeText(context, "没有可连接的网络", Toast.LENGTH_LONG).show();
		} else {
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// 判断当前网络是否已经连接
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						flag = true;
						break;
					}
				}
			}
		}
		return flag;
	}


	public Fragment findFragmentByTag(String tag) {
		return this.getSupportFragmentManager().findFragmentByTag(tag);
	}

	public void replaceFragment(int id, Fragment fragment, String tag) {
		this.getSupportFragmentManager().beginTransaction().replace(id,
				fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
	}

	public void replaceFragment(Fragment fragment, String tag) {
		this.getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.container, fragment, tag).addToBackStack(tag)
				.commitAllowingStateLoss();
	}

	public void popBackStack(String tag, int flags) {
		this.getSupportFragmentManager().popBackStack(tag, flags);
	}

	/**
	 * Flags 0 pops everything above the entry named tag and keeps that entry itself; the pop is
	 * queued, not run at once.
	 */
	public void popBackStack(String tag) {
		this.popBackStack(tag, 0);
	}


	 /**
	  * Needs the decor view's window token; peekDecorView gives null before the window has
	  * content, and errors are printed and ignored.
	  */
	 public void hideKeyboard() {
		 try {
	            View v = this.getWindow().peekDecorView(); //判断是否存在view，并获取view
	            if (v != null) { //若存在，则隐藏键盘
	                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //view 填写panel view获取，如果View位于window中，返回该window的令牌
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }


	/**
	 * Cleared by disableFastDoubleClickFunction for exactly one dispatched event, then set back by
	 * dispatchTouchEvent.
	 */
	boolean enableFastDoubleClick = true;

	public void disableFastDoubleClickFunction(){
		enableFastDoubleClick=false;
	}


	/**
	 * An ACTION_DOWN that CommonUtils calls a fast double click is consumed by returning true, so
	 * views never see it. When filtering was off, this one event passes unchecked and the flag is
	 * restored.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(enableFastDoubleClick) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				if (CommonUtils.isFastDoubleClick())
					return true;
			}
		}else {
			enableFastDoubleClick=true;
		}

		return super.dispatchTouchEvent(ev);
	}

}
