package app.bookmark2;

import base.Unit;
import functions2.Action;

public final class BookmarkRefreshTask implements Action {@Override public final void run(){switch(this.kind){case 0:this.repository.bookmarkUpdated.emit(Unit.INSTANCE);return;default:this.repository.bookmarkUpdated.emit(Unit.INSTANCE);return;}}public final int kind;public final BookmarkRepository repository;public BookmarkRefreshTask(BookmarkRepository repository,int kind){this.kind=kind;this.repository=repository; }}
