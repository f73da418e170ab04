package app.history.worker

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity
import app.download.DownloadRepository

class SetItemsCommand(
    private val itemsSetter: ItemsSetter,
    private val items: List<BrowsingHistoryEntity>,
    private val dbCommand: DownloadRepository
) : DownloadRepository {

    /**
     * The UI list is restored only after the database undo completes, on scheduler wh.a_2.c.
     */
    override fun undo(): dh.a_2 =
        dbCommand.undo().k(wh.a_2.c).e { itemsSetter.setItems(items) }

    /**
     * After the database command completes, the shown list is emptied.
     */
    override fun execute(): dh.a_2 =
        dbCommand.execute().k(wh.a_2.c).e { itemsSetter.setItems(emptyList()) }
}
