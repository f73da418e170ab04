package analytics2

/**
 * The kind of an analytics event, named by [label] in the middle part of the event name
 * (`<screen>_<kind>_<key>`). Callers pass a kind by its code, numbered from 1.
 */
enum class AnalyticsState(val label: String) {
  /** A button or item was tapped. */
  CLICK("click"),
  /** A setting was given a value; the value ends the event name. */
  SET("set"),
  /** A screen, list or item was shown. */
  VIEW("view"),
  /** Text was entered; the text is the first parameter. */
  TEXT("text"),
  /** A rating was given. */
  RATE("rate");

  companion object {
    /** The kind with the given code (1 for [CLICK]). */
    @JvmStatic
    fun of(code: Int): AnalyticsState = values()[code - 1]

    /** The ordinal of the kind with the given code. */
    @JvmStatic
    fun code(code: Int): Int = of(code).ordinal
  }
}
