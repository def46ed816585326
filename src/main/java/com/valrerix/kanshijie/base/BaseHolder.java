package com.valrerix.kanshijie.base;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A RecyclerView holder over one item binding; the item view is the binding's root.
 */
public class BaseHolder<V extends ViewBinding> extends RecyclerView.ViewHolder {
    private final V viewBinding;

    public BaseHolder(V viewBinding) {
        super(viewBinding.getRoot());
        this.viewBinding = viewBinding;
    }

    public V getViewBinding() {
        return viewBinding;
    }
}
