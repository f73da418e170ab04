package app.bookmark2;

import ai.syrania.browser.android.data.bookmark.BookmarkEntity;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class BookmarkSaveTask implements Callable<Object> {@Override public final Object call(){switch(this.kind){case 0:return updateBookmark();default:return insertBookmark();}}final Object updateBookmark(){BookmarkRepository repository=this.repository;BookmarkEntity bookmark=this.bookmark;Intrinsics.checkNotNullParameter(repository,"this$0");Intrinsics.checkNotNullParameter(bookmark,"$bookmark");repository.bookmarkDao.update(bookmark);return Boolean.TRUE;}final Object insertBookmark(){BookmarkRepository repository=this.repository;BookmarkEntity bookmark=this.bookmark;Intrinsics.checkNotNullParameter(repository,"this$0");Intrinsics.checkNotNullParameter(bookmark,"$bookmark");repository.bookmarkDao.insert(bookmark);return bookmark.getId();}public final int kind;public final BookmarkRepository repository;public final BookmarkEntity bookmark;public BookmarkSaveTask(BookmarkRepository repository,BookmarkEntity bookmark,int kind){this.kind=kind;this.repository=repository;this.bookmark=bookmark;}}
