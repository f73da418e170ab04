package contentcheck

import android.content.Context

/**
 * Registered as an app-wide single in AppModule with one injected dependency, taken here to be the
 * application context (the one dependency Koin always holds). No code calls a member of it yet.
 */
class ContentNecessityChecker(val context: Context)
