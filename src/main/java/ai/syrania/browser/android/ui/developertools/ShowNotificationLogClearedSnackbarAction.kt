package ai.syrania.browser.android.ui.developertools

import snackbar.SnackbarOptions

/**
 * Only sets the snackbar text; the caller shows the snackbar.
 */
object ShowNotificationLogClearedSnackbarAction : (SnackbarOptions) -> Unit {
    override fun invoke(snackbar: SnackbarOptions) {
        snackbar.text = "알림 로그 기록이 삭제되었습니다."
    }
}
