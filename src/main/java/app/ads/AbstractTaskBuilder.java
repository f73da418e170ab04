/*
 * Wraps an entry of type E into task or future-chain objects, passing this builder as the first
 * constructor argument so each object can reach its scheduler, listener executor and config.
 * Subclasses supply only getDescription. startFor, buildSingle and buildAll are final, so every
 * subclass builds DispatchTask, SingleFutureChain and FutureChain the same way.
 */
package app.ads;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import app.measurement.DispatchTask;

public abstract class AbstractTaskBuilder<E> {

    public static final ListenableFuture<?> EMPTY_FUTURE = com.google.android.gms.internal.ads.p3_2.D(null);
    public final ScheduledExecutorService scheduler;
    public final ExecutorProvider listenerExecutor;

    public final DispatchTask startFor(E entry) {
        return new DispatchTask(this, (Object)entry, null);
    }

    public abstract String getDescription(E entry);

    public AbstractTaskBuilder(ExecutorProvider executorProvider, ScheduledExecutorService scheduledExecutorService, TaskConfig<E> config) {
        this.listenerExecutor = executorProvider;
        this.scheduler = scheduledExecutorService;
        this.config = config;
    }

    public final <ChainType> SingleFutureChain buildSingle(E entry, ListenableFuture<ChainType> chainFuture) {
        // The one future is used twice: as the whole dependency list and as the chained value
        // handed to SingleFutureChain.
        List<ListenableFuture<?>> dependencies = Collections.singletonList(chainFuture);
        return new SingleFutureChain(this, entry, chainFuture, dependencies, chainFuture);
    }

    public final FutureChain buildAll(Object entry, ListenableFuture<?>... dependencies) {
        // Arrays.asList wraps the varargs array without copying it, so the list has a fixed size
        // and is backed by that array.
        List<ListenableFuture<?>> depList = Arrays.asList(dependencies);
        return new FutureChain(this, entry, depList, null);
    }

    public final TaskConfig<E> config;
}
