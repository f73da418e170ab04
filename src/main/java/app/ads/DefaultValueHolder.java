/*
 * Holds one shared DefaultValue, created when this class is initialized.
 */
package app.ads;

public final class DefaultValueHolder {
  public static final DefaultValue instance = new DefaultValue();
}
