/*
 * Backs a list of firmware name strings. It draws one row per string and marks a single selected
 * index with a visible check icon and white text, while other rows hide the icon and use a muted
 * colour. The adapter holds the selected index. setSelectPosition and setFirmwareList both redraw
 * through notifyDataSetChanged, and getView reads the index as it binds each row.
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

import java.util.List;

public class FirmwareRecycleListAdapter extends BaseAdapter {

    private List<String> firmwareList;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Defaults to the first row. An index outside the list matches no row, so nothing is
     * highlighted.
     */
    private int selectPosition = 0;

    public FirmwareRecycleListAdapter(Context context, List<String> firmwareList) {
        this.firmwareList = firmwareList;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public FirmwareRecycleListAdapter(Context context, List<String> firmwareList, int selectPosition) {
        this.firmwareList = firmwareList;
        this.context = context;
        this.selectPosition = selectPosition;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Redraws only when the index changes, so selecting the same row again causes no refresh.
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
     * Keeps the given list itself, so later changes to that list appear on the next redraw.
     */
    public void setFirmwareList(List<String> firmwareList) {
        this.firmwareList = firmwareList;
        this.notifyDataSetChanged();
    }

    public List<String> getFirmwareList() {
        return firmwareList;
    }

    @Override
    public int getCount() {
        return firmwareList.size();
    }

    @Override
    public String getItem(int i) {
        return firmwareList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row gets a new holder. A recycled row gets its holder back from the tag stored
        // at the end of the previous call, so the setTag below must stay.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_firmware_list, null, false);
            holder.icon = view.findViewById(R.id.iv_group_check);
            holder.name = view.findViewById(R.id.tv_name);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String name = getItem(i);
        holder.name.setText(name);

        // Both branches set the icon and the colour because a recycled row keeps whatever state
        // the previous item left on it.
        if (i == selectPosition) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.stpi_default_circle_color));
        }

        view.setTag(holder);
        return view;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
    }

}
