/*
 * Turns browser tab events into fragment UI actions, with the kind fixed at construction choosing
 * the action: 0 shows a custom toast, 1 opens a tab, 2 offers a background-tab snackbar, 3 shows a
 * success snackbar, and any other kind shows a bookmark-added snackbar. The emitted value's
 * expected type depends on kind, so each instance must only be subscribed to a stream of the
 * matching type, or the casts throw ClassCastException.
 */
package app.browser.observers;

import ai.syrania.browser.android.R;
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment;
import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

public final class BrowserTabEventConsumer implements Consumer {
    public final int kind;
    public final BrowserTabFragment fragment;

    public BrowserTabEventConsumer(BrowserTabFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                // A fragment that is not attached returns a null context; the toast is then
                // skipped and the method just returns.
                Context context = this.fragment.getContext();
                if (context != null) {
                    String message = context.getString(R.string.translateToast_message);
                    View view = View.inflate(context, R.layout.layout_syrania_toast, null);
                    ((TextView) view.findViewById(R.id.messageText)).setText(message);
                    Toast toast = new Toast(context);
                    toast.setView(view);
                    // Duration 0 is Toast.LENGTH_SHORT.
                    toast.setDuration(0);
                    toast.show();
                }
                return;
            }
            case 1: {
                BrowserTabViewModel.Companion.OnOpenOtherTabEventArgs args = (BrowserTabViewModel.Companion.OnOpenOtherTabEventArgs) obj;
                this.fragment.openUrl(args.getTabId(), args.getAnimate());
                return;
            }
            case 2: {
                BrowserTabViewModel.Companion.OnOpenNewTabInBackgroundEventArgs args = (BrowserTabViewModel.Companion.OnOpenNewTabInBackgroundEventArgs) obj;
                String url = args.getTabId();
                this.fragment.showSnackbar(new OpenInBackgroundAction(this.fragment, url));
                return;
            }
            case 3: {
                Boolean success = (Boolean) obj;
                // A false result shows nothing.
                if (success) {
                    this.fragment.showSnackbar(new ShowSuccessAction(this.fragment));
                }
                return;
            }
            default: {
                String bookmarkId = (String) obj;
                // The "INVALID_BOOKMARK" value is filtered out, so no snackbar appears for it; any
                // other string is passed on as the bookmark id.
                if (!"INVALID_BOOKMARK".equals(bookmarkId)) {
                    this.fragment.showSnackbar(new BookmarkAddedAction(this.fragment, bookmarkId));
                }
                return;
            }
        }
    }
}
