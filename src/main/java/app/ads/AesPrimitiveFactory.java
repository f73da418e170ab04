/*
 * Hands its key to CipherFactoryBase and, when asked for a primitive, creates a new AesPrimitive
 * from the given key and counter.
 */
package app.ads;

import java.security.InvalidKeyException;

public final class AesPrimitiveFactory extends CipherFactoryBase {

  public AesPrimitiveFactory(final byte[] key) throws InvalidKeyException {
    super(key);
  }

  @Override
  public final com.google.android.gms.internal.ads.l8_2 newPrimitive(byte[] key, int counter) throws InvalidKeyException {
    return new AesPrimitive(key, counter);
  }

}
