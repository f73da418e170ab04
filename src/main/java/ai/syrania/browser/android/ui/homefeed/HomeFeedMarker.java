/*
 * Empty final class with no fields, methods or constructors of its own.
 */
package ai.syrania.browser.android.ui.homefeed;

public final  class HomeFeedMarker {
}
