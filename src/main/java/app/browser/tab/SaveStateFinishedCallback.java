/*
 * Stateless RxJava Action that only logs when saving state to disk has finished; the single shared
 * instance can be reused for every save.
 */
package app.browser.tab;

import io.reactivex.functions.Action;

import timber.log.Timber;

public final class SaveStateFinishedCallback implements Action {
    public static final SaveStateFinishedCallback instance = new SaveStateFinishedCallback();

        @Override
        public final void run() {
            Timber.Tree logger = Timber.asTree();
            logger.d("saveStateToDisk: finished");
        }
}
