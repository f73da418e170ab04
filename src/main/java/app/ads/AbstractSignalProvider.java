/*
 * Subclasses supply the loaded ad and the signal source that goes with it.
 */
package app.ads;

public abstract class AbstractSignalProvider extends BaseComponent
{
    public abstract LoadedAd loadedAd();
    
    public abstract SignalSource signalSource();
}
