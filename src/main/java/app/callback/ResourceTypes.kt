package app.callback

object ResourceTypes {
    // Matches a .js extension, optionally followed by a query string
    val jsPattern = buildExtensionPattern("js")

    // Matches a .css extension, optionally followed by a query string
    val cssPattern = buildExtensionPattern("css")

    // Matches image extensions, optionally followed by a query string
    val imagePattern = buildExtensionPattern("png", "bmp", "ico", "jpeg", "jpg", "gif", "webp")

    // Matches audio and video extensions, optionally followed by a query string
    val videoPattern = buildExtensionPattern("mp3", "mp4", "mpeg", "ogg", "ogv", "webm", "avi")

    // Matches font extensions, optionally followed by a query string
    val fontPattern = buildExtensionPattern("ttf", "woff", "woff2", "otf", "eot")

    // Matches HTML extensions, optionally followed by a query string
    val htmlPattern = buildExtensionPattern("html", "htm", "xhtml")

    fun buildExtensionPattern(vararg extensions: String): Regex {
        // No anchors are added, so the caller's regex method decides the scope. With
        // containsMatchIn, "/a.json" also hits ".js", while matches() needs the whole string to
        // be, for example, ".JS?v=2". Extensions go in unescaped, so they must contain no regex
        // metacharacters.
        val pattern = """\.(${extensions.joinToString("|")})(\?.*)?"""
        return pattern.toRegex(RegexOption.IGNORE_CASE)
    }
}
