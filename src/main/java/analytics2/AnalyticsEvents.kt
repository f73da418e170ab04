/*
 * Builds analytics events and sends them through Firebase Analytics, and only while a client is
 * set and sending is on. Each factory method builds an event name from prefix(screen), kind(n) and
 * the key's eventName(), then optionally adds one parameter under paramKey(1). The screen objects
 * pass their fixed screen number through the one shared factory and call send() right away. send()
 * copies the parameters into a Bundle with lowercased keys before logging.
 */
package analytics2

import android.annotation.SuppressLint
import analytics2.AnalyticsParams.paramKey
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

object AnalyticsEvents {
  /**
   * While this is null, send() builds the Bundle but the safe call logs nothing, with no error.
   */
  var analytics: FirebaseAnalytics? = null
  /**
   * Checked first in send(), so nothing is built or logged while this is false.
   */
  var enabled = false

  /**
   * 分析事件
   */
  class AnalyticsEvent(val name: String) {
    /**
     * Keys keep their case here, so "Url" and "url" are two entries, but both lowercase to "url"
     * at send time and the one copied last overwrites the other in the Bundle.
     */
    val params = mutableMapOf<String, String>()

    /**
     * Returns this same event, so calls can be chained; a repeated name replaces the earlier
     * value.
     */
    fun putParam(name: String, value: String) = apply {
      params[name] = value
    }

    @SuppressLint("DefaultLocale")
    fun send() {
      if (!enabled) return

      val bundle = Bundle()
      params.forEach { (key, value) ->
        bundle.putString(key.lowercase(Locale.getDefault()), value)
      }

      analytics?.logEvent(name, bundle)
    }
  }

  /**
   * 事件构建器
   */
  object Events {
    /**
     * One factory instance, shared by every screen object below through their factory fields.
     */
    @JvmField
    val factory = EventFactory()

    class EventFactory {
      // Same name as createEvent, plus the value under paramKey(1).
      fun createParamEvent(screen: Int, badge: EventKey, value: String): AnalyticsEvent {
        return createEvent(screen, badge)
          .putParam(paramKey(1), value)
      }

      fun createCountEvent(screen: Int, badge: EventKey): AnalyticsEvent {
        return AnalyticsEvent("${prefix(screen)}_${kind(3)}_${badge.eventName()}")
      }

      fun createRateEvent(screen: Int, badge: EventKey): AnalyticsEvent {
        return AnalyticsEvent("${prefix(screen)}_${kind(5)}_${badge.eventName()}")
      }

      fun createToggleEvent(screen: Int, badge: EventKey, on: Boolean): AnalyticsEvent {
        // The state becomes part of the name: on = true gives a name ending in "_ON", false one
        // ending in "_OFF".
        return createValueEvent(screen, badge, if (on) "ON" else "OFF")
      }

      fun createTextEvent(screen: Int, badge: EventKey, value: String): AnalyticsEvent {
        return AnalyticsEvent("${prefix(screen)}_${kind(4)}_${badge.eventName()}")
          .putParam(paramKey(1), value)
      }

      fun createSimpleEvent(screen: Int): AnalyticsEvent {
        return AnalyticsEvent("${prefix(screen)}_${kind(3)}")
      }

      fun createTypedEvent(screen: Int, badge: EventKey): AnalyticsEvent {
        return AnalyticsEvent("${prefix(screen)}_${kind(3)}_${badge.eventName()}")
      }

      fun createTypedTextEvent(screen: Int, badge: EventKey, value: String): AnalyticsEvent {
        return AnalyticsEvent("${prefix(screen)}_${kind(3)}_${badge.eventName()}")
          .putParam(paramKey(1), value)
      }

      fun createValueEvent(screen: Int, badge: EventKey, value: String): AnalyticsEvent {
        // The value is appended to the name rather than sent as a parameter.
        return AnalyticsEvent("${prefix(screen)}_${kind(2)}_${badge.eventName()}_$value")
      }

      fun createEvent(screen: Int, badge: EventKey): AnalyticsEvent {
        return AnalyticsEvent("${prefix(screen)}_${kind(1)}_${badge.eventName()}")
      }
    }

    object AdEvents {
      private val factory = Events.factory
      private const val kind = 12

      fun closeEvent(): AnalyticsEvent {
        return factory.createEvent(kind, EventKey.close_btn)
      }
    }

    /** Home page shortcut (bookmark) header and search bar events. */
    object BookmarkEvents {
      private val factory = Events.factory
      /** Screen number of the home feed. */
      private const val kind = 28

      fun searchbar() = factory.createEvent(kind, EventKey.searchbar).send()

      /** A shortcut was opened; the url goes along as the event parameter. */
      fun liteBookmark(url: String) = factory.createParamEvent(kind, EventKey.bookmark_url, url).send()

      fun addBookmark() = factory.createEvent(kind, EventKey.add_bookmark).send()

      fun listBookmark() = factory.createEvent(kind, EventKey.list_bookmark).send()

      fun editBookmark() = factory.createEvent(kind, EventKey.edit_bookmark).send()

      fun switchPageOfHomeBookmark() = factory.createEvent(kind, EventKey.bookmark_gesture).send()
    }

    /** Events of the shortcut edit toolbar (close, edit, delete), screen 34. */
    object HistoryEvents {
      private val factory = Events.factory
      private const val kind = 34

      /** The edit toolbar with its delete button was shown. */
      fun exposeHistoryDeleteEntrance() = factory.createEvent(kind, EventKey.imp).send()
    }
  }

  /** Named events that are not tied to a screen number. */
  object Event {
    /** The ask-review dialog was created. */
    val AskReviewShown = AnalyticsEvent("ask_review_shown")
  }

  /**
   * 扩展函数
   */
  fun EventKey.eventName(): String {
    // Keys whose names start with "v" map to display text, so v50_percent gives "50%" and a name
    // like "…_50%"; any other key uses its own name.
    return when (this) {
      EventKey.v50_percent -> "50%"
      EventKey.v75_percent -> "75%"
      EventKey.v100_percent -> "100%"
      EventKey.v125_percent -> "125%"
      EventKey.v150_percent -> "150%"
      EventKey.v10s_imp -> "10s_imp"
      EventKey.v10s_clicks -> "10s_clicks"
      EventKey.v20s_imp -> "20s_imp"
      EventKey.v20s_clicks -> "20s_clicks"
      EventKey.v30s_imp -> "30s_imp"
      EventKey.v30s_clicks -> "30s_clicks"
      EventKey.v40s_imp -> "40s_imp"
      EventKey.v40s_clicks -> "40s_clicks"
      EventKey.v50s_imp -> "50s_imp"
      EventKey.v50s_clicks -> "50s_clicks"
      EventKey.v60s_imp -> "60s_imp"
      EventKey.v60s_clicks -> "60s_clicks"
      else -> name
    }
  }
}
