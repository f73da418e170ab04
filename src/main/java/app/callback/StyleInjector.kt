package app.callback

object StyleInjector {
    /**
     * Joins the opening tag, the style text and the closing tag into one block to append to a
     * page.
     */
    fun wrap(open: String, content: String, close: String): String =
        StringBuilders.startBuilder(open).append(content).append(close).toString()
}
