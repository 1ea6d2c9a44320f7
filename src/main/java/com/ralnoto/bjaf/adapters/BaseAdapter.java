/*
 * Abstract RecyclerView adapter that wraps a ViewBinding made by the subclass in one shared holder
 * type. Subclasses supply only the binding, the bind logic and the data list. onCreateViewHolder
 * asks getViewBinding for a new binding, onBindViewHolder unwraps it and passes it to
 * onSuperBindViewHolder, and the item count follows getDataList, with null counting as zero.
 */
package com.ralnoto.bjaf.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.utils.LogUtil;

import java.util.ArrayList;

/***
 *  @description: 包含了viewbinding的Adapter的基类
 * 这里主要为了实现使用viewbinding获取得到的实现类减少模版代码
 */
public abstract class BaseAdapter<T extends ViewBinding> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    @NonNull
    @Override
    public BaseAdapter<T>.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getViewBinding runs once per new holder, and the binding's root becomes the item view.
        return new ItemViewHolder(getViewBinding(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogUtil.i("xdt_test_20210626" , "onBindViewHolder");
        // The cast holds only because onCreateViewHolder always returns ItemViewHolder; a subclass
        // that overrides it with another holder type would fail here.
        onSuperBindViewHolder(holder, ((ItemViewHolder )holder).binding, position);
    }

    @Override
    public int getItemCount() {
        // Only the list's size is used here; a null list gives zero items.
        return getDataList() == null ? 0 : getDataList().size();
    }
    /**
     * Must return a new binding each time, because every holder keeps its own.
     */
    protected abstract T getViewBinding(ViewGroup parent);

    /**
     * Receives the holder's own binding, so subclasses set views without looking them up.
     */
    protected abstract void onSuperBindViewHolder(@NonNull RecyclerView.ViewHolder holder, T binding, int position);

    /**
     * The raw ArrayList type leaves the element type to the subclass.
     */
    protected abstract ArrayList getDataList();


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * The binding that produced this holder's item view, kept so each bind can reuse its
         * views.
         */
        public T binding;

        public ItemViewHolder(T binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
