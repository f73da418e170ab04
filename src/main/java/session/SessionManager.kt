package session

import android.content.Context

/**
 * Registered as an app-wide single in AppModule, built from the application context. No code
 * calls a member of it yet, so it holds only that context.
 */
class SessionManager(val context: Context)
