package app.cookies

import java.io.File

/**
 * Holds the path of a SQLite cookie database that is opened read-only.
 */
class CookieFile(val file: File)
