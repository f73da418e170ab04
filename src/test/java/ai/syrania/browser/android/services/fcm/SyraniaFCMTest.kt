package ai.syrania.browser.android.services.fcm

import ai.syrania.browser.android.app.TestSyraniaApp
import ai.syrania.browser.android.ui.MainActivity
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartProgram

@RunWith(RobolectricTestRunner::class)
class SyraniaFCMTest {

    /** At start the push token reaches the API; a pushed message is shown as a notification. */
    @Test
    fun tokenReachesTheApiAndAMessageIsNotified() {
        StartProgram.toMainScreen()
        val app = RuntimeEnvironment.getApplication() as TestSyraniaApp
        val token = FirebaseInstanceId.getInstance().instanceId.result.token
        val deadline = System.currentTimeMillis() + 5000
        while (token !in app.server.data.fcmTokens && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(token in app.server.data.fcmTokens)

        Robolectric.setupService(SyraniaFCM::class.java)
            .onMessageReceived(RemoteMessage(mapOf("title" to "Hello", "content" to "A new page"), null))
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("Hello", posted.single().extras.getString(Notification.EXTRA_TITLE))
        assertEquals("A new page", posted.single().extras.getString(Notification.EXTRA_TEXT))
    }

    /** A best-item message's notification, tapped, opens the main screen with the item's URL in the tab. */
    @Test
    fun bestItemNotificationOpensItsUrl() {
        val main = StartProgram.toMainScreen()
        val item = mapOf("type" to "fcm-best-item", "url" to "https://best.example/item", "title" to "Best", "content" to "Today")
        Robolectric.setupService(SyraniaFCM::class.java).onMessageReceived(RemoteMessage(item, null))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent.send()
        val opened = StartProgram.next(StartProgram.next(main)) as MainActivity
        assertEquals("https://best.example/item", StartProgram.awaitTab(opened).viewModel.tab.getUrl())
    }

    /** Two best-item messages: the second notification, tapped, opens the second item's URL, not the first's. */
    @Test
    fun secondBestItemNotificationOpensItsOwnUrl() {
        val main = StartProgram.toMainScreen()
        val fcm = Robolectric.setupService(SyraniaFCM::class.java)
        fcm.onMessageReceived(RemoteMessage(mapOf("type" to "fcm-best-item", "url" to "https://best.example/first",
            "title" to "First", "content" to "Today"), null))
        fcm.onMessageReceived(RemoteMessage(mapOf("type" to "fcm-best-item", "url" to "https://best.example/second",
            "title" to "Second", "content" to "Later"), null))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getString(Notification.EXTRA_TITLE) == "Second" }.contentIntent.send()
        val opened = StartProgram.next(StartProgram.next(main)) as MainActivity
        assertEquals("https://best.example/second", StartProgram.awaitTab(opened).viewModel.tab.getUrl())
    }
}
