/*
 * Keeps the save button of a bookmark edit screen enabled or disabled to match a stream of Boolean
 * values: each accepted value becomes the button's enabled flag. Both kinds run identical code, so
 * kind changes nothing observable. A null saveButton makes accept a no-op, and a null value fails
 * the Kotlin not-null check before the button is touched.
 */
package app.listeners;

import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditFragment;
import kotlin.jvm.internal.Intrinsics;

import android.widget.Button;

import io.reactivex.functions.Consumer;

public final class BookmarkEditObserver implements Consumer {
    public final BookmarkEditFragment fragment;
    /**
     * Chosen at construction; both branches behave the same for every value.
     */
    public final int kind;

    public BookmarkEditObserver(BookmarkEditFragment bookmarkEditFragment, int i) {
        this.kind = i;
        this.fragment = bookmarkEditFragment;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                BookmarkEditFragment this$0 = this.fragment;
                Boolean it = (Boolean) value;
                BookmarkEditFragment.Companion factory = BookmarkEditFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Button button = this$0.saveButton;
                if (button != null) {
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    button.setEnabled(it.booleanValue());
                    return;
                }
                return;
            default:
                BookmarkEditFragment this$02 = this.fragment;
                Boolean it2 = (Boolean) value;
                BookmarkEditFragment.Companion factory2 = BookmarkEditFragment.Companion;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Button button2 = this$02.saveButton;
                if (button2 != null) {
                    Intrinsics.checkNotNullExpressionValue(it2, "it");
                    button2.setEnabled(it2.booleanValue());
                    return;
                }
                return;
        }
    }
}
