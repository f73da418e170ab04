package devtools

/**
 * Events the developer tools screen hands to its view model.
 */
sealed class DeveloperToolsViewEvent {
    /** The dev filter URL was edited; carries the new text. */
    data class DEVFILTER(val url: String) : DeveloperToolsViewEvent()
}
