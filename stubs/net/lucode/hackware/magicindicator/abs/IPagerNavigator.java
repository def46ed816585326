/* Stand-in for the MagicIndicator library (not served by any registry): a small replacement over Android's own views, written from this app's calls. */
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: it hears the pager's scrolling. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
