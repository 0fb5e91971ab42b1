// Stand-in for MagicIndicator's abs.IPagerNavigator (not served by any reachable registry): the view a
// MagicIndicator shows, fed with the ViewPager's page events.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
