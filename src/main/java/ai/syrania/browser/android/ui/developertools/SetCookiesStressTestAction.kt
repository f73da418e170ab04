/*
 * Stores one long test cookie for each of 5000 distinct hosts through CookieManager, then shows a
 * completion toast.
 */
package ai.syrania.browser.android.ui.developertools

import android.webkit.CookieManager
import android.widget.Toast
import kotlin.random.Random

class SetCookiesStressTestAction(private val fragment: DeveloperToolsFragment) : () -> Unit {
    override fun invoke() {
        val cookieManager = CookieManager.getInstance()
        // A random id per run makes the host names differ from earlier runs, so each run adds new
        // cookies instead of overwriting old ones.
        val requestId = Random.nextInt()
        for (i in 0 until 5000) {
            cookieManager.setCookie(
                "https://cookietest${i}haha${requestId}.co/",
                "testCookieValue=abaxcafmskldsmfkalsmfalemrkaewmrklasmfasfmkasldfmaskldfmaslfmdsalfafwemkrlwamfklasmfklasd",
                null
            )
        }

        Toast.makeText(fragment.context, "쿠키 작업 완료", Toast.LENGTH_SHORT).show()
    }
}
