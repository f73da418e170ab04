package util

import android.database.Cursor

/**
 * The index of the column [columnName], or null when the cursor has no such column.
 */
fun Cursor.columnIndexOrNull(columnName: String): Int? {
    val index = getColumnIndex(columnName)
    return if (index >= 0) index else null
}
