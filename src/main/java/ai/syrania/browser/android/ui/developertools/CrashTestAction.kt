/*
 * Every invocation throws an Exception with the message TestingCrash, for crash testing.
 */
package ai.syrania.browser.android.ui.developertools

object CrashTestAction : () -> Unit {
    override fun invoke() {
        throw Exception("TestingCrash")
    }
}
