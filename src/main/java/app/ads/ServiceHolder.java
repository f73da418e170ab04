/*
 * Exposes one SharedService, created at class initialization, through a static field.
 */
package app.ads;

public final class ServiceHolder {
  public static final SharedService sharedInstance = new SharedService();
}
