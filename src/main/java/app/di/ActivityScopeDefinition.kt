package app.di

import android.app.Activity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import ui.statusbar.StatusBarTinter

/**
 * Scoped StatusBarTinter, built from the activity passed as the first parameter.
 */
val ActivityScopeDefinition:
    Scope.(DefinitionParameters) -> StatusBarTinter =
    { (activity: Activity) ->
        StatusBarTinter(
            activity = activity
        )
    }
