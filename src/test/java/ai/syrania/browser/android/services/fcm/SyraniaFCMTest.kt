package ai.syrania.browser.android.services.fcm

import ai.syrania.browser.android.app.TestSyraniaApp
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
}
