package app.util

/**
 * 以错误提示的形式弹出 msg（见 [ErrorToast.showError]）
 */
fun showError(msg: String?) {
    ErrorToast.showError(msg)
}
