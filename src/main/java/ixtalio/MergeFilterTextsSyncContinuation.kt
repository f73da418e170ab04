/*
 * Blocks the calling thread until combineFilterTexts returns.
 */
package ixtalio

import kotlinx.coroutines.runBlocking

fun IxtaLioManager.mergeFilterTextsSync(names: Set<String>): String = runBlocking {
    combineFilterTexts(names)
}
