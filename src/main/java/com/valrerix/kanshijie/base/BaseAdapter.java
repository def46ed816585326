/*
 * RecyclerView adapter that holds a caller-supplied list and defers both view creation and binding
 * to subclasses through onBindingView and onBindingData, wrapping each binding in a BaseHolder.
 */
package com.valrerix.kanshijie.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

public abstract class BaseAdapter<T,V extends ViewBinding> extends RecyclerView.Adapter<BaseHolder>
{
     /**
      * The caller's list is kept by reference, so changes to it appear after the usual notify
      * calls.
      */
     private List<T> data;
     public BaseAdapter(List<T> data)
      {
         this.data=data;
      }
     /**
      * Only stored and returned here; subclasses decide what it changes when binding rows.
      */
     private boolean Editable;
     @NonNull
     @Override
     public BaseHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
          return new BaseHolder<V>(onBindingView(parent));
      }
     @Override
     public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
         onBindingData(holder,data.get(position),position);
     }
    protected abstract void onBindingData(@NonNull BaseHolder<V> holder,T Data,int position);
    protected abstract V onBindingView(@NonNull ViewGroup parent);
    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (data==null)?0:data.size();
    }
    public void setEditable(boolean editable)
    {
          this.Editable=editable;
    }
     public boolean getEditable()
     {
         return this.Editable;
     }
}
