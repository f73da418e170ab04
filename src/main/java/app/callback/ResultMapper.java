/*
 * Holds four one-argument conversions behind the Transform interface, picked by kind: an error to
 * an empty string, a map to a list of its values, a list to its first bookmark, and a list
 * filtered to plain bookmarks. The shared constants cover kinds 0 to 3; the constructor is public,
 * and any kind other than 0, 1 or 2 takes the bookmark filter branch.
 */
package app.callback;

import ai.syrania.android.engine.internal.SyraniaContentBlocker;
import ai.syrania.browser.android.data.bookmark.BookmarkEntity;
import ai.syrania.browser.android.data.bookmark.BookmarkType;
import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewModel;
import ai.syrania.browser.android.ui.homefeed.HomeShortcutsViewModel;
import functions2.Transform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ResultMapper implements Transform {
    public static final ResultMapper ERROR_TO_EMPTY = new ResultMapper(0);
    public static final ResultMapper MAP_VALUES = new ResultMapper(1);
    public static final ResultMapper FIRST_BOOKMARK = new ResultMapper(2);
    public static final ResultMapper BOOKMARKS_ONLY = new ResultMapper(3);
    public final int kind;

    public ResultMapper(int value) {
        this.kind = value;
    }

    @Override
    public Object transform(Object obj) {
        switch (this.kind) {
            case 0: {
                Throwable e = (Throwable) obj;
                String tag = SyraniaContentBlocker.TAG;
                Intrinsics.checkNotNullParameter(e, "it");
                // The error is only checked for null and then discarded; every non-null throwable
                // maps to the empty string.
                return "";
            }
            case 1: {
                Map it = (Map) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                // Copies the values, in the map's own iteration order, into a new list.
                return CollectionsKt.toList(it.values());
            }
            case 2: {
                List it = (List) obj;
                BookmarkEditViewModel.Companion companion = BookmarkEditViewModel.Companion;
                Intrinsics.checkNotNullParameter(it, "it");
                // An empty list yields null rather than throwing.
                return (BookmarkEntity)CollectionsKt.firstOrNull(it);
            }
            default: {
                List res = (List) obj;
                HomeShortcutsViewModel.Companion companion = HomeShortcutsViewModel.Companion;
                Intrinsics.checkNotNullParameter(res, "res");
                Iterable bookmarks = res;
                Collection destination = new ArrayList();
                Iterator iterator = bookmarks.iterator();
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    BookmarkEntity bookmark = (BookmarkEntity) element;
                    // Keeps entries whose type is exactly BookmarkType.Bookmark, in input order,
                    // in a new list; the input list is left unchanged.
                    boolean isBookmark = bookmark.getType() == BookmarkType.Bookmark;
                    if (isBookmark) {
                        destination.add(element);
                    }
                }
                return (List) destination;
            }
        }
    }
}
