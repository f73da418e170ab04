/*
 * Subclasses supply four parts: the request source, the loaded ad, a signal emitter and a
 * single-future builder.
 */
package app.ads;

public abstract class AbstractRequestProvider extends BaseComponent
{
    public abstract RequestSource requestSource();
    
    public abstract LoadedAd loadedAd();
    
    public abstract SignalEmitter signalEmitter();
    
    public abstract SingleFutureBuilder singleFutureBuilder();
}
