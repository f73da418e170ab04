package app.bookmark2;

import ai.syrania.browser.android.data.bookmark.BookmarkEntity;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

/* T is Boolean for kind 0 and String otherwise */public final class BookmarkSaveTask<T> implements Callable<T> {@SuppressWarnings("unchecked") @Override public final T call(){switch(this.kind){case 0:return (T) updateBookmark();default:return (T) insertBookmark();}}final Object updateBookmark(){BookmarkRepository repository=this.repository;BookmarkEntity bookmark=this.bookmark;Intrinsics.checkNotNullParameter(repository,"this$0");Intrinsics.checkNotNullParameter(bookmark,"$bookmark");repository.getDao().update(bookmark);return Boolean.TRUE;}final Object insertBookmark(){BookmarkRepository repository=this.repository;BookmarkEntity bookmark=this.bookmark;Intrinsics.checkNotNullParameter(repository,"this$0");Intrinsics.checkNotNullParameter(bookmark,"$bookmark");repository.getDao().insert(bookmark);return bookmark.getId();}public final int kind;public final BookmarkRepository repository;public final BookmarkEntity bookmark;public BookmarkSaveTask(BookmarkRepository repository,BookmarkEntity bookmark,int kind){this.kind=kind;this.repository=repository;this.bookmark=bookmark;}}
