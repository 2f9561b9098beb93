/*
 * Stand-in for the iOS-style dialog library (com.adorkable.iosdialog): an action sheet at the
 * bottom of the screen, shown in a Dialog: a title, the items (a tap closes the sheet and calls
 * the item's listener with its position, from 1), and a Cancel row that only closes it.
 */
package com.adorkable.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ActionSheetDialog {

	/**
	 * This stub defines only Blue, while the library's SheetItemColor also has Red.
	 */
	public enum SheetItemColor {
		Blue("#037BFF");

		private final String color;

		SheetItemColor(String color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private final Context context;
	private Dialog dialog;
	private TextView title;
	private LinearLayout items;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		LinearLayout sheet = new LinearLayout(context);
		sheet.setOrientation(LinearLayout.VERTICAL);
		sheet.setBackgroundColor(Color.parseColor("#EFEFF4"));
		title = row(null, "#8F8F8F");
		title.setVisibility(View.GONE);
		sheet.addView(title);
		items = new LinearLayout(context);
		items.setOrientation(LinearLayout.VERTICAL);
		// The list scrolls when it is taller than half the screen.
		final int maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
		ScrollView scroll = new ScrollView(context) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
			}
		};
		scroll.addView(items);
		sheet.addView(scroll);
		TextView cancel = row(context.getString(android.R.string.cancel), SheetItemColor.Blue.color);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cancelParams.topMargin = dp(8);
		sheet.addView(cancel, cancelParams);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(sheet);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setTitle(String text) {
		title.setText(text);
		title.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
		final int which = items.getChildCount() + 1;
		TextView item = row(text, color.color);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onClick(which);
			}
		});
		items.addView(item);
		return this;
	}

	public void show() {
		dialog.show();
	}

	private TextView row(String text, String color) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setTextColor(Color.parseColor(color));
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		row.setGravity(Gravity.CENTER);
		row.setBackgroundColor(Color.WHITE);
		row.setPadding(0, dp(12), 0, dp(12));
		return row;
	}

	private int dp(int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}
}
