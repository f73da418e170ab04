package tabs

import ai.syrania.browser.android.ui.homefeed.ChangeTracker
import tabid.TabIdUtils

/**
 * The home feed's view of the tab with this id: it reports a change when the tab belongs to the
 * secret session, told by the id's prefix, so the feed's search bar takes the secret theme.
 */
fun String.getModel(): ChangeTracker {
    val secret = TabIdUtils.getSessionType(this).isSecret
    return object : ChangeTracker {
        override fun hasChanged(): Boolean = secret
    }
}
