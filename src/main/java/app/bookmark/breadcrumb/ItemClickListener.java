/*
 * Handles a tap on one breadcrumb row by looking up the adapter's weakly held delegate and, if it
 * still exists, passing it the breadcrumb at the row's stored position.
 */
package app.bookmark.breadcrumb;

import android.view.View;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final BreadcrumbAdapter owner;

    public final int position;

    public ItemClickListener(BreadcrumbAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        BreadcrumbAdapter adapter = this.owner;
        int index = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // A missing reference or an already collected delegate both leave the click ignored, and
        // the adapter's weak hold never keeps the delegate alive.
        WeakReference listenerRef = adapter.getListener();
        BreadcrumbDelegate delegate;
        if (listenerRef != null) {
            delegate = (BreadcrumbDelegate) listenerRef.get();
        } else {
            delegate = null;
        }

        if (delegate != null) {
            delegate.onBreadcrumbClick(adapter.getBreadcrumbs().get(index));
        }

    }
}
