/*
 * A BaseListener that adds one callback, onReady.
 */
package app.ads;

public interface LifecycleListener extends BaseListener {

    void onReady();
}
