/*
 * Declares three lookups that each return an AsyncResult instead of a value: info, a setting
 * chosen by flags, and a package signature.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import info.InfoClient;

public interface AppInfoFetcher {
    AsyncResult<InfoClient.Info> fetchInfo(Context context);

    AsyncResult<String> fetchSetting(Context context, int flags);

    AsyncResult<String> fetchSignature(String packageName, PackageInfo info);
}
