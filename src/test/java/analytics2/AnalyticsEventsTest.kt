package analytics2

import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest {

    private val analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())

    @After
    fun reset() {
        AnalyticsEvents.enabled = false
        AnalyticsEvents.analytics = null
        analytics.clearRecorded()
    }

    @Test
    fun eventsAreLoggedOnlyWhileEnabled() {
        AnalyticsEvents.analytics = analytics
        AnalyticsEvents.enabled = false
        analytics.clearRecorded()
        AnalyticsEvents.Events.factory.createParamEvent(3, EventKey.start_btn, "Yes").send()
        assertEquals(0, analytics.loggedEvents.size)

        AnalyticsEvents.enabled = true
        AnalyticsEvents.Events.factory.createParamEvent(3, EventKey.start_btn, "Yes").send()

        val event = analytics.loggedEvents.single()
        assertEquals(AnalyticsEvents.Events.factory.createEvent(3, EventKey.start_btn).name, event.name)
        assertEquals("Yes", event.params.getString(AnalyticsParams.paramKey(1)))
    }
}
