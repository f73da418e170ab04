/*
 * Handles clicks on a bookmark edit screen, with one listener class serving four buttons that the
 * kind given at construction selects: 0 opens a folder picker, 1 logs an event, 2 saves or adds
 * the bookmark, and any other value navigates back. Every branch works on the same
 * BookmarkEditFragment, reading its lateinit text fields, view model, navigation controller and
 * source. The source value decides which analytics code a click sends: 37 for source 1, 38 for
 * source 2, and none for other sources.
 */
package app.listeners;

import ai.syrania.browser.android.R;
import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditFragment;
import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewModel;
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerFragment;
import analytics2.AnalyticsEvents;
import analytics2.EventKey;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.dialog.DialogHelper;
import extensions.KeyboardKt;
import navigation.NavigationController;
import com.airbnb.mvrx.StateContainerKt;
import io.reactivex.rxkotlin.SubscribersKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

public final class BookmarkEditClickListener implements View.OnClickListener {
    /**
     * Screen whose fields and view model every branch reads.
     */
    public final BookmarkEditFragment fragment;
    /**
     * Which button this listener serves; any value other than 0, 1 or 2 behaves as cancel.
     */
    public final int kind;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        BookmarkEditFragment this$0 = this.fragment;
        switch (this.kind) {
            case 0:
                BookmarkEditFragment.Companion factory = BookmarkEditFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Both text fields are Kotlin lateinit properties: null here means they were never
                // set, and the throw helper below raises UninitializedPropertyAccessException; the
                // trailing throw null is never reached.
                EditText nameEditText = this$0.nameEditText;
                if (nameEditText != null) {
                    // The keyboard is hidden for both inputs before the picker is built and
                    // pushed.
                    KeyboardKt.hideKeyboard(nameEditText);
                    EditText urlEditText = this$0.urlEditText;
                    if (urlEditText != null) {
                        KeyboardKt.hideKeyboard(urlEditText);
                        String folderId = this$0.folderId;
                        // The picker gets the current folder id as a one-element list only in
                        // name-only mode with a non-null folder id; otherwise it gets an empty
                        // list. For example, nameOnly true with folderId "f1" gives ["f1"], and
                        // nameOnly false gives [].
                        List list = ((!this$0.nameOnly || folderId == null) ? CollectionsKt.emptyList() : CollectionsKt.listOf(folderId));
                        BookmarkFolderPickerFragment.Companion.getClass();
                        BookmarkFolderPickerFragment dialog = new BookmarkFolderPickerFragment(list);
                        DialogHelper.setTarget(dialog, this$0);
                        NavigationController navigationController = this$0.getNavigationController();
                        // Without a navigation controller nothing is shown, though the keyboard
                        // has already been hidden.
                        if (navigationController != null) {
                            String m = NavigationController.TAG;
                            navigationController.push(dialog, navigationController.getContainerId());
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("urlEditText");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("nameEditText");
                throw null;
            case 1:
                BookmarkEditFragment.Companion factory2 = BookmarkEditFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Only screens opened with source 1 log this click; other sources do nothing.
                if (this$0.source == 1) {
                    Objects.requireNonNull(AnalyticsEvents.Events.factory);
                    AnalyticsEvents.Events.factory.createEvent(37, EventKey.front_list).send();
                    return;
                }
                return;
            case 2:
                BookmarkEditFragment.Companion factory3 = BookmarkEditFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                EditText nameInput = this$0.nameEditText;
                if (nameInput != null) {
                    String name = nameInput.getText().toString();
                    EditText urlInput = this$0.urlEditText;
                    if (urlInput != null) {
                        String url = urlInput.getText().toString();
                        String guessUrl = URLUtil.guessUrl(url);
                        if (guessUrl != null) {
                            url = guessUrl;
                        }
                        // Editing an existing bookmark goes through a state-aware save action;
                        // otherwise a new bookmark is added.
                        if (this$0.isEditing()) {
                            BookmarkEditViewModel viewModel = this$0.getViewModel();
                            viewModel.getClass();
                            Intrinsics.checkNotNullParameter(name, "name");
                            Intrinsics.checkNotNullParameter(url, "url");
                            StateContainerKt.withState(viewModel, new SaveBookmarkAction(name, url, viewModel));
                        } else {
                            View view = this$0.getView();
                            // The insert-at-top choice comes from the checkbox in the fragment's
                            // view and is read only on the add path.
                            boolean insertAtFirst = ((AppCompatCheckBox) (view == null ? null : view.findViewById(R.id.insertAtFirstCheckBox))).isChecked();
                            BookmarkEditViewModel viewModel2 = this$0.getViewModel();
                            viewModel2.getClass();
                            Intrinsics.checkNotNullParameter(name, "name");
                            Intrinsics.checkNotNullParameter(url, "url");
                            // The add runs as an Rx subscription: ErrorHandler receives a failure,
                            // BookmarkAddedHandler receives success, and the subscription is
                            // handed to the view model's addDisposable. New bookmarks go to the
                            // folder id ROOT_FOLDER, whatever folderId holds.
                            viewModel2.addDisposable(SubscribersKt.subscribeBy(viewModel2.getBookmarkManager().addBookmark(name, url, "ROOT_FOLDER", insertAtFirst), new ErrorHandler(viewModel2), new BookmarkAddedHandler(viewModel2)));
                            // The checkbox state is logged as a toggle event only for source 1 and
                            // only when adding.
                            if (this$0.source == 1) {
                                if (insertAtFirst) {
                                    Objects.requireNonNull(AnalyticsEvents.Events.factory);
                                    AnalyticsEvents.Events.factory.createToggleEvent(37, EventKey.front_list_set, true).send();
                                } else {
                                    Objects.requireNonNull(AnalyticsEvents.Events.factory);
                                    AnalyticsEvents.Events.factory.createToggleEvent(37, EventKey.front_list_set, false).send();
                                }
                            }
                        }
                        // Save is logged on both paths right after the action is started, not
                        // after it completes, so the event is sent even if the save later fails.
                        int source = this$0.source;
                        if (source != 1) {
                            if (source != 2) {
                                return;
                            }
                            Objects.requireNonNull(AnalyticsEvents.Events.factory);
                            AnalyticsEvents.Events.factory.createEvent(38, EventKey.save_btn).send();
                            return;
                        }
                        Objects.requireNonNull(AnalyticsEvents.Events.factory);
                        AnalyticsEvents.Events.factory.createEvent(37, EventKey.save_btn).send();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("urlEditText");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("nameEditText");
                throw null;
            default:
                BookmarkEditFragment.Companion factory4 = BookmarkEditFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Cancel navigates back first and then logs; a missing navigation controller skips
                // only the navigation.
                NavigationController navigationController = this$0.getNavigationController();
                if (navigationController != null) {
                    navigationController.navigateBack();
                }
                int cancelSource = this$0.source;
                if (cancelSource != 1) {
                    if (cancelSource != 2) {
                        return;
                    }
                    Objects.requireNonNull(AnalyticsEvents.Events.factory);
                    AnalyticsEvents.Events.factory.createEvent(38, EventKey.cancel_btn).send();
                    return;
                }
                Objects.requireNonNull(AnalyticsEvents.Events.factory);
                AnalyticsEvents.Events.factory.createEvent(37, EventKey.cancel_btn).send();
                return;
        }
    }

    /**
     * kind is not validated here; unknown values fall to the cancel branch.
     */
    public BookmarkEditClickListener(BookmarkEditFragment bookmarkEditFragment, int i) {
        this.kind = i;
        this.fragment = bookmarkEditFragment;
    }
}
