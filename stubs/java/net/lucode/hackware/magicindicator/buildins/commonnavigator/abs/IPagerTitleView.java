// Stand-in for MagicIndicator's CommonNavigator abs.IPagerTitleView (not served by any reachable
// registry): a tab title told when it is selected, deselected, or partly entered/left during a swipe.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent);

    void onEnter(int index, int totalCount, float enterPercent);
}
