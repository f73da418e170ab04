package ai.syrania.browser.android.ui.homefeed

/**
 * Listener to edit mode of shortcuts.
 */
interface EditModeListener {
    /**
     * Controls selection and editing of shortcuts in edit mode.
     */
    fun setSelectionEnabled(enabled: Boolean)
    fun isEditMode(): Boolean
    fun setEditable(editable: Boolean)
}
