/*
 * Produces k0_2 values either from a Context, which can fail with NameNotFoundException, or as a
 * default with no Context.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageManager;

public interface ApkInfoProvider {

    com.google.android.gms.internal.ads.k0_2 loadInfo(Context context) throws PackageManager.NameNotFoundException;
    com.google.android.gms.internal.ads.k0_2 loadDefault();
}
