/*
 * Blocks the calling thread until filterLoadableIds returns.
 */
package ixtalio

import kotlinx.coroutines.runBlocking

fun IxtaLioManager.getLoadableActiveFilterIdsSync(): Set<String> = runBlocking {
    filterLoadableIds()
}
