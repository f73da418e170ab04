/*
 * Reacts to any emitted item by running SaveBookmarkCallable for the stored bookmark id against
 * the view model's bookmark repository, on the io scheduler rather than the calling thread; the
 * emitted value itself is never read.
 */
package app.browser.observers;

import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel;

import app.bookmark2.BookmarkRepository;
import bookmarks.SaveBookmarkCallable;

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class BookmarkSaveConsumer implements Consumer {
    public final BrowserTabViewModel viewModel;
    public final long bookmarkId;

    public BookmarkSaveConsumer(BrowserTabViewModel viewModel, long bookmarkId) {
        this.viewModel = viewModel;
        this.bookmarkId = bookmarkId;
    }

    @Override
    public final void accept(Object obj) {
        BookmarkRepository repository = this.viewModel.getBookmarkRepository();
        // The id is fixed at construction, so every accept call saves the same bookmark; the third
        // argument is passed as null.
        SaveBookmarkCallable task = new SaveBookmarkCallable(this.bookmarkId, repository, null);
        // Runs the save on the io scheduler
        Completable completable = Completable.fromCallable(task).subscribeOn(Schedulers.io());
        completable.subscribe();
    }
}
