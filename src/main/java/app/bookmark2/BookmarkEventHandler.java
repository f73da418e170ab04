/*
 * Turns a stream value into a refresh signal. Used as a Consumer or as a map Function, it pushes
 * Unit onto the repository's bookmarkUpdated subject; as a Function it then returns the same
 * value, so the stream goes on unchanged.
 */
package app.bookmark2;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import kotlin.Unit;

/**
 * Kind only picks a switch branch, and every branch, default included, emits the same Unit, so any
 * int kind behaves alike.
 */
public final class BookmarkEventHandler<T> implements Consumer<T>, Function<T, T> {/* as a map step the value passes through unchanged */@Override public final T apply(T value){accept(value);return value;}@SuppressWarnings("unchecked") @Override public final void accept(T value){switch(this.kind){case 0:this.repository.getBookmarkUpdated().onNext(Unit.INSTANCE);return;case 1:this.repository.getBookmarkUpdated().onNext(Unit.INSTANCE);return;case 2:this.repository.getBookmarkUpdated().onNext(Unit.INSTANCE);return;case 3:this.repository.getBookmarkUpdated().onNext(Unit.INSTANCE);return;case 4:this.repository.getBookmarkUpdated().onNext(Unit.INSTANCE);return;case 5:this.repository.getBookmarkUpdated().onNext(Unit.INSTANCE);return;default:this.repository.getBookmarkUpdated().onNext(Unit.INSTANCE);return;}}public final int kind;public final BookmarkRepository repository;public BookmarkEventHandler(BookmarkRepository repository,int kind){this.kind=kind;this.repository=repository;}}
