/*
 * Owns a single-thread executor named by the caller and tracks the current load and any fatal
 * error. checkError turns a stored failure into a thrown IOException, checking the fatal error
 * first.
 */
package app.ads;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskErrorHolder {

    public final ExecutorService executor;

    public PendingLoad<? extends LoadJob> currentTask;

    public IOException fatalError;

    public TaskErrorHolder(String threadName) {
        int sdk = Platform.sdkInt;
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(threadName));
    }

    public final boolean hasTask() {
        return this.currentTask != null;
    }

    public final void checkError() throws IOException {
        IOException error = this.fatalError;
        if (error != null) {
            throw error;
        }
        PendingLoad<? extends LoadJob> task = this.currentTask;
        if (task != null) {
            int minRetries = task.minRetryCount;
            IOException taskError = task.error;
            // A task's error is thrown only once its error count exceeds minRetryCount. Example:
            // with minRetryCount 3, a count of 3 passes and a count of 4 throws.
            if (taskError != null && task.errorCount > minRetries) {
                throw taskError;
            }
        }
    }
}
