/*
 * Toolbar states that are set through viewModel.setMode and read from state.mode.
 */
package downloadhistory.toolbar

enum class ToolbarMode {
    Default,
    Search,
    SingleDeletion,
    MultiDeletion,
    MultiDeletionConfirm,
}
