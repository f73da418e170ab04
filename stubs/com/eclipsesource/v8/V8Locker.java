// Stand-in for J2V8's com.eclipsesource.v8.V8Locker: J2V8 loads only on Android, so the stand-in
// runs the scripts on Rhino (see V8). At most one thread holds a runtime's lock at a time.
package com.eclipsesource.v8;

public class V8Locker {
    private Thread owner;

    V8Locker() {
        owner = Thread.currentThread();
    }

    /** Waits until no other thread holds the lock, then holds it for this thread. */
    public synchronized void acquire() {
        while (!tryAcquire()) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    /** Holds the lock for this thread unless another thread holds it. */
    public synchronized boolean tryAcquire() {
        if (owner != null && owner != Thread.currentThread()) return false;
        owner = Thread.currentThread();
        return true;
    }

    public synchronized void release() {
        if (owner != Thread.currentThread()) {
            throw new IllegalStateException("the V8 lock is not held by " + Thread.currentThread());
        }
        owner = null;
        notifyAll();
    }
}
