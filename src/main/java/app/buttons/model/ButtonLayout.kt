/*
 * Supplies the three button lists: trash, menu and toolbar.
 */
package app.buttons.model

interface ButtonLayout {
    fun getTrashButtons(): List<ActionType>

    fun getMenuButtons(): List<ActionType>

    fun getToolbarButtons(): List<ActionType>
}
