/*
 * Consumes two feed streams for the home feed fragment, picked by kind: kind 0 turns integer codes
 * into a toolbar flag, and any other kind shows a bookmark-deleted snackbar on each Unit signal.
 * The snackbar branch keeps only a weak reference to the snackbar it shows, stored on the fragment
 * after releaseBottomSheet has run.
 */
package ai.syrania.browser.android.ui.homefeed;

import ai.syrania.browser.android.R;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.snackbar.Snackbar;


public final  class FeedStateObserver implements Consumer<Object> {
    public final int kind;
    public final BaseHomeFeedCompatFragment fragment;

    public FeedStateObserver(BaseHomeFeedCompatFragment baseHomeFeedCompatFragment, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.fragment = baseHomeFeedCompatFragment;

                break;
            default:
                this.fragment = baseHomeFeedCompatFragment;
        }
    }

    @Override
    public final void accept(Object obj) {
        ViewGroup viewGroup;
        switch (this.kind) {
            case 0:
                BaseHomeFeedCompatFragment baseHomeFeedCompatFragment = this.fragment;
                Integer num = (Integer) obj;
                Intrinsics.checkNotNullParameter(baseHomeFeedCompatFragment, "this$0");
                // Only codes 1 and 2 act, setting the flag true and false; null and any other
                // value are ignored.
                if (num != null && num.intValue() == 1) {
                    HomeToolbarViewModel eventBus = baseHomeFeedCompatFragment.getToolbarViewModel();
                    Objects.requireNonNull(eventBus);
                    eventBus.dispatch(new ToolbarFirstFlagSetter(true));
                } else if (num != null && num.intValue() == 2) {
                    HomeToolbarViewModel eventBus2 = baseHomeFeedCompatFragment.getToolbarViewModel();
                    Objects.requireNonNull(eventBus2);
                    eventBus2.dispatch(new ToolbarFirstFlagSetter(false));
                }
                
                break;
            default:
                BaseHomeFeedCompatFragment baseHomeFeedCompatFragment2 = this.fragment;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(baseHomeFeedCompatFragment2, "this$0");
                View view = baseHomeFeedCompatFragment2.getView();
                // Null when the fragment has no view yet or the layout has no fragmentRoot.
                viewGroup = (ViewGroup) (view == null ? null : view.findViewById(R.id.fragmentRoot));
                BookmarkDeletedSnackbar bookmarkDeletedSnackbar = new BookmarkDeletedSnackbar(baseHomeFeedCompatFragment2);
                // Runs before the null checks, so it happens even when no new snackbar can be
                // shown.
                baseHomeFeedCompatFragment2.releaseBottomSheet();
                if (!(viewGroup == null || baseHomeFeedCompatFragment2.getActivity() == null)) {
                    FragmentActivity requireActivity = baseHomeFeedCompatFragment2.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    Snackbar snackbar = new Snackbar(requireActivity, viewGroup);
                    // Configures the snackbar before it is posted, so it is complete when the
                    // handler message is processed.
                    bookmarkDeletedSnackbar.invoke(snackbar);
                    // Showing is queued as message 0 on the snackbar's own handler rather than
                    // done inline.
                    snackbar.getHandler().sendMessage(snackbar.getHandler().obtainMessage(0, snackbar));
                    // A weak reference lets the snackbar be garbage collected once nothing else
                    // holds it.
                    baseHomeFeedCompatFragment2.setBottomSheetRef(new WeakReference<>(snackbar));
                }
                
                break;
        }
    }
}
