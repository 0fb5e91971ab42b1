// Stand-in for BadgeView's Badge interface (q.rorbin.badgeview, not served by any reachable registry):
// the chained setters the app calls on a bound badge.
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeTextColor(int color);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);
}
