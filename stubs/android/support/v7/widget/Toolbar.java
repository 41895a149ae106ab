// Stand-in for appcompat-v7's Toolbar, which no reachable registry serves: the app only declares a
// field of this type.
package android.support.v7.widget;

/**
 * This is no View, unlike appcompat's Toolbar.
 */
public class Toolbar {
}
