package com.valrerix.kanshijie.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

/**
 * An adapter over a list of mixed items, each kind with its own binding. In grid mode (setLayoutMode(1)) items
 * for which shouldDisplayInGrid is false take a whole row of the GridLayoutManager; the others one cell.
 * Like BaseAdapter it holds the caller's list itself.
 */
public abstract class BaseMutiTypeAdapter<T, V extends ViewBinding> extends RecyclerView.Adapter<BaseHolder<V>> {
    private final List<T> data;
    private int layoutMode;
    private RecyclerView recyclerView;

    public BaseMutiTypeAdapter(List<T> data) {
        this.data = data;
    }

    protected abstract V onCreateViewBinding(ViewGroup parent, int viewType);

    protected abstract void onBindView(BaseHolder<V> holder, T data, int position, int viewType);

    protected abstract int getItemType(T data, int position);

    protected abstract boolean shouldDisplayInGrid(T data);

    /** 0 list, 1 grid. The caller sets the matching layout manager right after this call. */
    public void setLayoutMode(int mode) {
        this.layoutMode = mode;
        if (recyclerView != null) {
            recyclerView.post(this::applySpanLookup);
        }
    }

    private void applySpanLookup() {
        if (layoutMode == 1 && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position < getItemCount() && shouldDisplayInGrid(data.get(position)) ? 1 : grid.getSpanCount();
                }
            });
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        recyclerView.post(this::applySpanLookup);
    }

    @NonNull
    @Override
    public BaseHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseHolder<>(onCreateViewBinding(parent, viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<V> holder, int position) {
        onBindView(holder, data.get(position), position, getItemViewType(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
