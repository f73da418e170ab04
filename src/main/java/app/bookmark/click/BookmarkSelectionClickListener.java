package app.bookmark.click;

import ai.syrania.browser.android.ui.bookmark.BookmarkViewModel;
import ai.syrania.browser.android.ui.bookmarkfolderpicker.BookmarkFolderPickerFragment;

import analytics2.AnalyticsEvents;

import android.view.View;

import app.bookmark.state.DeleteSelectedBookmarks;
import app.bookmark.state.SelectAllState;

import app.dialog.DialogHelper;

import java.util.List;

import navigation.NavigationController;

import com.airbnb.mvrx.StateContainerKt;

/** Handles the buttons of the bookmark edit toolbar; {@code action} picks the button. */
public final class BookmarkSelectionClickListener implements View.OnClickListener {
  /**
   * 0 closes edit mode, 1 selects all, 2 edits, 3 moves, and any other value deletes the
   * selection.
   */
  public final int action;
  public final EditToolbar handler;

  @Override public final void onClick(View view) {
    switch (this.action) {
      case 0: {
        // Each branch hides the keyboard first, before the view model changes what the screen
        // shows.
        handler.fragment.hideKeyboard();
        handler.viewModel.exitEditMode(false);
        AnalyticsEvents.Click.Factory.create(AnalyticsEvents.Click.DEFAULT, 18, AnalyticsEvents.Button.close_btn).send();
        return;
      }
      case 1: {
        handler.fragment.hideKeyboard();
        handler.viewModel.updateSelection(SelectAllState.INSTANCE);
        AnalyticsEvents.Click.Factory.create(AnalyticsEvents.Click.DEFAULT, 18, AnalyticsEvents.Button.select_all_btn).send();
        return;
      }
      case 2: {
        handler.fragment.hideKeyboard();
        StateContainerKt.withState(handler.viewModel, new OpenEditorAction(handler));
        AnalyticsEvents.Click.Factory.create(AnalyticsEvents.Click.DEFAULT, 18, AnalyticsEvents.Button.modify_btn).send();
        return;
      }
      case 3: {
        handler.fragment.hideKeyboard();
        // The picker gets the folders gathered from the current selection.
        List list = StateContainerKt.withState(handler.viewModel, SelectedFolderCollector.INSTANCE);
        BookmarkFolderPickerFragment fragment = new BookmarkFolderPickerFragment(list);
        // Targets the picker at the bookmark fragment, so its result is delivered there.
        DialogHelper.setTarget(fragment, handler.fragment);
        NavigationController navigationController = handler.navigationController;
        // With no navigation controller the picker is never shown, yet edit mode still ends and
        // the event is still sent.
        if (navigationController != null) {
          navigationController.push(fragment, navigationController.containerId);
        }
        // Passes true here, while the close button passes false.
        handler.viewModel.exitEditMode(true);
        AnalyticsEvents.Click.Factory.create(AnalyticsEvents.Click.DEFAULT, 18, AnalyticsEvents.Button.move_btn).send();
        return;
      }
      // Every action above 3 deletes, so an unexpected value removes the selected bookmarks.
      default: {
        handler.fragment.hideKeyboard();
        BookmarkViewModel viewModel = handler.viewModel;
        DeleteCallback callback = new DeleteCallback(handler);
        // Deletion runs against the current state, and the callback receives the outcome.
        viewModel.runWithState(new DeleteSelectedBookmarks(viewModel, callback));
        AnalyticsEvents.Click.Factory.create(AnalyticsEvents.Click.DEFAULT, 18, AnalyticsEvents.Button.delete_btn).send();
        return;
      }
    }
  }

  public BookmarkSelectionClickListener(EditToolbar handler, int action) {
    this.action = action;
    this.handler = handler;
  }
}
