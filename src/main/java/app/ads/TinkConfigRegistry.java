/*
 * Sets up a fixed list of registrations when the class is first initialized. The static block
 * constructs a series of instances, sets the two Tink key-type strings, reads g8_2.f and then
 * calls registerAll. A GeneralSecurityException from registerAll is rethrown as
 * ExceptionInInitializerError, so initialization fails and later uses of the class fail as well.
 * registerAll passes instances to a4_2.d and two wrapper registrations to a4_2.g, always in the
 * same order.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class TinkConfigRegistry {

    public static final String AES_GCM_KEY_TYPE;
    public static final String AES_CTR_HMAC_KEY_TYPE;

    static {
        new com.google.android.gms.internal.ads.g4_2();
        AES_CTR_HMAC_KEY_TYPE = "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey";
        new com.google.android.gms.internal.ads.m4_2();
        AES_GCM_KEY_TYPE = "type.googleapis.com/google.crypto.tink.AesGcmKey";
        new com.google.android.gms.internal.ads.n4_2();
        new com.google.android.gms.internal.ads.j4_2();
        new com.google.android.gms.internal.ads.r4_2();
        new com.google.android.gms.internal.ads.u4_2();
        new com.google.android.gms.internal.ads.q4_2();
        new com.google.android.gms.internal.ads.w4_2();
        int config = com.google.android.gms.internal.ads.g8_2.f;
        try {
            registerAll();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void registerAll() throws GeneralSecurityException {
        int state = RegistryInitializer.state;
        com.google.android.gms.internal.ads.a4_2.d(new com.google.android.gms.internal.ads.e5_2());
        com.google.android.gms.internal.ads.a4_2.d(new com.google.android.gms.internal.ads.b5_2());
        // The base wrapper goes to a4_2.g after the first two d calls, while the AEAD wrapper goes
        // last, after every d call.
        com.google.android.gms.internal.ads.a4_2.g(new BaseWrapperRegistration());
        com.google.android.gms.internal.ads.a4_2.d(new com.google.android.gms.internal.ads.g4_2());
        com.google.android.gms.internal.ads.a4_2.d(new com.google.android.gms.internal.ads.j4_2());
        com.google.android.gms.internal.ads.a4_2.d(new com.google.android.gms.internal.ads.m4_2());
        boolean gcmSivSupported = true;
        try {
            // Asking the JCE for this cipher is the only support check. Either caught exception
            // marks it unavailable, while any other exception propagates out of registerAll.
            Cipher.getInstance("AES/GCM-SIV/NoPadding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            gcmSivSupported = false;
        }
        // only registered when the platform provides AES-GCM-SIV
        if (gcmSivSupported) {
            com.google.android.gms.internal.ads.a4_2.d(new com.google.android.gms.internal.ads.n4_2());
        }
        com.google.android.gms.internal.ads.a4_2.d(new com.google.android.gms.internal.ads.q4_2());
        com.google.android.gms.internal.ads.a4_2.d(new com.google.android.gms.internal.ads.r4_2());
        com.google.android.gms.internal.ads.a4_2.d(new com.google.android.gms.internal.ads.u4_2());
        com.google.android.gms.internal.ads.a4_2.d(new com.google.android.gms.internal.ads.w4_2());
        com.google.android.gms.internal.ads.a4_2.g(new AeadWrapperRegistration());
    }
}
