package app.data

import java.util.concurrent.Callable

/**
 * The background work of IdListRepository, picked by kind: 0 soft-deletes the listed history
 * entries, 1 restores them (undo).
 */
internal class IdListRepositoryCallable(
    private val repository: IdListRepository,
    private val kind: Int
) : Callable<Unit> {

    override fun call() {
        when (kind) {
            0 -> repository.context.softDeleteHistories(repository.idList)
            else -> repository.context.restoreSoftDeletedHistories(repository.idList)
        }
    }
}
