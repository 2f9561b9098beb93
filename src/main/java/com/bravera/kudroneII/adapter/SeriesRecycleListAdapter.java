/*
 * Backs a list of series name strings and shows which one is selected. The selected row shows its
 * check icon and the MagicTextView copy of the name, while every other row hides the icon and
 * shows the plain TextView copy. The adapter holds the selection; setSelectPosition and
 * setSeriesList trigger a redraw, and getView reads the index as it binds each row.
 */
package com.bravera.kudroneII.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.widget.MagicTextView;

import java.util.List;

public class SeriesRecycleListAdapter extends BaseAdapter {

    private List<String> seriesList;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Starts at the first row. An index outside the list matches no row, so no row shows the
     * selected state.
     */
    private int selectPosition = 0;

    public SeriesRecycleListAdapter(Context context, List<String> seriesList) {
        this.seriesList = seriesList;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public SeriesRecycleListAdapter(Context context, List<String> seriesList, int selectPosition) {
        this.seriesList = seriesList;
        this.context = context;
        this.selectPosition = selectPosition;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Skips the redraw when the same index is set again.
     */
    public void setSelectPosition(int selectPosition) {
        if (selectPosition != this.selectPosition) {
            this.selectPosition = selectPosition;
            this.notifyDataSetChanged();
        }
    }

    public int getSelectPosition() {
        return this.selectPosition;
    }

    /**
     * Stores the given list itself rather than a copy, then redraws.
     */
    public void setSeriesList(List<String> seriesList) {
        this.seriesList = seriesList;
        this.notifyDataSetChanged();
    }

    public List<String> getSeriesList() {
        return seriesList;
    }

    @Override
    public int getCount() {
        return seriesList.size();
    }

    @Override
    public String getItem(int i) {
        return seriesList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        // New rows build a holder from the layout. Recycled rows get it back from the tag stored
        // at the end of each call.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_camera_quality_list, null, false);
            holder.icon = view.findViewById(R.id.iv_group_check);
            holder.name = view.findViewById(R.id.tv_name);
            holder.playingName = view.findViewById(R.id.tv_playing_name);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String name = getItem(i);
        holder.name.setText(name);
        // Both text views receive the name every time, so whichever one the selection state shows
        // is current.
        holder.playingName.setText(name);

        // Exactly one of the two text views is visible in each row. All three visibilities are set
        // in both branches because recycled rows keep their old state.
        if (i == selectPosition) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.GONE);
            holder.playingName.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            holder.playingName.setVisibility(View.GONE);
        }

        view.setTag(holder);
        return view;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        MagicTextView playingName;
    }

}
