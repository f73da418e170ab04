package util

/**
 * The list with a fresh separator between each two neighbouring items; none before the first or
 * after the last. The separator is built anew for every gap, so no model is added twice.
 */
fun <T> List<T>.interleave(separator: () -> T): List<T> {
    val result = ArrayList<T>(if (isEmpty()) 0 else size * 2 - 1)
    forEachIndexed { index, item ->
        if (index > 0) result.add(separator())
        result.add(item)
    }
    return result
}

/**
 * The list followed by one more item built by [finalItem]; an empty list stays empty.
 */
fun <T> List<T>.withFinalItem(finalItem: () -> T): List<T> =
    if (isEmpty()) this else this + finalItem()
