/*
 * Bundles six small deferred jobs into one callback type, each picked by the constructor that
 * builds it: five run when subscribed as a Single source, and one runs as a Google Play Services
 * failure listener. The two object fields hold the constructor arguments in a fixed pairing per
 * kind, and subscribe or onFailure casts them back, so a task must be used only through the path
 * that matches its constructor. Results reach the subscriber through the emitter, either directly
 * or through callback objects it is handed to.
 */
package ai.syrania.browser.android.services.apiservice.apis;

import ai.syrania.browser.android.data.bookmark.BookmarkEntity;
import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditViewModel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.api.ApiRepository;

import app.startup.TaskCompleteListener;

import app.bookmark2.BookmarkRepository;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import io.reactivex.Completable;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import app.callbacks.FileDownloadHistoryRepository;
import app.callbacks.ResumeFalseOnError;
import app.callbacks.ResumeTrue;

import app.listeners.FailureFallbackEmit;
import app.listeners.ParentListResultHandler;

import feed.FeedItem;

import app.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import logging.AppLog;

import login.social.GoogleLoginProvider;

import app.thumbnails.ThumbnailStorage;

public final  class ApiTask implements SingleOnSubscribe, OnFailureListener {
    /**
     * Set only by the constructors: 0 feed content log, 1 bookmark lookup, 2 download history
     * delete, 3 thumbnail load, 4 bookmark parent lookup, 5 Google sign-in failure handling.
     */
    public final int kind;
    /**
     * Second constructor argument; its type depends on kind: feed item, id string, id list, tab
     * id, view model or login provider.
     */
    public final Object extra;
    /**
     * First constructor argument, the object the job runs against; it is cast back to its kind's
     * type on use.
     */
    public final Object source2;

    public ApiTask(BookmarkEntity bookmarkEntity, BookmarkEditViewModel bookmarkEditViewModel) {
        this.kind = 4;
        this.source2 = bookmarkEntity;
        this.extra = bookmarkEditViewModel;
    }

    public ApiTask(GoogleSignInClient googleSignInClient, GoogleLoginProvider googleLoginProvider) {
        this.kind = 5;
        this.source2 = googleSignInClient;
        this.extra = googleLoginProvider;
    }

    public ApiTask(ApiRepository apiService, FeedItem feedItem) {
        this.kind = 0;
        this.source2 = apiService;
        this.extra = feedItem;
    }

    public ApiTask(BookmarkRepository bookmarkRepository, String str) {
        this.kind = 1;
        this.source2 = bookmarkRepository;
        this.extra = str;
    }

    public ApiTask(FileDownloadHistoryRepository fileDownloadHistoryRepository, List<Long> list) {
        this.kind = 2;
        this.source2 = fileDownloadHistoryRepository;
        this.extra = list;
    }

    public ApiTask(ThumbnailStorage thumbnailStorage, String str) {
        this.kind = 3;
        this.source2 = thumbnailStorage;
        this.extra = str;
    }

    /**
     * FileNotFoundException is declared for the thumbnail file open, which can fail if the file is
     * removed after the exists check.
     */
    @Override
    public final void subscribe(SingleEmitter completableEmitter) throws FileNotFoundException {
        List list;
        // Every kind answers through the single emitter: kinds 1, 3 and 4 call onSuccess on it
        // directly, kinds 0 and 2 hand it on.
        switch (this.kind) {
            case 0:
                HomeFeedAPIsKt.emitLogHomeFeedContentView((ApiRepository) this.source2, (FeedItem) this.extra, completableEmitter);
                break;
            case 1:
                BookmarkRepository bookmarkRepository = (BookmarkRepository) this.source2;
                String str = (String) this.extra;
                Intrinsics.checkNotNullParameter(bookmarkRepository, "this$0");
                Intrinsics.checkNotNullParameter(str, "$id");
                // The lookup runs synchronously on the subscribing thread; a missing bookmark
                // yields an empty list rather than null or an error, so the subscriber always
                // receives a list of zero or one entries.
                BookmarkEntity bookmark = bookmarkRepository.getDao().getBookmark(str);
                if (bookmark == null) {
                    list = CollectionsKt.emptyList();
                } else {
                    list = CollectionsKt.listOf(bookmark);
                }
                ((SingleEmitter) completableEmitter).onSuccess(list);

                break;
            case 2:
                FileDownloadHistoryRepository fileDownloadHistoryRepository = (FileDownloadHistoryRepository) this.source2;
                List<Long> list2 = (List) this.extra;
                Intrinsics.checkNotNullParameter(fileDownloadHistoryRepository, "this$0");
                Intrinsics.checkNotNullParameter(list2, "$ids");
                // The delete runs on the IO scheduler; completion goes to ResumeTrue and errors to
                // ResumeFalseOnError, each holding the emitter, so this branch never signals the
                // emitter itself.
                Completable subscribeOn = fileDownloadHistoryRepository.getHistoryDao().deleteHistoriesById(list2).subscribeOn(Schedulers.io());
                Intrinsics.checkNotNullExpressionValue(subscribeOn, "dao.deleteHistoriesById(…scribeOn(Schedulers.io())");
                SubscribersKt.subscribeBy(subscribeOn, new ResumeFalseOnError(completableEmitter), new ResumeTrue(completableEmitter));

                break;
            case 3:
                ThumbnailStorage thumbnailStorage = (ThumbnailStorage) this.source2;
                String str2 = (String) this.extra;
                Intrinsics.checkNotNullParameter(thumbnailStorage, "this$0");
                Intrinsics.checkNotNullParameter(str2, "$tabId");
                // The memory cache is checked first, so a thumbnail already loaded is returned
                // without touching the disk.
                Bitmap bitmapFromMemoryCache = (Bitmap) thumbnailStorage.getCache().get(str2);
                if (bitmapFromMemoryCache != null) {
                    AppLog.log("loadThumbnailToMemoryFromDisk: " + str2 + ", thumbnail already exists");
                    ((SingleEmitter) completableEmitter).onSuccess(bitmapFromMemoryCache);
                } else {
                    Bitmap bitmap = null;
                    File fileFor = thumbnailStorage.getFileStorage().getThumbnailFile(str2);
                    FileUtils fileUtils = FileUtils.INSTANCE;
                    // A missing file skips decoding and leaves bitmap null, which takes the error
                    // path below.
                    if (fileFor.exists()) {
                        FileInputStream fileInputStream = new FileInputStream(fileFor);
                        try {
                            // decodeStream returns null for data it cannot decode, which also
                            // reaches the error path.
                            bitmap = BitmapFactory.decodeStream(fileInputStream);
                        } catch (Throwable th) {
                            // Close the stream with the decode failure attached, then rethrow it
                            try {
                                throw th;
                            } finally {
                                CloseableKt.closeFinally(fileInputStream, th);
                            }
                        }
                        // Normal path: closes the stream once decoding has returned.
                        CloseableKt.closeFinally(fileInputStream, null);
                    }
                    if (bitmap != null) {
                        // Stores the decoded bitmap with setThumbnail before emitting it.
                        thumbnailStorage.setThumbnail(str2, bitmap);
                        ((SingleEmitter) completableEmitter).onSuccess(bitmap);
                        AppLog.log("loadThumbnailToMemoryFromDisk: " + str2 + ", success");
                    } else {
                        Exception exc = new Exception("Can't load a bitmap");
                        // tryOnError returns false when the subscriber has already disposed; the
                        // error then goes to the RxJava global error handler instead of being
                        // dropped silently.
                        if (!((SingleEmitter) completableEmitter).tryOnError(exc)) {
                            RxJavaPlugins.onError(exc);
                        }

                        AppLog.log("loadThumbnailToMemoryFromDisk: " + str2 + ", failure");
                    }
                }

                break;
            default:
                BookmarkEntity bookmarkEntity = (BookmarkEntity) this.source2;
                BookmarkEditViewModel bookmarkEditViewModel = (BookmarkEditViewModel) this.extra;
                BookmarkEditViewModel.Companion companion = BookmarkEditViewModel.Companion;
                Intrinsics.checkNotNullParameter(bookmarkEntity, "$bookmark");
                Intrinsics.checkNotNullParameter(bookmarkEditViewModel, "this$0");
                // A bookmark directly under the root folder has no parent list to fetch, so it is
                // emitted at once, paired with null.
                if (Intrinsics.areEqual(bookmarkEntity.getParentId(), "ROOT_FOLDER")) {
                    ((SingleEmitter) completableEmitter).onSuccess(new Pair<>(bookmarkEntity, null));
                } else {
                    // Otherwise the parent folder's list is fetched and observed on the IO
                    // scheduler; FailureFallbackEmit and ParentListResultHandler receive the
                    // emitter and the bookmark and signal the subscriber from there.
                    SubscribersKt.subscribeBy(bookmarkEditViewModel.getBookmarkManager().fetchBookmarkList(bookmarkEntity.getParentId()).observeOn(Schedulers.io()), new FailureFallbackEmit(completableEmitter, bookmarkEntity), new ParentListResultHandler(completableEmitter, bookmarkEntity));
                }
        }
    }

    /**
     * Used by the kind 5 task: on a sign-in failure it signs the client out and, once that
     * sign-out task completes, notifies the login provider on the main thread through
     * TaskCompleteListener. The exception is only null-checked.
     */
    @Override
    public final void onFailure(Exception exc) {
        GoogleSignInClient googleSignInClient = (GoogleSignInClient) this.source2;
        GoogleLoginProvider googleLoginProvider = (GoogleLoginProvider) this.extra;
        Intrinsics.checkNotNullParameter(googleSignInClient, "$client");
        Intrinsics.checkNotNullParameter(googleLoginProvider, "this$0");
        Intrinsics.checkNotNullParameter(exc, "it");
        Task<Void> task = googleSignInClient.signOut();
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new TaskCompleteListener(googleLoginProvider));
    }
}
