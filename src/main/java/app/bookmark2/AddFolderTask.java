/*
 * Creates a folder when run as a Callable: the DAO renumbers the parent folder's order, then
 * addFolder inserts the folder, and the task returns its id.
 */
package app.bookmark2;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

/**
 * Runs the same two steps as adding a bookmark; the null checks cover repository, parent id and
 * name and run before either DAO call.
 */
public final class AddFolderTask implements Callable<String> {@Override public final String call(){BookmarkRepository repository=this.repository;String parentId=this.parentId;String name=this.name;boolean flag=this.flag;Intrinsics.checkNotNullParameter(repository,"this$0");Intrinsics.checkNotNullParameter(parentId,"$parentId");Intrinsics.checkNotNullParameter(name,"$name");repository.getDao().fixBookmarksOrderWithinFolder(parentId);return repository.getDao().addFolder(name,parentId,flag).getId();}public final BookmarkRepository repository;public final String parentId;public final String name;public final boolean flag;public AddFolderTask(BookmarkRepository repository,String parentId,String name,boolean flag){this.repository=repository;this.parentId=parentId;this.name=name;this.flag=flag;}}
