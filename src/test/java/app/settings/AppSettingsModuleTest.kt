package app.settings

import app.vpn2.DnsProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppSettingsModuleTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun settingsWrittenThroughTheModuleReadBack() {
        AppSettingsModule(context).apply {
            getSharedSettings().apiHostUrl = "http://127.0.0.1:8080/"
            getBrabeVelSettings().activeDnsId = DnsProvider.GOOGLE
        }

        val reread = AppSettingsModule(context)
        assertEquals("http://127.0.0.1:8080/", reread.getSharedSettings().apiHostUrl)
        assertEquals(DnsProvider.GOOGLE, reread.getBrabeVelSettings().activeDnsId)
    }

    @Test
    fun anUnknownStoredEnumReadsAsTheDefault() {
        val settings = AppSettingsModule(context).getBrabeVelSettings()
        settings.preferences.edit().putString("activeDnsId", "NO_SUCH_DNS").commit()

        assertEquals(DnsProvider.CLOUDFLARE, settings.activeDnsId)
    }
}
