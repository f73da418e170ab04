package app.di

import android.app.Activity
import lang.args.VarargHolder
import app.scope.Scope2
import ui.statusbar.StatusBarTinter

/**
 * Scoped StatusBarTinter, built from the activity passed as the first parameter.
 */
val ActivityScopeDefinition:
    Scope2.(VarargHolder) -> StatusBarTinter =
    { (activity: Activity) ->
        StatusBarTinter(
            activityContext = activity
        )
    }
