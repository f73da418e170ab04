/*
 * Emits Unit on the repository's bookmarkUpdated subject each time the Action runs.
 */
package app.bookmark2;

import io.reactivex.functions.Action;
import kotlin.Unit;

/**
 * Both branches send the same signal, so kind does not change behaviour.
 */
public final class BookmarkRefreshTask implements Action {@Override public final void run(){switch(this.kind){case 0:this.repository.getBookmarkUpdated().onNext(Unit.INSTANCE);return;default:this.repository.getBookmarkUpdated().onNext(Unit.INSTANCE);return;}}public final int kind;public final BookmarkRepository repository;public BookmarkRefreshTask(BookmarkRepository repository,int kind){this.kind=kind;this.repository=repository; }}
