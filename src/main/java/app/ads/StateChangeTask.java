/*
 * Translates one video state transition and mute change into callback invocations. It runs under
 * the controller's lock, so the started flag and the callbacks are read and updated consistently
 * with other code holding that lock.
 */
package app.ads;

import android.os.RemoteException;

import app.logging.ErrorReporter;

public final class StateChangeTask implements Runnable {
    public final VideoController controller;
    public final int oldState;
    public final int newState;
    public final boolean wasMuted;
    public final boolean isMuted;

    public StateChangeTask (VideoController controller, int oldState, int newState, boolean wasMuted, boolean isMuted) {
        this.controller = controller;
        this.oldState = oldState;
        this.newState = newState;
        this.wasMuted = wasMuted;
        this.isMuted = isMuted;
    }

    @Override
    public void run() {
        synchronized (controller.lock) {
            // States: 1 = playing, 2 = paused, 3 = ended
            boolean stateChanged = oldState != newState;
            boolean nowPlaying = stateChanged && newState == 1;
            // Unlike the other flags, this one does not need a state change: a 1 to 1 report while
            // not yet started still yields onStart, but no onPlay.
            boolean firstStart = !controller.started && newState == 1;
            boolean nowPaused = stateChanged && newState == 2;
            boolean nowEnded = stateChanged && newState == 3;
            boolean muteChanged = wasMuted != isMuted;
            // This is set before any callback runs, so a failing callback still leaves the
            // controller marked started, and onStart is not fired again later.
            controller.started = controller.started || firstStart;
            try {
                // For example, 2 to 1 with started false sets both firstStart and nowPlaying, so
                // onStart fires before onPlay.
                if (firstStart) {
                    VideoCallbacks callbacks = controller.callbacks;
                    if (callbacks != null) {
                        callbacks.onStart();
                    }
                }
                if (nowPlaying) {
                    VideoCallbacks callbacks = controller.callbacks;
                    if (callbacks != null) {
                        callbacks.onPlay();
                    }
                }
                if (nowPaused) {
                    VideoCallbacks callbacks = controller.callbacks;
                    if (callbacks != null) {
                        callbacks.onPause();
                    }
                }
                if (nowEnded) {
                    VideoCallbacks callbacks = controller.callbacks;
                    if (callbacks != null) {
                        callbacks.onEnd();
                    }
                    // The host is notified of the end even when no callbacks are registered.
                    controller.host.notifyEnded();
                }
                if (muteChanged) {
                    VideoCallbacks callbacks = controller.callbacks;
                    if (callbacks != null) {
                        callbacks.onMuteChanged(isMuted);
                    }
                }
            } catch (RemoteException e) {
                // A RemoteException from any callback is reported, and every callback after it in
                // this run is skipped.
                ErrorReporter.reportError("#007 Could not call remote method.", e);
            }
        }
    }
}
