package app.search

/**
 * Lists the bookmark fields a query can be matched against.
 */
internal enum class BookmarkMatchField {
    Url,
    StrippedUrl,
    StrippedOriginalUrl,
    Title,
}
