package app.bookmark2;

import base.Unit;
import functions2.ThrowingConsumer;

public final class BookmarkEventHandler implements ThrowingConsumer {@SuppressWarnings("unchecked") @Override public final void accept(Object value){switch(this.kind){case 0:this.repository.bookmarkUpdated.emit(Unit.INSTANCE);return;case 1:this.repository.bookmarkUpdated.emit(Unit.INSTANCE);return;case 2:this.repository.bookmarkUpdated.emit(Unit.INSTANCE);return;case 3:this.repository.bookmarkUpdated.emit(Unit.INSTANCE);return;case 4:this.repository.bookmarkUpdated.emit(Unit.INSTANCE);return;case 5:this.repository.bookmarkUpdated.emit(Unit.INSTANCE);return;default:this.repository.bookmarkUpdated.emit(Unit.INSTANCE);return;}}public final int kind;public final BookmarkRepository repository;public BookmarkEventHandler(BookmarkRepository repository,int kind){this.kind=kind;this.repository=repository;}}
