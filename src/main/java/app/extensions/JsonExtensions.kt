package app.extensions

import org.json.JSONArray

/**
 * The array's elements as strings, in order.
 */
fun JSONArray.toStringList(): List<String> = (0 until length()).map { getString(it) }
