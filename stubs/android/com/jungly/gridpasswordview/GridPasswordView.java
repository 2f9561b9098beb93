/*
 * Stand-in for the GridPasswordView library (com.jungly.gridpasswordview): a row of code cells.
 * Typing goes to an inner EditText laid over the cells (tap it, or send it key events or text);
 * each change fills the cells and calls onTextChanged, a full grid calls onInputFinish. The cell
 * count comes from the gpvPasswordLength attribute (res/values/libs.xml), default 6.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravera.kudroneII.R;

/**
 * The hidden field's length filter caps the text at the cell count, so onInputFinish fires only
 * when the text reaches exactly that many characters. Every text change, clearPassword included,
 * redraws all cells: each typed character shows as itself when visibility is on and as a bullet
 * when it is off, and cells past the text are left empty.
 */
public class GridPasswordView extends FrameLayout {

	public interface OnPasswordChangedListener {
		void onTextChanged(String psw);

		void onInputFinish(String psw);
	}

	private final TextView[] cells;
	private final EditText input;
	private boolean passwordVisible;
	private OnPasswordChangedListener listener;

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridPasswordView);
		int length = a.getInt(R.styleable.GridPasswordView_gpvPasswordLength, 6);
		a.recycle();

		float density = getResources().getDisplayMetrics().density;
		LinearLayout row = new LinearLayout(context);
		cells = new TextView[length];
		for (int i = 0; i < length; i++) {
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextColor(Color.BLACK);
			cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			GradientDrawable border = new GradientDrawable();
			border.setColor(Color.WHITE);
			border.setStroke((int) density, Color.GRAY);
			cell.setBackground(border);
			row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			cells[i] = cell;
		}
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Invisible text field over the cells: it takes the focus, the keyboard and the keys.
		input = new EditText(context);
		input.setBackground(null);
		input.setTextColor(Color.TRANSPARENT);
		input.setCursorVisible(false);
		input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String psw = s.toString();
				showCells(psw);
				if (listener != null) {
					listener.onTextChanged(psw);
					if (psw.length() == cells.length) {
						listener.onInputFinish(psw);
					}
				}
			}
		});
		addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private void showCells(String psw) {
		for (int i = 0; i < cells.length; i++) {
			String c = i < psw.length() ? (passwordVisible ? psw.substring(i, i + 1) : "\u2022") : "";
			cells[i].setText(c);
		}
	}

	public void setPasswordVisibility(boolean visible) {
		passwordVisible = visible;
		showCells(input.getText().toString());
	}

	public void setPasswordType(PasswordType type) {
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}

	public void clearPassword() {
		input.setText("");
	}
}
