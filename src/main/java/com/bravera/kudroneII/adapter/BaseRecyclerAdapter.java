/*
 * A generic RecyclerView adapter that holds a list of items of type T. It hands each bind to
 * subclasses through onCreate and onBind, with the item already looked up. It also attaches
 * optional item click and long-click listeners to the row view, passing the position and item
 * captured at bind time. Each method that adds items redraws the whole list.
 */
package com.bravera.kudroneII.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Adapter中的数据
    protected ArrayList<T> mDatas;
    private OnItemClickListener<T> mListener;
    private OnItemLongClickListener<T> mLongListener;

    public BaseRecyclerAdapter() {
        mDatas = new ArrayList<>();
    }

    /**
     * 设置item的点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Takes effect on rows bound after this call; rows already on screen keep their old
        // listener.
        this.mListener = listener;
    }

    /**
     * 设置item的长按事件
     */
    public void setOnItemLongClickListener(OnItemLongClickListener longListener) {
        this.mLongListener = longListener;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * 返回当前adapter中的data
     */
    public List<T> getData() {
        // Returns the backing list itself, so changes made through it skip the notify calls.
        return mDatas;
    }

    /**
     * item点击事件的监听器
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }

    /**
     * item长按事件的监听器
     */
    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(int position, T data);
    }

    public void addDatas(List<T> datas) {
        this.mDatas.addAll(datas);
        this.notifyDataSetChanged();
    }

    public void addData(T data) {
        this.mDatas.add(data);
        this.notifyDataSetChanged();
    }

    public int size() {
        return mDatas.size();
    }

    /**
     * Inserts at position and shifts later items. position must be between 0 and size.
     */
    public void addData(int position, T data) {
        this.mDatas.add(position,data);
        this.notifyDataSetChanged();
    }

    /**
     * Does not notify, so the view is not told of the change until another notify call.
     */
    public void clear() {
        this.mDatas.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // position 就是这个item的位置
        final T data = mDatas.get(position);
        // 交给外部内去实现
        onBind(holder, position, data);
        // A listener is attached only when one is set. A recycled row's earlier listener is
        // replaced here with one that captures the new position and data.
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(position, data);
                }
            });
        }
        if (mLongListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mLongListener.onItemLongClick(position, data);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder hd, int position, T item);

}
