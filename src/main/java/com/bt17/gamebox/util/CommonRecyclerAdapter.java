/*
 * Generic RecyclerView adapter that keeps its own LinkedList copy of the items, inflates one fixed
 * item layout for every row and leaves the binding to the subclass's bindData. onCreateViewHolder
 * wraps each inflated row in a CommonHolder. onBindViewHolder takes the item at the position,
 * calls bindData for non-null items and routes row clicks to onItemViewClick. CommonHolder caches
 * child views by id, so repeated binds skip the lookup, and its setters return the holder for
 * chaining. The data methods only change the list and never call a notify method, so the caller
 * has to refresh the adapter after changing data.
 */
package com.bt17.gamebox.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * 通用的 RecyclerView Adapter
 *
 * @param <T> 数据类型
 */

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerAdapter.CommonHolder> {
    protected List<T> mData;
    protected Context mContext;
    private int mItemLayoutRes;
    protected OnItemClickListener mListener;

    /**
     * 构造函数，对数据进行初始化
     */
    public CommonRecyclerAdapter(Collection<T> data, int itemLayoutRes) {
        // The passed collection is copied into a new list, so later changes to the caller's
        // collection do not reach the adapter; a null collection makes addAll throw.
        this.mData = new LinkedList<>();
        this.mItemLayoutRes = itemLayoutRes;
        mData.addAll(data);
    }

    /**
     * 设置数据
     */
    public void setData(Collection<T> data) {
        // Replaces the contents in place instead of swapping the list, so getItemCount keeps
        // reading the same list object.
        mData.clear();
        mData.addAll(data);
    }

    /**
     * 添加数据
     */
    public void addData(Collection<T> data) {
        mData.addAll(data);
    }

    //删除数据
    public void delete(T data) {
        // Removes only the first element equal to data by equals; nothing changes if it is absent.
        mData.remove(data);
    }

    //清空数据
    public void clear() {
        mData.clear();
        mData = new LinkedList<>();
    }

    //获取数据总数
    public int getSize() {
        return this.mData.size();
    }

    /**
     * 绑定界面
     */
    @Override
    public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the first parent seen and is then reused for every later holder
        // and image load.
        if (mContext == null)
            mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(mItemLayoutRes, parent, false);
        return new CommonHolder(view, mContext);
    }

    //绑定数据
    @Override
    public void onBindViewHolder(final CommonHolder holder, int position) {
        // A null item still gets a row and a click listener, but bindData is skipped, so a
        // recycled holder keeps whatever it showed before.
        final T d = mData.get(position);
        if (d != null) {
            bindData(holder, d);
        }
        // A new listener is set on every bind because the holder may be reused for another
        // position; it captures the item d bound now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(v, d);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 设置单击事件
     */
    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    /**
     * 设置绑定数据
     */
    protected abstract void bindData(CommonHolder holder, T data);

    /**
     * 单击事件处理
     */
    protected void onItemViewClick(View v, T data) {
    }


    /**
     * Holder that looks up each child view once per id and keeps it in sparseArray; V is the view
     * type getView hands back through an unchecked cast.
     */
    public class CommonHolder<V extends View> extends RecyclerView.ViewHolder {
        private Context mContext;
        private View view;
        private SparseArray<V> sparseArray = new SparseArray<V>();

        CommonHolder(View item, Context context) {
            super(item);
            this.mContext = context;
            this.view = item;
        }

        private void addView(int id) {
            sparseArray.put(id, (V) findViewById(id));
        }

        /**
         * On a cache miss the view is looked up and stored; an id that is not in the row stores
         * null, so the caller gets null and the next call searches again.
         */
        public V getView(int id) {
            V v = sparseArray.get(id);
            if (v != null) {
                return v;
            } else {
                addView(id);
                return sparseArray.get(id);
            }
        }

        /**
         * The cast requires the id to name a TextView or a subclass in the row, otherwise a
         * ClassCastException is thrown.
         */
        public CommonHolder setText(int id, String text) {
            TextView textView = (TextView) getView(id);
            textView.setText(text);
            return this;
        }

        public CommonHolder setImage(int id, int reId) {
            ImageView imageView = (ImageView) getView(id);
            imageView.setImageResource(reId);
            return this;
        }

        /**
         * 使用 Glide 加载图片
         *
         * @param id       视图id
         * @param imageUrl 链接地址
         */
        public CommonHolder setImage(int id, String imageUrl) {
            // Glide loads the URL asynchronously into the image view, using the context captured
            // in onCreateViewHolder.
            Glide.with(mContext)
                    .load(imageUrl)
                    .into((ImageView) getView(id));
            return this;
        }

        protected V findViewById(int id) {
            return (V) view.findViewById(id);
        }
    }

    public interface OnItemClickListener {
        public void onClick(String id);

    }
}
