/*
 * Packs many unrelated deferred jobs into one Runnable: ad adapter and listener callbacks, flag
 * loading and saving, signal collection, deadline timeouts, reflective method lookup, app
 * lifecycle and measurement events, and Firebase messaging and installation work. Each constructor
 * stores its argument in target and sets a fixed taskId. run() switches on that id, casts target
 * back to the constructor's parameter type and does the matching job. run() reads only these two
 * fields and changes only target, in the deadline case. Adding a job needs both a constructor with
 * an unused id and a case for that id.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.MotionEvent;

import com.google.android.gms.internal.ads.zzek;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/* Runs one of several deferred actions; the constructor used picks the action. */
public final class ActionRunnable implements Runnable {

    /**
     * Set once by the constructor. run() switches on it, and id 29 has no case of its own, so it
     * runs the default branch.
     */
    public final int taskId;
    /**
     * Typed as Object, so every case casts it back to the type its constructor took; if an id were
     * paired with the wrong type the cast would throw ClassCastException. It is not final because
     * the deadline case sets it to null.
     */
    public Object target;

    /**
     * Id 28: run() warns that the queued intent is taking too long and then finishes it.
     */
    public ActionRunnable(messaging.IntentBinder.QueuedIntent request) {
        this.taskId = 28;
        this.target = request;
    }

    /**
     * Used by id 25. The holder's lock covers both the null check and the call, so the listener
     * cannot be replaced or cleared between them; with no listener nothing happens.
     */
    private final void cancelPending() {
        synchronized (((tasks.CancelListenerHolder) target).lock) {
            if (((tasks.CancelListenerHolder) target).listener != null) {
                ((tasks.CancelListenerHolder) target).listener.onCanceled();
            }
        }
    }

    @Override
    public void run() {
        int i = this.taskId;
        // loggerReady is used only by id 11 and engagementLogged only by id 23.
        boolean loggerReady = false;
        boolean engagementLogged = true;
        switch (i) {
            case 0:
                // first holds the event map and second the EventRelay; the map goes unchanged to
                // the relay's listener.
                common.ValuePair pair = (common.ValuePair) target;
                ((EventRelay) pair.second).listener.onEvent((Map) pair.first);
                return;
            case 1:
                ((PendingAction) target).perform();
                return;
            case 2:
                ((FlagLoader) target).load();
                return;
            case 3:
                // persist()'s result is handed to logOnFailure under the label "persistFlags"
                // instead of being awaited here.
                AdSupport.logOnFailure(((FlagManager) target).store.persist(), "persistFlags");
                return;
            case 4:
                ((AdEventNotifier) target).dispatch();
                return;
            case 5:
                ((com.google.android.gms.internal.ads.r1_2) ((AdapterBinding) target).adapter).d.b.D();
                return;
            case 6:
                ((com.google.android.gms.internal.ads.x1_2) target).d.P0(AdSupport.createError(com.google.android.gms.internal.ads.b2_2.INVALID_AD_UNIT_ID, null, null));
                return;
            case 7:
                ((com.google.android.gms.internal.ads.z1_2) target).d.P0(AdSupport.createError(com.google.android.gms.internal.ads.b2_2.INVALID_AD_UNIT_ID, null, null));
                return;
            case 8:
                ((com.google.android.gms.internal.ads.a2_2) target).d.P0(AdSupport.createError(com.google.android.gms.internal.ads.b2_2.INVALID_AD_UNIT_ID, null, null));
                return;
            case 9:
                ((com.google.android.gms.internal.ads.a2_2) ((AdapterBinding) target).adapter).d.D();
                return;
            case 10:
                // running is checked and set under the lock, so two runs never collect at once; a
                // run that arrives during a collection returns at once without waiting.
                synchronized (((SignalCollector) target).lock) {
                    if (((SignalCollector) target).running) {
                        return;
                    }
                    ((SignalCollector) target).running = true;
                }
                try {
                    // Any Exception from collection is logged with code 2023 and -1L rather than
                    // thrown, so the flag below is still reset.
                    SignalCollector.collect((SignalCollector) target);
                } catch (Exception e) {
                    ((SignalCollector) target).errorLog.a(2023, -1L, e);
                }
                // Clearing running lets the next run collect again.
                synchronized (((SignalCollector) target).lock) {
                    ((SignalCollector) target).running = false;
                }
                return;
            case 11:
                // The unlocked test skips the lock once b is set; the second test under c ensures
                // only one thread decides b.
                if (((com.google.android.gms.internal.ads.m2_2) target).b == null) {
                    synchronized (com.google.android.gms.internal.ads.m2_2.c) {
                        if (((com.google.android.gms.internal.ads.m2_2) target).b == null) {
                            boolean enabled = false;
                            try {
                                enabled = ((Boolean) AdFlags.adShield.get()).booleanValue();
                            } catch (IllegalStateException e) {
                                // flag not readable yet; treated as disabled
                            }
                            // loggerReady ends up true only when the flag reads true and the
                            // EventLogger is built. If the constructor throws, it stays false, so
                            // b is false even though the flag is on.
                            if (enabled) {
                                try {
                                    com.google.android.gms.internal.ads.m2_2.d = new EventLogger(((com.google.android.gms.internal.ads.m2_2) target).a.a, "ADSHIELD", null);
                                    loggerReady = enabled;
                                } catch (Throwable th) {
                                }
                            } else {
                                loggerReady = enabled;
                            }
                            ((com.google.android.gms.internal.ads.m2_2) target).b = loggerReady;
                            // c.open() is called only after b is assigned, and only by the thread
                            // that decided it.
                            com.google.android.gms.internal.ads.m2_2.c.open();
                        }
                    }
                    return;
                }
                return;
            case 12:
                try {
                    // Id 12: any Exception from D.d is logged through F with code 2019 and -1L,
                    // and run() returns normally.
                    com.google.android.gms.internal.ads.f3_2.D.d((Context) target);
                    return;
                } catch (Exception e) {
                    com.google.android.gms.internal.ads.f3_2.F.a(2019, -1L, e);
                    return;
                }
            case 13:
                // deadline reached: fail with a timeout unless the delegate already finished
                DeadlineFuture deadlineFuture = (DeadlineFuture) target;
                if (deadlineFuture != null) {
                    ResultFuture delegate = deadlineFuture.delegate;
                    if (delegate != null) {
                        // Clearing target makes any later run of this object find null and do
                        // nothing, so the deadline is handled once.
                        target = null;
                        if (!delegate.isDone()) {
                            try {
                                ScheduledFuture<?> timer = deadlineFuture.timer;
                                deadlineFuture.timer = null;
                                String str = "Timed out";
                                if (timer != null) {
                                    // Once the scheduled time has passed the remaining delay is
                                    // negative, hence abs; only lateness over 10 ms is added to
                                    // the message. Example: firing 25 ms late gives -25, abs 25,
                                    // and "Timed out (timeout delayed by 25 ms after scheduled
                                    // time)".
                                    long abs = Math.abs(timer.getDelay(TimeUnit.MILLISECONDS));
                                    if (abs > 10) {
                                        // 75 is only a starting capacity; the builder grows if the
                                        // number is longer.
                                        StringBuilder sb = new StringBuilder(75);
                                        sb.append("Timed out");
                                        sb.append(" (timeout delayed by ");
                                        sb.append(abs);
                                        sb.append(" ms after scheduled time)");
                                        str = sb.toString();
                                    }
                                }
                                String valueOf = String.valueOf(str);
                                String valueOf2 = String.valueOf(delegate);
                                int length = valueOf.length();
                                String str2 = ": ";
                                int length2 = str2.length();
                                // The capacity is the exact total length. The message is the
                                // reason, ": ", and the delegate's toString.
                                StringBuilder sb2 = new StringBuilder(length + length2 + valueOf2.length());
                                sb2.append(valueOf);
                                sb2.append(str2);
                                sb2.append(valueOf2);
                                // The outer future fails with DeadlineException first; the finally
                                // block then cancels the delegate with interruption.
                                deadlineFuture.setException(new DeadlineException(sb2.toString(), null));
                                return;
                            } finally {
                                // Runs after the return above as well, so the delegate is
                                // cancelled on every timeout path, including one that throws.
                                delegate.cancel(true);
                            }
                        } else {
                            // If the delegate finished before the deadline, its outcome is passed
                            // on through setFuture and no timeout is reported.
                            deadlineFuture.setFuture(delegate);
                            return;
                        }
                    }
                }
                return;
            case 14:
                try {
                    // Id 14: any Exception from D.f is logged with code 2022 and -1L instead of
                    // being thrown.
                    com.google.android.gms.internal.ads.f3_2.D.f((MotionEvent) target);
                    return;
                } catch (Exception e) {
                    com.google.android.gms.internal.ads.f3_2.F.a(2022, -1L, e);
                    return;
                }
            case 15:
                MainThreadWorker worker = (MainThreadWorker) target;
                Handler handler = MainThreadWorker.handler;
                worker.drain();
                return;
            case 16:
                ReflectiveMethodLoader loader = (ReflectiveMethodLoader) target;
                Objects.requireNonNull(loader);
                try {
                    com.google.android.gms.internal.ads.n9_2 source = loader.source;
                    // The class name and then the method name each pass through loader.decrypt
                    // with source.e before lookup; the class is loaded through source.c.
                    Class loadClass = source.c.loadClass(loader.decrypt(source.e, loader.encryptedClassName));
                    if (loadClass != null) {
                        loader.method = loadClass.getMethod(loader.decrypt(loader.source.e, loader.encryptedMethodName), loader.parameterTypes);
                        Method method = loader.method;
                    }
                    // Every exit counts down the latch, including each failure and the rethrow, so
                    // a thread waiting on it is always released. After a failure loader.method
                    // keeps whatever value it had.
                    loader.latch.countDown();
                    return;
                } catch (zzek e) {
                    loader.latch.countDown();
                    return;
                } catch (UnsupportedEncodingException e) {
                    loader.latch.countDown();
                    return;
                } catch (ClassNotFoundException e) {
                    loader.latch.countDown();
                    return;
                } catch (NoSuchMethodException e) {
                    loader.latch.countDown();
                    return;
                } catch (NullPointerException e) {
                    loader.latch.countDown();
                    return;
                } catch (Throwable th) {
                    loader.latch.countDown();
                    // Any other Throwable is rethrown, but only after the countdown.
                    throw th;
                }
            case 17:
                ((StateTracker) target).setState(3);
                return;
            case 18:
                synchronized (((AppLifecycleMonitor) target).lock) {
                    // Only a monitor marked both foreground and paused switches to background; any
                    // other state just logs "App is still foreground". foreground is cleared
                    // before listeners run, and all of this happens under the lock.
                    if (((AppLifecycleMonitor) target).foreground && ((AppLifecycleMonitor) target).paused) {
                        ((AppLifecycleMonitor) target).foreground = false;
                        logging.ErrorReporter.debug("App went background");
                        for (ForegroundListener listener : ((AppLifecycleMonitor) target).listeners) {
                            // Each listener's exception is logged separately, so the remaining
                            // listeners are still notified.
                            try {
                                listener.onForegroundChanged(false);
                            } catch (Exception e) {
                                logging.ErrorReporter.error("", e);
                            }
                        }
                    } else {
                        logging.ErrorReporter.debug("App is still foreground");
                    }
                }
                return;
            case 19:
                PeriodicTask.tick((PeriodicTask) target);
                return;
            case 20:
                // Ids 20 and 21 report a load failure with code 1 when a listener is set. A
                // RemoteException is logged as a warning instead of thrown, and with no listener
                // nothing happens.
                if (((FailingAdLoader) target).owner.listener != null) {
                    try {
                        ((FailingAdLoader) target).owner.listener.onAdFailedToLoad(1);
                        return;
                    } catch (RemoteException e) {
                        logging.ErrorReporter.warn("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                } else {
                    return;
                }
            case 21:
                if (((FailingAdRequest) target).listener != null) {
                    try {
                        ((FailingAdRequest) target).listener.onAdFailedToLoad(1);
                        return;
                    } catch (RemoteException e) {
                        logging.ErrorReporter.warn("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                } else {
                    return;
                }
            case 22:
                CompletionCallback callback = ((EmptyResultLoader) target).callback;
                // Id 22 completes with an empty list, with the same handling of a missing callback
                // and of RemoteException.
                if (callback != null) {
                    try {
                        callback.onComplete(Collections.emptyList());
                        return;
                    } catch (RemoteException e) {
                        logging.ErrorReporter.warn("Could not notify onComplete event.", e);
                        return;
                    }
                } else {
                    return;
                }
            case 23:
                measurement.BackgroundTransition transition = (measurement.BackgroundTransition) target;
                app.measurement.DispatchTask dispatcher = transition.dispatcher;
                long timeMillis = transition.timeMillis;
                long elapsed = transition.elapsedRealtime;
                ((measurement.SessionTracker) dispatcher.secondary).checkWorkerThread();
                ((measurement.SessionTracker) dispatcher.secondary).log().verbose.write("Application going to the background");
                // The backgrounded preference is written only when trackBackground is enabled.
                if (((measurement.SessionTracker) dispatcher.secondary).scion.config.isEnabled(measurement.MeasurementFlags.trackBackground)) {
                    ((measurement.SessionTracker) dispatcher.secondary).prefs().backgrounded.set(true);
                }
                Bundle bundle = new Bundle();
                // When session tracking is disabled, the timer cancel, _et and recordSession are
                // all skipped, but the "_ab" event is still logged with whatever the bundle holds.
                if (!((measurement.SessionTracker) dispatcher.secondary).scion.config.isSessionTrackingDisabled()) {
                    ((measurement.SessionTracker) dispatcher.secondary).engagement.timer.cancel();
                    if (((measurement.SessionTracker) dispatcher.secondary).scion.config.isEnabled(measurement.MeasurementFlags.engagementTime)) {
                        measurement.EngagementTracker engagement = ((measurement.SessionTracker) dispatcher.secondary).engagement;
                        // Engagement time is the span since lastTime, and lastTime moves to now so
                        // the next span starts here. Example: lastTime 10000 and elapsed 13500
                        // give _et 3500.
                        long engagementTime = elapsed - engagement.lastTime;
                        engagement.lastTime = elapsed;
                        bundle.putLong("_et", engagementTime);
                        measurement.ScreenService.addScreenParams(((measurement.SessionTracker) dispatcher.secondary).screens().currentScreen(true), bundle, true);
                    } else {
                        // engagementLogged is false only when engagement time is disabled, and
                        // that value is passed to recordSession.
                        engagementLogged = false;
                    }
                    ((measurement.SessionTracker) dispatcher.secondary).recordSession(false, engagementLogged, elapsed);
                }
                ((measurement.SessionTracker) dispatcher.secondary).events().logEvent("auto", "_ab", timeMillis, bundle);
                return;
            case 24:
                ((jobs.Job) target).execute();
                return;
            case 25:
                cancelPending();
                return;
            case 26:
                FirebaseInstanceId firebaseInstanceId = (FirebaseInstanceId) target;
                // p() runs only when l() returns true.
                if (firebaseInstanceId.l()) {
                    firebaseInstanceId.p();
                    return;
                }
                return;
            case 27:
                // The "No response" warning is logged only when trySetException returns true.
                if (((tasks.CompletionSource) target).trySetException(new IOException("TIMEOUT"))) {
                    Log.w("FirebaseInstanceId", "No response");
                    return;
                }
                return;
            case 28:
                messaging.IntentBinder.QueuedIntent request = (messaging.IntentBinder.QueuedIntent) target;
                String action = request.intent.getAction();
                // 61 is the combined length of the two fixed pieces, 41 and 20 characters.
                // String.valueOf also covers a null action, which is appended as "null".
                StringBuilder sb3 = new StringBuilder(String.valueOf(action).length() + 61);
                sb3.append("Service took too long to process intent: ");
                sb3.append(action);
                sb3.append(" App may get closed.");
                Log.w("FirebaseInstanceId", sb3.toString());
                // The request is finished after the warning, whatever the action was.
                request.finish();
                return;
            default:
                com.google.firebase.installations.b_2 installations = (com.google.firebase.installations.b_2) target;
                Object lock = com.google.firebase.installations.b_2.l;
                // Id 29 and any id without a case land here and call b(false) on the installations
                // object.
                installations.b(false);
                return;
        }
    }

    public ActionRunnable(com.google.android.gms.internal.ads.x1_2 host) {
        this.taskId = 6;
        this.target = host;
    }

    public ActionRunnable(com.google.android.gms.internal.ads.z1_2 host) {
        this.taskId = 7;
        this.target = host;
    }

    public ActionRunnable(com.google.android.gms.internal.ads.a2_2 host) {
        this.taskId = 8;
        this.target = host;
    }

    /**
     * Takes the same AdapterBinding as the id 5 constructor. The marker is not stored; it only
     * selects id 9 instead of 5.
     */
    public ActionRunnable(AdapterBinding binding, ai.syrania.browser.android.ui.homefeed.HomeFeedMarker marker) {
        this.taskId = 9;
        this.target = binding;
    }

    public ActionRunnable(measurement.BackgroundTransition transition) {
        this.taskId = 23;
        this.target = transition;
    }

    public ActionRunnable(jobs.Job job) {
        this.taskId = 24;
        this.target = job;
    }

    public ActionRunnable(tasks.CancelListenerHolder holder) {
        this.taskId = 25;
        this.target = holder;
    }

    public ActionRunnable(FirebaseInstanceId firebaseInstanceId) {
        this.taskId = 26;
        this.target = firebaseInstanceId;
    }

    public ActionRunnable(tasks.CompletionSource source) {
        this.taskId = 27;
        this.target = source;
    }

    /**
     * Id 29 has no case in run(), so it goes to the default branch.
     */
    public ActionRunnable(com.google.firebase.installations.b_2 installations) {
        this.taskId = 29;
        this.target = installations;
    }

    public ActionRunnable(common.ValuePair pair) {
        this.taskId = 0;
        this.target = pair;
    }

    public ActionRunnable(PendingAction action) {
        this.taskId = 1;
        this.target = action;
    }

    public ActionRunnable(FlagLoader flagLoader) {
        this.taskId = 2;
        this.target = flagLoader;
    }

    public ActionRunnable(FlagManager flagManager) {
        this.taskId = 3;
        this.target = flagManager;
    }

    public ActionRunnable(AdEventNotifier notifier) {
        this.taskId = 4;
        this.target = notifier;
    }

    public ActionRunnable(AdapterBinding binding) {
        this.taskId = 5;
        this.target = binding;
    }

    public ActionRunnable(StateTracker stateTracker) {
        this.taskId = 17;
        this.target = stateTracker;
    }

    public ActionRunnable(EmptyResultLoader loader) {
        this.taskId = 22;
        this.target = loader;
    }

    public ActionRunnable(Context context) {
        this.taskId = 12;
        this.target = context;
    }

    public ActionRunnable(MotionEvent motionEvent) {
        this.taskId = 14;
        this.target = motionEvent;
    }

    public ActionRunnable(com.google.android.gms.internal.ads.m2_2 host) {
        this.taskId = 11;
        this.target = host;
    }

    public ActionRunnable(SignalCollector collector) {
        this.taskId = 10;
        this.target = collector;
    }

    public ActionRunnable(DeadlineFuture deadlineFuture) {
        this.taskId = 13;
        this.target = deadlineFuture;
    }

    public ActionRunnable(MainThreadWorker worker) {
        this.taskId = 15;
        this.target = worker;
    }

    public ActionRunnable(ReflectiveMethodLoader loader) {
        this.taskId = 16;
        this.target = loader;
    }

    public ActionRunnable(AppLifecycleMonitor monitor) {
        this.taskId = 18;
        this.target = monitor;
    }

    public ActionRunnable(PeriodicTask task) {
        this.taskId = 19;
        this.target = task;
    }

    public ActionRunnable(FailingAdLoader loader) {
        this.taskId = 20;
        this.target = loader;
    }

    public ActionRunnable(FailingAdRequest request) {
        this.taskId = 21;
        this.target = request;
    }
}
