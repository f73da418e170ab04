/*
 * Dispatches one search toolbar click on the stored action code: code 0 hides the keyboard and
 * calls the toolbar's back handling, and any other code hides the keyboard and switches the view
 * model to edit mode.
 */
package app.bookmark.click;

import android.view.View;

/** Handles the close and edit buttons of the bookmark search toolbar. */
public final class BookmarkEditClickListener implements View.OnClickListener {
  public final int action;
  public final SearchToolbar handler;

  @Override public final void onClick(View view) {
    switch (this.action) {
      case 0: {
        handler.getFragment().hideKeyboard();
        // The boolean result is not used; the call matters only for its effect.
        handler.isBackHandled();
        return;
      }
      default: {
        handler.getFragment().hideKeyboard();
        handler.getViewModel().setMode(BookmarkMode.Edit);
        return;
      }
    }
  }

  public BookmarkEditClickListener(SearchToolbar handler, int action) {
    this.action = action;
    this.handler = handler;
  }
}
