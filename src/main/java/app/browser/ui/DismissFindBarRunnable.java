/*
 * Runnable that, when run, asks its owning HomeFeedTabController to recompute its scroll state, so
 * the update can be posted and run later.
 */
package app.browser.ui;

import kotlin.jvm.internal.Intrinsics;

public final class DismissFindBarRunnable
implements Runnable {
    /**
     * Chooses a branch in run; kind 0 and every other value make the same updateScrollState call.
     */
    public final int kind;
    public final HomeFeedTabController owner;

    public DismissFindBarRunnable(HomeFeedTabController homeFeedTabController, int kind) {
        this.kind = kind;
        this.owner = homeFeedTabController;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                HomeFeedTabController homeFeedTabController = this.owner;
                // Throws if owner is null, before the call is made.
                Intrinsics.checkNotNullParameter((Object)homeFeedTabController, (String)"this$0");
                homeFeedTabController.updateScrollState();
                return;
            }
            default: {
                HomeFeedTabController homeFeedTabController = this.owner;
                Intrinsics.checkNotNullParameter((Object)homeFeedTabController, (String)"this$0");
                homeFeedTabController.updateScrollState();
                return;
            }
        }
    }
}
