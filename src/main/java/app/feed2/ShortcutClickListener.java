/*
 * Turns a tap on one side of a FeedGridRowView into a call of the row's onClick callback with that
 * side's FeedItem, chosen by kind.
 */
package app.feed2;

import android.view.View;

import feed.FeedItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShortcutClickListener implements View.OnClickListener {

    // 0: opens the left item, otherwise the right item
    public final int kind;
    public final FeedGridRowView owner;

    public ShortcutClickListener(FeedGridRowView feedGridRowView, int kind) {
        this.kind = kind;
        this.owner = feedGridRowView;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                FeedGridRowView feedGridRowView = owner;
                FeedItem feedItem = feedGridRowView.getFeedItem();
                // The tap is dropped when that side has no item or the row has no callback, for
                // instance on a row whose right item is null.
                if (feedItem != null) {
                    Function1<FeedItem, Unit> onClick = feedGridRowView.getOnClick();
                    if (onClick != null) {
                        onClick.invoke(feedItem);
                    }
                }
                return;
            default:
                FeedGridRowView feedGridRowView2 = owner;
                // Any kind other than 0 ends here; both sides share the one callback, so only the
                // item passed tells them apart.
                FeedItem feedItem2 = feedGridRowView2.getRightFeedItem();
                if (feedItem2 != null) {
                    Function1<FeedItem, Unit> onClick2 = feedGridRowView2.getOnClick();
                    if (onClick2 != null) {
                        onClick2.invoke(feedItem2);
                    }
                }
                return;
        }
    }
}
