/*
 * Reacts to app bar scroll offset changes for one of four hosts, chosen by which constructor built
 * it: the home feed toggles pull-to-refresh from its edit mode, the category feed toggles swipe
 * refresh from its stored offset, the tabs screen records whether the bar is fully expanded, and
 * the custom app bar stores the raw offset.
 */
package ai.syrania.browser.android.ui.homefeed;

import ai.syrania.browser.android.ui.homefeed.category.CategoryFeedFragment;
import ai.syrania.browser.android.ui.tabs.TabsFragment;
import ai.syrania.browser.android.widgets.CustomAppBarLayout;

import com.google.android.material.appbar.AppBarLayout;

import kotlin.jvm.internal.Intrinsics;

public final  class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final int kind;
    /**
     * Cast back to the type matching kind, so kind and host must come from the same constructor.
     */
    public final Object host;

    public AppBarOffsetListener(HomeFeedFragment homeFeedFragment) {
        this.kind = 0;
        this.host = homeFeedFragment;
    }

    public AppBarOffsetListener(CategoryFeedFragment categoryFeedFragment) {
        this.kind = 1;
        this.host = categoryFeedFragment;
    }

    public AppBarOffsetListener(TabsFragment tabsFragment) {
        this.kind = 2;
        this.host = tabsFragment;
    }

    public AppBarOffsetListener(CustomAppBarLayout customAppBarLayout) {
        this.kind = 3;
        this.host = customAppBarLayout;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        switch (this.kind) {
            case 0:
                HomeFeedFragment homeFeedFragment = (HomeFeedFragment) this.host;
                HomeFeedFragment.Companion companion = HomeFeedFragment.Companion;
                Intrinsics.checkNotNullParameter(homeFeedFragment, "this$0");
                EditModeListener editModeListener = homeFeedFragment.getItemDecoration();
                // Null when the fragment has no item decoration.
                Boolean isEditMode = editModeListener == null ? null : editModeListener.isEditMode();
                // Compares with the last value stored on the fragment, so refresh is only updated
                // when edit mode changes, not on every offset event.
                if (!Intrinsics.areEqual(homeFeedFragment.getPendingScrollRestore(), isEditMode)) {
                    FeedListener feedListener = homeFeedFragment.getListener();
                    if (feedListener != null) {
                        // Requires a non-null edit mode once the value has changed.
                        Intrinsics.checkNotNull(isEditMode);
                        feedListener.setRefreshEnabled(isEditMode.booleanValue());
                    }
                    homeFeedFragment.setPendingScrollRestore(isEditMode);
                }
                
                break;
            case 1:
                CategoryFeedFragment categoryFeedFragment = (CategoryFeedFragment) this.host;
                CategoryFeedFragment.Companion companion2 = CategoryFeedFragment.Companion;
                Intrinsics.checkNotNullParameter(categoryFeedFragment, "this$0");
                // Ignores the offset passed in and reads the fragment's own; AppBarLayout offsets
                // are 0 when fully expanded and negative while collapsing, so refresh is allowed
                // only at the top.
                categoryFeedFragment.setSwipeRefreshEnabled(categoryFeedFragment.getAppBarOffset() >= 0);
                
                break;
            case 2:
                TabsFragment tabsFragment = (TabsFragment) this.host;
                TabsFragment.Companion companion3 = TabsFragment.Companion;
                Intrinsics.checkNotNullParameter(tabsFragment, "this$0");
                boolean z2 = true;
                // True only when the bar is fully expanded, at offset 0.
                if (i != 0) {
                    z2 = false;
                }
                tabsFragment.transitionPending = z2;
                
                break;
            default:
                CustomAppBarLayout customAppBarLayout = (CustomAppBarLayout) this.host;
                Intrinsics.checkNotNullParameter(customAppBarLayout, "this$0");
                customAppBarLayout.setCurrentVerticalOffset(i);
                
        }
    }
}
