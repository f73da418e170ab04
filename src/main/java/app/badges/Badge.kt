/*
 * Lists each badge the app can show, tagged with the version string that introduced it.
 */
package app.badges

enum class Badge(val introducedVersion: String) {
    SecretMode("1.8.0"),
    ButtonEditor("1.8.0"),
    ClearDataOnQuit("1.8.0"),
    Translate("1.9.0"),
    IxtaLioLevel("2.0.0"),
    ShareWithFriends("2.0.0"),
    Laboratory("2.7.0"),
    Badge_1_7_0("1.7.0"),
    Badge_1_8_0("1.8.0")
}
