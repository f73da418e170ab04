/*
 * A Room DAO for the adblock_filter table that lists rows by their order column and writes with
 * REPLACE, so saving an existing id overwrites that row.
 */
package ai.syrania.browser.android.data.ixtalio

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface IxtaLioDao {

    @Query("select * from adblock_filter order by `order`")
    fun listFilters(): List<IxtaLioEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFilter(filters: List<IxtaLioEntity>)

    @Query("select * from adblock_filter where id in (:ids)")
    fun findFilters(ids: List<String>): List<IxtaLioEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateFilter(filter: IxtaLioEntity)

    @Transaction
    fun replaceFilter(filter: List<IxtaLioEntity>) {
        // Clearing and inserting in one transaction lets a failed insert roll back to the previous
        // filters.
        deleteAllFilters()
        insertFilter(filter)
    }

    @Query("delete from adblock_filter")
    fun deleteAllFilters()
}
