/*
 * Forwards ad events to an AdEventDispatcher. When AdEventDispatcher.shouldNotify accepts the
 * params, it schedules a NotifyTask on the dispatcher's executor instead of notifying on the
 * calling thread. kind 0 uses the one-argument NotifyTask constructor, and every other kind uses
 * the two-argument one with null.
 */
package app.ads;

import java.util.Map;

import tasks.NotifyTask;

public final class ListenerRelay implements AdEventListener<Object> {
    public final AdEventDispatcher owner;
    public final int kind;

    public ListenerRelay(AdEventDispatcher owner, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.owner = owner;
            return;
        }
        this.owner = owner;
    }

    @Override
    public final void onEvent(Object message, Map params) {
        switch (kind) {
            case 0:
                if (AdEventDispatcher.shouldNotify(owner, params)) {
                    owner.executor.execute(new NotifyTask(this));
                }
                return;
            default:
                if (AdEventDispatcher.shouldNotify(owner, params)) {
                    owner.executor.execute(new NotifyTask(this, null));
                }
                return;
        }
    }
}
