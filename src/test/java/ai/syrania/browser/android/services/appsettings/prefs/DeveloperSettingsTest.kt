package ai.syrania.browser.android.services.appsettings.prefs

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeveloperSettingsTest {

    @Test
    fun storedOptionsReadBackInANewInstance() {
        val context = RuntimeEnvironment.getApplication()
        DeveloperSettings(context).apply {
            useDevFilter = true
            devFilterUrl = "http://localhost/filter.txt"
        }

        val reread = DeveloperSettings(context)
        assertEquals(true, reread.useDevFilter)
        assertEquals("http://localhost/filter.txt", reread.devFilterUrl)
        assertEquals(true, reread.useExtraAdBlockScript)
    }
}
