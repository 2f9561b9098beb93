/*
 * Keeps a copy of the entries, the selected index and a pixel offset; onDraw places each entry by
 * its rows from selected plus offset, and onTouchEvent turns drags into index steps while holding
 * offset within half a row, so the entry on the centre line always matches selected.
 */
package com.bravera.kudroneII.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * Picker wheel: the entries stand in a column and the one on the centre line is selected. Drag it
 * up or down (or tap an entry) to move the selection; selecting() reports each entry passing the
 * centre, endSelect() the entry it rests on when the finger lifts.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final ArrayList<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final float itemHeight;
    private final int touchSlop;
    private int selected;
    /** How far the column is dragged from the selected entry's resting place, in pixels. */
    private float offset;
    private float lastY;
    private float movedY;
    private OnSelectListener listener;

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        // Rows are 2.2 text heights, so 18sp at density 2 gives 36 px text and 79.2 px rows.
        itemHeight = textSize * 2.2f;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows a copy of the list, with its first entry selected.
     */
    public void setData(ArrayList<String> list) {
        data.clear();
        data.addAll(list);
        selected = 0;
        offset = 0;
        invalidate();
    }

    /**
     * Selects the entry at index without telling the listener.
     */
    public void setDefault(int index) {
        // Out-of-range indexes are ignored, which also covers an empty list.
        if (index < 0 || index >= data.size()) return;
        selected = index;
        offset = 0;
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    public String getSelectedText() {
        // Gives an empty text when no entry exists at the index, as with an empty list.
        return selected < data.size() ? data.get(selected) : "";
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize asks for five rows and keeps that unless the parent's spec caps or fixes the
        // height.
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(0xFFCCCCCC);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        for (int i = 0; i < data.size(); i++) {
            // Entries more than a row outside the view are skipped.
            float y = centerY + (i - selected) * itemHeight + offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) continue;
            // Entries shrink and fade with their distance from the centre line.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / getHeight());
            // At the centre scale is 1, giving full size and alpha; a whole view height away it is
            // 0, giving 70% size and 40% alpha.
            paint.setTextSize(textSize * (0.7f + 0.3f * scale));
            paint.setColor(i == selected ? 0xFF333333 : 0xFF999999);
            paint.setAlpha((int) (255 * (0.4f + 0.6f * scale)));
            canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Declining the gesture on an empty list means the index read further down always exists.
        if (data.isEmpty()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                movedY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                // Absolute steps are summed, so a drag that returns to its start still does not
                // count as a tap.
                movedY += Math.abs(dy);
                offset += dy;
                // Dragging down brings earlier entries to the centre.
                while (offset > itemHeight / 2 && selected > 0) {
                    selected--;
                    offset -= itemHeight;
                    notifySelecting();
                }
                // Each half-row crossing moves one entry and reports it: with 80 px rows an upward
                // drag of 130 px selects two entries on and leaves offset -130 + 160 = 30.
                while (offset < -itemHeight / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += itemHeight;
                    notifySelecting();
                }
                // At the first or last entry the loops stop, so this clamp keeps the column from
                // moving past half a row.
                offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A touch moving less than the slop selects the row it lands on, counted from the
                // centre and clamped to the list; 100 px below centre with 80 px rows is
                // round(1.25) = 1 row down.
                if (event.getAction() == MotionEvent.ACTION_UP && movedY < touchSlop) {
                    int row = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    selected = Math.max(0, Math.min(data.size() - 1, selected + row));
                }
                // The selected entry snaps onto the centre line before the listener hears of it.
                offset = 0;
                invalidate();
                if (listener != null) listener.endSelect(selected, data.get(selected));
                break;
        }
        return true;
    }

    private void notifySelecting() {
        if (listener != null) listener.selecting(selected, data.get(selected));
    }
}
