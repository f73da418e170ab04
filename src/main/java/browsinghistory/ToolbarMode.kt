/*
 * The toolbar's three modes; back in search mode returns to Default.
 */
package browsinghistory

enum class ToolbarMode { Default, Search, Delete }
