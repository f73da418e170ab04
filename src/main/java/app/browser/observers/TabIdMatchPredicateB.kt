/*
 * Matches pairs whose numeric first element equals id, and a null id matches nothing.
 */
package app.browser.observers

class TabIdMatchPredicateB(
    private val id: Long?
) : (Pair<*, *>) -> Boolean {
    override fun invoke(pair: Pair<*, *>): Boolean {
        val fId = (pair.first as Number).toLong()
        return id != null && fId == id
    }
}
