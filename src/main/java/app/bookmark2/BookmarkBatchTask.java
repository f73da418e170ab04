package app.bookmark2;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.Callable;

/* T is Unit for kind 0 and Boolean otherwise */public final class BookmarkBatchTask<T> implements Callable<T> {@SuppressWarnings("unchecked") @Override public final T call(){switch(this.kind){case 0:return (T) replaceAll();default:return (T) insertAll();}}final Object replaceAll(){BookmarkRepository repository=this.repository;List bookmarks=this.bookmarks;Intrinsics.checkNotNullParameter(repository,"this$0");Intrinsics.checkNotNullParameter(bookmarks,"$bookmarks");repository.getDao().replaceBookmarks(bookmarks);return Unit.INSTANCE;}final Object insertAll(){BookmarkRepository repository=this.repository;List bookmarks=this.bookmarks;Intrinsics.checkNotNullParameter(repository,"this$0");Intrinsics.checkNotNullParameter(bookmarks,"$bookmarks");repository.getDao().insertBookmarks(bookmarks);return Boolean.TRUE;}public final int kind;public final BookmarkRepository repository;public final List bookmarks;public BookmarkBatchTask(BookmarkRepository repository,List bookmarks,int kind){this.kind=kind;this.repository=repository;this.bookmarks=bookmarks;}}
