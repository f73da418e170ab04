package bookmarks;

import app.bookmark2.BookmarkRepository;
import ai.syrania.browser.android.data.bookmark.BookmarkEntity;

import java.util.concurrent.Callable;

/**
 * Saves the stored bookmark of the given id again through the repository (run by
 * BookmarkSaveConsumer on the io scheduler). The third argument is unused (callers pass null).
 */
public final class SaveBookmarkCallable implements Callable<Object> {
    private final long bookmarkId;
    private final BookmarkRepository repository;

    public SaveBookmarkCallable(long bookmarkId, BookmarkRepository repository, Object unused) {
        this.bookmarkId = bookmarkId;
        this.repository = repository;
    }

    @Override
    public Object call() {
        BookmarkEntity bookmark = repository.getDao().getBookmark(String.valueOf(bookmarkId));
        if (bookmark != null) {
            repository.updateBookmark(bookmark).blockingGet();
        }
        return Boolean.TRUE;
    }
}
