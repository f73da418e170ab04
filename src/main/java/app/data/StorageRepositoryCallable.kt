package app.data

import java.util.concurrent.Callable

/**
 * The background work of StorageRepository, picked by kind: 0 restores every soft-deleted history
 * entry (undo), 1 soft-deletes them all.
 */
internal class StorageRepositoryCallable(
    private val repository: StorageRepository,
    private val kind: Int
) : Callable<Unit> {

    override fun call() {
        when (kind) {
            0 -> repository.context.restoreAllSoftDeletedHistories()
            else -> repository.context.softDeleteAllHistories()
        }
    }
}
