package app.ui.list;

import ai.syrania.browser.android.data.bookmark.BookmarkEntity;
import app.favicon.FaviconLoader;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Setters of BookmarkListItemViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface BookmarkListItemModelBuilder {
    BookmarkListItemModelBuilder setBookmark(BookmarkEntity bookmark);

    BookmarkListItemModelBuilder setFaviconHelper(FaviconLoader faviconToImageViewer);

    BookmarkListItemModelBuilder setKey(CharSequence key);

    BookmarkListItemModelBuilder setOnClick(Function0<Unit> onClick);
}
