package analytics2

/**
 * Keys of an event's parameters, numbered from 1 in the order events fill them.
 */
object AnalyticsParams {
  /** "param1", "param2", ... */
  @JvmStatic
  fun paramKey(index: Int): String = "param$index"
}
