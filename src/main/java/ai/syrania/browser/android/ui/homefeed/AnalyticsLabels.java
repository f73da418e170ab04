/*
 * Stores an integer as a string parameter on an analytics event, then returns the parameter key
 * for a second integer.
 */
package ai.syrania.browser.android.ui.homefeed;

import analytics2.AnalyticsEvents;
import analytics2.AnalyticsParams;

public final  class AnalyticsLabels {
    public static String buildTrackingLabel(int i, AnalyticsEvents.AnalyticsEvent analyticsEvent, String str, int i2) {
        analyticsEvent.putParam(str, String.valueOf(i));
        return AnalyticsParams.paramKey(i2);
    }
}
