/*
 * Adds a bookmark when run as a Callable, on whatever thread calls it: the DAO first renumbers the
 * order inside the target folder, then inserts the new entry there, and the task returns the new
 * entry's id.
 */
package app.bookmark2;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

/**
 * The folder is renumbered before addBookmark, so the insert always sees the fixed order; a null
 * repository, parent id, name or url stops at the checks before either DAO call.
 */
public final class AddBookmarkTask implements Callable<String> {@Override public final String call(){BookmarkRepository repository=this.repository;String parentId=this.parentId;String name=this.name;String url=this.url;boolean flag=this.flag;Intrinsics.checkNotNullParameter(repository,"this$0");Intrinsics.checkNotNullParameter(parentId,"$parentId");Intrinsics.checkNotNullParameter(name,"$name");Intrinsics.checkNotNullParameter(url,"$url");repository.getDao().fixBookmarksOrderWithinFolder(parentId);return repository.getDao().addBookmark(name,url,parentId,flag).getId();}public final BookmarkRepository repository;public final String parentId;public final String name;public final String url;public final boolean flag;public AddBookmarkTask(BookmarkRepository repository,String parentId,String name,String url,boolean flag){this.repository=repository;this.parentId=parentId;this.name=name;this.url=url;this.flag=flag;}}
