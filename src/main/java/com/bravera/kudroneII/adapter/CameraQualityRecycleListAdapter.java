/*
 * Lists camera quality options for a list widget and marks at most one of them as selected.
 * selectPosition picks the row that shows the check icon and the MagicTextView label. Every other
 * row shows the plain TextView label with the icon hidden. The list reference is kept as given,
 * and setQualityList swaps it and redraws.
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

public class CameraQualityRecycleListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> qualityList;
    /**
     * Defaults to the first row; a value outside the list leaves no row marked.
     */
    private int selectPosition = 0;

    public CameraQualityRecycleListAdapter(Context context, List<String> qualityList) {
        this.qualityList = qualityList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public CameraQualityRecycleListAdapter(Context context, List<String> qualityList, int selectPosition) {
        this.qualityList = qualityList;
        this.context = context;
        this.selectPosition = selectPosition;
        inflater = LayoutInflater.from(this.context);
    }

    public void setSelectPosition(int position) {
        // Skips the redraw when the position is unchanged.
        if (position != selectPosition) {
            selectPosition = position;
            notifyDataSetChanged();
        }
    }

    public int getSelectPosition(){
        return selectPosition;
    }

    public void setQualityList(List<String> list) {
        qualityList = list;
        notifyDataSetChanged();
    }

    public List<String> getQualityList() {
        return qualityList;
    }

    @Override
    public int getCount() {
        return qualityList.size();
    }

    @Override
    public String getItem(int position) {
        return qualityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_camera_quality_list, null, false);
            holder.icon = convertView.findViewById(R.id.iv_group_check);
            holder.name = convertView.findViewById(R.id.tv_name);
            holder.playingName = convertView.findViewById(R.id.tv_playing_name);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Both labels get the same text, so switching between selected and unselected only changes
        // visibility.
        String name = getItem(position);
        holder.name.setText(name);
        holder.playingName.setText(name);
        if(position == selectPosition){
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.GONE);
            holder.playingName.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            holder.icon.setVisibility(View.INVISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            holder.playingName.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        MagicTextView playingName;
    }

}
