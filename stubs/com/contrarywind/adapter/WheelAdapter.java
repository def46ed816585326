/* Stand-in for Android-PickerView's WheelView (not served by any registry): a small replacement over Android's own views, written from this app's calls. */
package com.contrarywind.adapter;

/** The items a WheelView shows. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
