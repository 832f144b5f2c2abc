/*
 * Stand-in for BadgeView (q.rorbin.badgeview): a badge with a number or a short text, bound
 * to a target view.
 */
package q.rorbin.badgeview;

public interface Badge {
    /** 0 hides the badge. */
    Badge setBadgeNumber(int badgeNum);

    /** null or "" hides the badge. */
    Badge setBadgeText(String badgeText);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offset, boolean isDpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);
}
