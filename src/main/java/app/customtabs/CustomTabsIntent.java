package app.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public final class CustomTabsIntent {


    public final Intent intent;

    public CustomTabsIntent(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
    }

    /**
     * A Builder class to construct a {@link CustomTabsIntent}.
     */
    public static final class Builder {

        /**
         * A single Intent is reused by every build() call, so each built CustomTabsIntent shares
         * it with the builder and later changes reach it too.
         */
        public final Intent intent = new Intent(Intent.ACTION_VIEW);

        public boolean instantAppsEnabled = true;

        /**
         * Creates a {@link Builder} with default options.
         */
        public Builder() {
            this(null);
        }

        /**
         * Creates a {@link Builder} with the given {@link CustomTabsPendingSession}.
         *
         * @param session A {@link CustomTabsPendingSession} to associate the {@link Builder} with.
         *                If it's {@code null}, no package is set and the session binder is {@code null}.
         */
        public Builder(CustomTabsPendingSession session) {
            // Without a session no package is set, so any app that handles ACTION_VIEW may open
            // the url.
            if (session != null) {
                intent.setPackage(session.componentName.getPackageName());
            }
            // Create a Bundle to host the custom tab session parameter
            Bundle sessionBundle = new Bundle();
            // The session extra is always present. It holds a null binder when there is no
            // session.
            sessionBundle.putBinder("android.support.customtabs.extra.SESSION", session == null ? null : session.callback.asBinder());
            intent.putExtras(sessionBundle);

        }

        /**
         * Creates a {@link CustomTabsIntent} object from the builder.
         */
        public CustomTabsIntent build() {
            // Instant apps stay enabled unless instantAppsEnabled is cleared before build().
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", instantAppsEnabled);
            return new CustomTabsIntent(intent, null);
        }
    }

    /**
     * Launches a Uri with this intent.
     *
     * @param context Context to use when starting the Activity.
     * @param url     The Uri to be launched
     */
    public void launchUrl(Context context, Uri url) {
        // Data is set on the shared intent, so each launch replaces the previous Uri.
        intent.setData(url);
        // the shared helper object is read but its value is not used
        ContextCompat.startActivity(context, intent, null);
    }
}
