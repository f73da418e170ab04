/*
 * Click handler for a bookmark folder picker fragment, where kind selects one of three actions.
 * Kind 0 cancels: it notifies the listener DialogHelper finds for the fragment, then navigates
 * back if a NavigationController is available. Kind 1 hands the fragment's model state to a
 * FolderSelectionHandler. Any other kind opens a new-folder dialog with the picker as its target.
 */
package app.ui.bookmark;

import ai.syrania.browser.android.shared.SyraniaMvRxFragment;
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerFragment;
import ai.syrania.browser.android.ui.bookmarknewfolderdialog.BookmarkNewFolderDialogFragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.mvrx.StateContainerKt;

import app.dialog.DialogHelper;

import navigation.NavigationController;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarkClickListener implements View.OnClickListener {
    public final int kind;
    public final BookmarkFolderPickerFragment fragment;

    public BookmarkClickListener(BookmarkFolderPickerFragment bookmarkFolderPickerFragment, int i) {
        this.kind = i;
        this.fragment = bookmarkFolderPickerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i = this.kind;
        if (i == 0) {
            SyraniaMvRxFragment this$03 = this.fragment;
            BookmarkFolderPickerFragment.Companion companion4 = BookmarkFolderPickerFragment.Companion;
            Intrinsics.checkNotNullParameter(this$03, "this$0");
            FolderPickerCallback folderPickerCallback = (FolderPickerCallback) DialogHelper.findListener(this$03);
            // A missing listener only skips the cancel callback; navigating back still happens.
            if (folderPickerCallback != null) {
                folderPickerCallback.onCancel();
            }
            NavigationController navigationController = this$03.getNavigationController();
            // Without a controller the click ends here, after the listener has already been told
            // about the cancel.
            if (navigationController == null) {
                return;
            }
            navigationController.navigateBack();
        } else if (i == 1) {
            BookmarkFolderPickerFragment this$0 = this.fragment;
            BookmarkFolderPickerFragment.Companion companion = BookmarkFolderPickerFragment.Companion;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            // withState runs the handler with the model's current state.
            StateContainerKt.withState(this$0.getModel(), new FolderSelectionHandler(this$0));
        } else {
            Fragment this$02 = this.fragment;
            BookmarkFolderPickerFragment.Companion companion2 = BookmarkFolderPickerFragment.Companion;
            Intrinsics.checkNotNullParameter(this$02, "this$0");
            BookmarkNewFolderDialogFragment.Companion companion3 = BookmarkNewFolderDialogFragment.Companion;
            BookmarkNewFolderDialogFragment bookmarkNewFolderDialogFragment = new BookmarkNewFolderDialogFragment();
            DialogHelper.setTarget(bookmarkNewFolderDialogFragment, this$02);
            // requireFragmentManager throws IllegalStateException when the fragment is not
            // attached, so the dialog is then never shown.
            FragmentManager requireFragmentManager = this$02.requireFragmentManager();
            Intrinsics.checkNotNullExpressionValue(requireFragmentManager, "requireFragmentManager()");
            DialogHelper.show(bookmarkNewFolderDialogFragment, requireFragmentManager, "bookmark_new_folder");
        }
    }
}
