/*
 * Two session kinds, each with a string id, a tab-id prefix and a secret flag.
 */
package app.browser.tab

enum class SessionType(val id: String, val tabIdPrefix: String, val isSecret: Boolean) {
    Normal(id = "normal", tabIdPrefix = "", isSecret = false),
    Secret(id = "secret", tabIdPrefix = "s_", isSecret = true)
}
