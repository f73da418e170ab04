package app.cookies

import ai.syrania.browser.android.services.cookiedataswitcher.StoredCookie
import android.database.sqlite.SQLiteDatabase
import util.columnIndexOrNull

/**
 * Reads every row of a SQLite cookies table into StoredCookie values; each call opens the database
 * again.
 */
class CookieQueryLambda(
    private val source: CookieFile
) : () -> List<StoredCookie> {

    override fun invoke(): List<StoredCookie> {
        val db = SQLiteDatabase.openDatabase(
            source.file.absolutePath, null, SQLiteDatabase.OPEN_READONLY
        )

        // Only the cursor is closed by use; the database handle is left open.
        db.rawQuery("SELECT * FROM cookies", emptyArray()).use { cursor ->
            val cookies = ArrayList<StoredCookie>(cursor.count)
            val name = cursor.getColumnIndex("name")
            val value = cursor.getColumnIndex("value")
            val path = cursor.getColumnIndex("path")
            // The cookie domain is stored in the host_key column.
            val domain = cursor.getColumnIndex("host_key")
            val creation = cursor.getColumnIndex("creation_utc")
            val expire = cursor.getColumnIndex("expires_utc")
            // Some schemas name the flag columns with an "is_" prefix and some without; a missing
            // flag column fails before any row is read.
            val secure = cursor.columnIndexOrNull("is_secure") ?: cursor.columnIndexOrNull("secure") ?: throw Exception("Can't find `secure` column")
            val httpOnly = cursor.columnIndexOrNull("is_httponly") ?: cursor.columnIndexOrNull("httponly") ?: throw Exception("Can't find `httponly` column")
            val sameSite = cursor.getColumnIndex("samesite")

            val sourceSchemeColumn = cursor.getColumnIndex("source_scheme")

            while (cursor.moveToNext()) {
                val isSecure = cursor.getInt(secure) != 0
                // Without a source_scheme column the value comes from the secure flag: secure
                // gives 2, otherwise 1.
                val sourceScheme = if (sourceSchemeColumn >= 0) cursor.getInt(sourceSchemeColumn) else if (isSecure) 2 else 1
                // without a source_scheme column the scheme is derived from the secure flag
                cookies.add(
                    StoredCookie(
                        cursor.getString(name),
                        cursor.getString(value),
                        cursor.getString(path),
                        cursor.getString(domain),
                        cursor.getLong(creation),
                        cursor.getLong(expire),
                        isSecure,
                        cursor.getInt(httpOnly) != 0,
                        cursor.getInt(sameSite),
                        sourceScheme
                    )
                )
            }
            // An empty table gives an empty list, not an error.
            return cookies
        }
    }
}
