/* Stand-in for Android-PickerView's WheelView (not served by any registry): a small replacement over Android's own views, written from this app's calls. */
package com.contrarywind.listener;

/** Told the index a WheelView settled on. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
