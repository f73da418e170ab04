/*
 * Enumerates the kinds a resource can be classified as, each paired with the lowercase string held
 * in jsValue.
 */
package ai.syrania.android.engine.internal

internal enum class ResourceType(val jsValue: String) {
    SCRIPT("script"),
    STYLESHEET("stylesheet"),
    IMAGE("image"),
    MEDIA("media"),
    FONT("font"),
    DOCUMENT("document"),
    SUBDOCUMENT("subdocument"),
    XHR("xhr"),
    OTHER("other")
}
