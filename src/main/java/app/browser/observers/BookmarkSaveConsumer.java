package app.browser.observers;

import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel;

import bookmarks.BookmarkRepository;
import bookmarks.SaveBookmarkCallable;

public final class BookmarkSaveConsumer implements hh.e_2 {
    public final BrowserTabViewModel viewModel;
    public final long bookmarkId;

    public BookmarkSaveConsumer(BrowserTabViewModel viewModel, long bookmarkId) {
        this.viewModel = viewModel;
        this.bookmarkId = bookmarkId;
    }

    @Override
    public final void b(Object obj) {
        // The repository is read when the event arrives, not when the consumer is built.
        BookmarkRepository repository = this.viewModel.bookmarkRepository;
        // The emitted value is ignored; only the identifier captured at construction is saved.
        SaveBookmarkCallable task = new SaveBookmarkCallable(this.bookmarkId, repository, null);
        // Runs the save on the io scheduler
        dh.a_2 completable = new mh.e_2(task).k(wh.a_2.c);
        // The completable is subscribed without keeping a handle, so the save cannot be cancelled
        // from here.
        completable.h();
    }
}
