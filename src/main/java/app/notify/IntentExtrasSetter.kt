/*
 * Intent callback that puts type and url into the "type" and "url" extras, skipping each one when
 * it is empty.
 */
package app.notify

import android.content.Intent

class IntentExtrasSetter(val type: String, val url: String): (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        if (type.isNotEmpty()) {
            intent.putExtra("type", type)
        }
        if (url.isNotEmpty()) {
            intent.putExtra("url", url)
        }
    }
}
