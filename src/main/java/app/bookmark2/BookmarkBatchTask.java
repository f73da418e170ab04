package app.bookmark2;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.Callable;

public final class BookmarkBatchTask implements Callable<Object> {@Override public final Object call(){switch(this.kind){case 0:return replaceAll();default:return insertAll();}}final Object replaceAll(){BookmarkRepository repository=this.repository;List bookmarks=this.bookmarks;Intrinsics.checkNotNullParameter(repository,"this$0");Intrinsics.checkNotNullParameter(bookmarks,"$bookmarks");repository.bookmarkDao.replaceBookmarks(bookmarks);return Unit.INSTANCE;}final Object insertAll(){BookmarkRepository repository=this.repository;List bookmarks=this.bookmarks;Intrinsics.checkNotNullParameter(repository,"this$0");Intrinsics.checkNotNullParameter(bookmarks,"$bookmarks");repository.bookmarkDao.insertBookmarks(bookmarks);return Boolean.TRUE;}public final int kind;public final BookmarkRepository repository;public final List bookmarks;public BookmarkBatchTask(BookmarkRepository repository,List bookmarks,int kind){this.kind=kind;this.repository=repository;this.bookmarks=bookmarks;}}
