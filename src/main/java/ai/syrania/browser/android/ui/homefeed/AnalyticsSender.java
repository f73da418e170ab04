/*
 * Records an integer as a string parameter on an analytics event and sends the event immediately.
 */
package ai.syrania.browser.android.ui.homefeed;

import analytics2.AnalyticsEvents;

public final  class AnalyticsSender {
    public static void trackAndFlush(int i, AnalyticsEvents.AnalyticsEvent analyticsEvent, String str) {
        analyticsEvent.putParam(str, String.valueOf(i));
        analyticsEvent.send();
    }
}
