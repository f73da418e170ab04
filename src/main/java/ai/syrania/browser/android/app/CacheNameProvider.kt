/*
 * Supplies the lazy cache name: a fixed prefix plus the Firebase instance id, cut to 49
 * characters.
 */
package ai.syrania.browser.android.app

import com.google.firebase.iid.FirebaseInstanceId

internal object CacheNameProvider : () -> String {

    override fun invoke(): String {
        return "ai.syrania.browser.android.${FirebaseInstanceId.getInstance().id}".take(49)
    }

}
