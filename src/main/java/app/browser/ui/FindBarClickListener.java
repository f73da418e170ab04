/*
 * Click listener shared by the find-in-page bar buttons. kind picks the action: close the bar, or
 * step through matches on the view model's tab. Every click then sends one analytics event, built
 * from 14 and a key naming the button.
 */
package app.browser.ui;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;

import android.view.View;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

// Handles the previous, find-previous and find-next buttons; kind selects which one.
public final class FindBarClickListener
implements View.OnClickListener {
    /**
     * 0 closes the bar, 1 searches with findNext(false), and any other value searches with
     * findNext(true).
     */
    public final int kind;
    public final FindInPageFeature owner;

    public FindBarClickListener(FindInPageFeature findInPageFeature, int kind) {
        this.kind = kind;
        this.owner = findInPageFeature;
    }

    @Override
    public final void onClick(View view2) {
        switch (this.kind) {
            case 0: {
                FindInPageFeature findInPageFeature = this.owner;
                Intrinsics.checkNotNullParameter((Object)findInPageFeature, (String)"this$0");
                findInPageFeature.closeFindBar();
                // Throws if the analytics events singleton is null, before the event is built.
                Objects.requireNonNull(AnalyticsEvents.Events.AdEvents.INSTANCE);
                AnalyticsEvents.Events.factory.createEvent(14, EventKey.previous_btn).send();
                return;
            }
            case 1: {
                FindInPageFeature findInPageFeature = this.owner;
                Intrinsics.checkNotNullParameter((Object)findInPageFeature, (String)"this$0");
                // false goes with the find_prev_btn key logged below; the event is sent only after
                // this call returns.
                findInPageFeature.getViewModel().getTab().findNext(false);
                Objects.requireNonNull(AnalyticsEvents.Events.AdEvents.INSTANCE);
                AnalyticsEvents.Events.factory.createEvent(14, EventKey.find_prev_btn).send();
                return;
            }
            default: {
                FindInPageFeature findInPageFeature = this.owner;
                Intrinsics.checkNotNullParameter((Object)findInPageFeature, (String)"this$0");
                // true goes with the find_next_btn key; if getTab or findNext throws, no analytics
                // event is sent.
                findInPageFeature.getViewModel().getTab().findNext(true);
                Objects.requireNonNull(AnalyticsEvents.Events.AdEvents.INSTANCE);
                AnalyticsEvents.Events.factory.createEvent(14, EventKey.find_next_btn).send();
                return;
            }
        }
    }
}
