/*
 * Routes one edit toolbar click by the action code fixed at construction. Code 0 leaves edit
 * state, 1 selects all, 2 edits the selected bookmark, 3 moves the selected folders through a
 * folder picker, and any other code deletes the selection. Every branch first hides the keyboard
 * and ends by sending an analytics event keyed to its button.
 */
package app.bookmark.click;

import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel;
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerFragment;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;

import android.view.View;

import app.bookmark.state.DeleteSelectedBookmarks;
import app.bookmark.state.SelectAllState;

import app.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import navigation.NavigationController;

import com.airbnb.mvrx.StateContainerKt;

/** Handles the buttons of the bookmark edit toolbar; {@code action} picks the button. */
public final class BookmarkSelectionClickListener implements View.OnClickListener {
  public final int action;
  public final EditToolbar handler;

  @Override public final void onClick(View view) {
    switch (this.action) {
      case 0: {
        handler.getFragment().hideKeyboard();
        // This branch passes false, while the move branch passes true after pushing the picker.
        handler.getViewModel().resetState(false);
        AnalyticsEvents.Events.factory.createEvent(18, EventKey.close_btn).send();
        return;
      }
      case 1: {
        handler.getFragment().hideKeyboard();
        handler.getViewModel().setStatePublic(SelectAllState.INSTANCE);
        AnalyticsEvents.Events.factory.createEvent(18, EventKey.select_all_btn).send();
        return;
      }
      case 2: {
        handler.getFragment().hideKeyboard();
        // withState gives the view model's current state to EditSelectedBookmark, which also holds
        // the toolbar.
        StateContainerKt.withState(handler.getViewModel(), new EditSelectedBookmark(handler));
        AnalyticsEvents.Events.factory.createEvent(18, EventKey.modify_btn).send();
        return;
      }
      case 3: {
        handler.getFragment().hideKeyboard();
        // The selector reads the selected folder ids from the current state. They are copied into
        // a new ArrayList before the picker fragment receives them.
        List<String> list = new ArrayList<>(StateContainerKt.withState(handler.getViewModel(), SelectedFolderIdsSelector.Companion.getInstance()));
        BookmarkFolderPickerFragment fragment = new BookmarkFolderPickerFragment(list);
        // The bookmark fragment is set as the picker's target before the picker is pushed.
        DialogHelper.setTarget(fragment, handler.getFragment());
        NavigationController navigationController = handler.getNavigator();
        // With no navigator the picker is never shown, but the state is still reset and the event
        // is still sent.
        if (navigationController != null) {
          navigationController.push(fragment, navigationController.getContainerId());
        }
        handler.getViewModel().resetState(true);
        AnalyticsEvents.Events.factory.createEvent(18, EventKey.move_btn).send();
        return;
      }
      default: {
        handler.getFragment().hideKeyboard();
        BookmarkViewModel viewModel = handler.getViewModel();
        ReloadFragmentAction callback = new ReloadFragmentAction(handler);
        // DeleteSelectedBookmarks runs against the current state with the view model and a
        // ReloadFragmentAction bound to this toolbar as its callback.
        StateContainerKt.withState(viewModel, new DeleteSelectedBookmarks(viewModel, callback));
        AnalyticsEvents.Events.factory.createEvent(18, EventKey.delete_btn).send();
        return;
      }
    }
  }

  public BookmarkSelectionClickListener(EditToolbar handler, int action) {
    this.action = action;
    this.handler = handler;
  }
}
