/*
 * Routes one click on the default bookmark toolbar by its action code. Code 0 runs back handling,
 * 1 switches the view model to search mode, 2 hides the keyboard and opens the bookmark menu, and
 * any other code closes the fragment. Every code except 0 sends an analytics event before it acts.
 */
package app.bookmark.click;

import ai.syrania.browser.android.ui.bookmark.BookmarkFragment;

import android.view.View;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;

import app.bookmark.state.BookmarkMenuOpener;

import com.airbnb.mvrx.StateContainerKt;

/** Handles the default bookmark toolbar buttons; {@code action} picks the button. */
public final class BookmarkToolbarClickListener implements View.OnClickListener {
  public final int action;
  public final BookmarkDefaultToolbar handler;

  @Override public final void onClick(View view) {
    switch (this.action) {
      case 0: {
        // The back handling result is discarded, and no analytics event is sent for this button.
        handler.isBackHandled();
        return;
      }
      case 1: {
        AnalyticsEvents.Events.factory.createEvent(17, EventKey.search_btn).send();
        handler.getViewModel().setMode(BookmarkMode.Search);
        return;
      }
      case 2: {
        AnalyticsEvents.Events.factory.createEvent(17, EventKey.menu_btn).send();
        handler.getFragment().hideKeyboard();
        BookmarkFragment fragment = handler.getFragment();
        // The menu opener receives the current state of the fragment's view model together with
        // the fragment itself.
        StateContainerKt.withState(fragment.getViewModel(), new BookmarkMenuOpener(fragment));
        return;
      }
      default: {
        BookmarkFragment fragment = handler.getFragment();
        AnalyticsEvents.Events.factory.createEvent(17, EventKey.close_btn).send();
        // The close event is sent before close runs.
        fragment.close();
        return;
      }
    }
  }

  public BookmarkToolbarClickListener(BookmarkDefaultToolbar handler,
      int action) {
    this.action = action;
    this.handler = handler;
  }
}
