/*
 * RxJava mapping step whose action is chosen by a mode number fixed at construction. In mode 0,
 * the received bookmark list replaces every bookmark in the worker's repository. Any other mode
 * uploads the list through the worker's sync API. Both branches cast the input to a List and take
 * their repository or API from the same worker.
 */
package app.lorsanix;

import ai.syrania.browser.android.platform.workers.bookmark.LorsaNixWorker;
import ai.syrania.browser.android.services.apiservice.apis.BookmarkAPIsKt;
import ai.syrania.browser.android.services.apiservice.params.LorsaNixParam;
import app.api.ApiRepository;
import app.bookmark2.BookmarkRepository;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.List;

public final class LorsaNixStep implements Function<Object, Single> {
    public final int switching_field;
    public final LorsaNixWorker worker;

    @Override
    public final Single apply(Object obj) {
        switch (this.switching_field) {
            case 0:
                LorsaNixWorker syncWorker = this.worker;
                List list = (List) obj;
                LorsaNixWorker.Companion companion = LorsaNixWorker.Companion;
                Completable replaceCompletable = syncWorker.getRepository().replaceAllBookmarks(list);
                Single just = Single.just(list);
                // delaySubscription subscribes to the Single only after the Completable completes.
                // Downstream therefore sees the list only once the replace has finished, and a
                // failed replace ends the Single with that error instead.
                return just.delaySubscription(replaceCompletable);
            default:
                LorsaNixWorker syncWorker2 = this.worker;
                List list2 = (List) obj;
                LorsaNixWorker.Companion companion2 = LorsaNixWorker.Companion;
                // The list is sent to the server unchanged, wrapped in a LorsaNixParam.
                return BookmarkAPIsKt.uploadBookmarkList(syncWorker2.getSyncApi(), new LorsaNixParam(list2));
        }
    }

    public LorsaNixStep(LorsaNixWorker lorsaNixWorker, int i) {
        this.switching_field = i;
        this.worker = lorsaNixWorker;
    }
}
