package app.history

/**
 * Soft delete only marks entries, so they can be restored until cleanupSoftDeletedHistories purges
 * them.
 */
interface BrowsingHistoryStore {
    /**
     * Cleans up histories marked as delete.
     */
    fun cleanupSoftDeletedHistories()

    /**
     * Restores all browsing entries that marked as delete.
     */
    fun restoreAllSoftDeletedHistories()

    /**
     * Restores some of browsing entries that marked as delete.
     */
    fun restoreSoftDeletedHistories(ids: List<Long>)

    /**
     * Marks all browsing histories as delete.
     */
    fun softDeleteAllHistories()

    /**
     * Marks history items in list as delete.
     */
    fun softDeleteHistories(ids: List<Long>)
}
