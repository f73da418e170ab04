/*
 * Sets a fixed message on the given snackbar saying the notification log was cleared.
 */
package ai.syrania.browser.android.ui.developertools

import app.snackbar.Snackbar

object ShowNotificationLogClearedSnackbarAction : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        snackbar.setText2("알림 로그 기록이 삭제되었습니다.")
    }
}
