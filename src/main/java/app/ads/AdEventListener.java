/*
 * Declares an ad event listener interface with no methods of its own.
 */
package app.ads;

public interface AdEventListener {

}
