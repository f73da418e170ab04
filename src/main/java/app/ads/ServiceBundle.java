/*
 * Groups the scheduled executor, executor provider, flag loader and a LazyRef to the FlagManager
 * into one value whose fields are all set once in the constructor.
 */
package app.ads;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceBundle {

    public final ScheduledExecutorService scheduledExecutor;

    public final ExecutorProvider executorProvider;

    public final FlagLoader flagLoader;

    public final LazyRef<FlagManager> flagManager;

    public ServiceBundle(ScheduledExecutorService scheduledExecutor, ExecutorProvider executorProvider, FlagLoader flagLoader, LazyRef<FlagManager> flagManager) {
        this.scheduledExecutor = scheduledExecutor;
        this.executorProvider = executorProvider;
        this.flagLoader = flagLoader;
        this.flagManager = flagManager;
    }
}
