// Stand-in for the design library's TabLayout, which no reachable registry serves: the app only
// declares a field of this type.
package android.support.design.widget;

/**
 * This is no View, unlike the real TabLayout.
 */
public class TabLayout {
}
