package com.bravera.kudroneII.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.bravera.kudroneII.MyApplication;
import com.bravera.kudroneII.R;

/**
 * Base of the app's fragments. The toast and dialog helpers may be called from any thread; they
 * run on the main thread, and do nothing once the fragment has left its activity.
 */
public class FragmentBase extends Fragment {
	public MyApplication mainApp;
	protected ProgressDialog mProgressDialog;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mainApp = (MyApplication) context.getApplicationContext();
	}

	/**
	 * Runs now when on the main thread, otherwise posts to it; skipped without an activity.
	 */
	private void runOnUi(final Runnable action) {
		Runnable guarded = new Runnable() {
			@Override
			public void run() {
				if (getActivity() != null) {
					action.run();
				}
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			guarded.run();
		} else {
			uiHandler.post(guarded);
		}
	}

	public void finish() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	protected void startActivity(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
		/* 设置界面切换时候的动画效果 */
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * One dialog per fragment: a second call changes the text and shows it again.
	 */
	protected void initProgressDialog(final String content, final boolean isCancelable) {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(getActivity());
				}
				mProgressDialog.setMessage(content);
				mProgressDialog.setCancelable(isCancelable);
				mProgressDialog.show();
			}
		});
	}

	protected void initCloseProgressDialog() {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.cancel();
				}
			}
		});
	}

	protected void showShortToast(int strID) {
		showToast(getString(strID), Toast.LENGTH_SHORT);
	}

	protected void showShortToast(String tips) {
		showToast(tips, Toast.LENGTH_SHORT);
	}

	protected void showLongToast(String tips) {
		showToast(tips, Toast.LENGTH_LONG);
	}

	private void showToast(final String tips, final int duration) {
		runOnUi(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getActivity(), tips, duration).show();
			}
		});
	}

	/**
	 * A message with one button.
	 */
	protected AlertDialog showAlertDialog(String msg, String confirmTxt,
										  DialogInterface.OnClickListener positiveListener) {
		return showAlertDialog(new AlertDialog.Builder(getActivity()).setMessage(msg)
				.setPositiveButton(confirmTxt, positiveListener));
	}

	protected AlertDialog showAlertDialog(String msg,
										  String positiveMsg,
										  DialogInterface.OnClickListener positiveListener,
										  String negativeMsg,
										  DialogInterface.OnClickListener negativeListener) {
		return showAlertDialog(new AlertDialog.Builder(getActivity()).setMessage(msg)
				.setPositiveButton(positiveMsg, positiveListener)
				.setNegativeButton(negativeMsg, negativeListener));
	}

	/**
	 * The dialog shown, or null when called off the main thread (it is then shown later).
	 */
	private AlertDialog showAlertDialog(final AlertDialog.Builder builder) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			return builder.show();
		}
		runOnUi(new Runnable() {
			@Override
			public void run() {
				builder.show();
			}
		});
		return null;
	}
}
