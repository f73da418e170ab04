/*
 * Builds Epoxy list models for browsing history, one row per date group and one per entry, and
 * adds each straight to the given controller. Each model id is a hash of a prefixed key, so a row
 * keeps its id across rebuilds, and the "group-" and "item-" prefixes stop a date and an entry id
 * from forming the same key. Flags and callbacks are passed through unchanged.
 */
package history

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity
import app.date.LocalizedDateFormatter
import app.download.KeyListenerPair
import app.favicon.FaviconManager
import hashing.StringHasher
import app.ui.list.ContentDeleteActionListItemViewModel
import app.ui.list.TextDeleteActionListItemViewModel
import com.airbnb.epoxy.EpoxyController

/**
 * Models factory for the controller.
 */
internal class BrowsingHistoryModelFactory(
    private val faviconManager: FaviconManager,
    private val localizedDateFormatter: LocalizedDateFormatter
) {

    fun addGroupModel(
        epoxy: EpoxyController,
        group: BrowsingHistoryItemGroup,
        isDeletable: Boolean = false,
        isCheckable: Boolean = false,
        isChecked: Boolean = false,
        onClickDeleteButton: (() -> Unit)? = null,
        onCheckedChange: ((Boolean) -> Unit)? = null,
        onLongClick: (() -> Unit)? = null
    ) {
        // Two groups with the same date string get the same id.
        val stableId = stableId("group-${group.date}")

        val groupModel = TextDeleteActionListItemViewModel().apply {
            id(stableId)
            // The raw date string forms the id; only the shown title is localized.
            setTitle(localizedDateFormatter.localizeDate(group.date))
            setIsDeletable(isDeletable)
            setIsCheckable(isCheckable)
            setChecked(isChecked)
            setOnCheckedChange(onCheckedChange)
            setOnClickDeleteButton(onClickDeleteButton)
            setOnLongClick(onLongClick)
        }

        epoxy.add(groupModel)
    }

    fun addItemModel(
        epoxy: EpoxyController,
        item: BrowsingHistoryEntity,
        isChecked: Boolean = false,
        hideDeleteButton: Boolean = false,
        onClick: KeyListenerPair<String, () -> Unit>? = null,
        onClickDeleteButton: (() -> Unit)? = null,
        onLongClick: (() -> Unit)? = null
    ) {
        val stableId = stableId("item-${item.id}")

        val itemModel = ContentDeleteActionListItemViewModel().apply {
            id(stableId)
            // An entry with an empty title shows its URL instead, so title "" and url x gives
            // title x.
            setTitle(item.title.ifEmpty { item.url })
            setDescription(item.url)
            setChecked(isChecked)
            setFaviconGlideHelper(faviconManager.loader)
            // The entry URL drives the favicon lookup as well as the description.
            setFaviconUrl(item.url)
            setHideDeleteButton(hideDeleteButton)
            setKeyedOnClick(onClick)
            setOnClickDeleteButton(onClickDeleteButton)
            setOnLongClick(onLongClick)
        }

        epoxy.add(itemModel)
    }

    companion object {
        // Hashes a string key into a stable 64-bit model id.
        fun stableId(key: String): Long = StringHasher.hash(key)
    }
}
