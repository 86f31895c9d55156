package com.jaltavel.baselibrary.bean

import android.app.Dialog

/**
 * What a dialog shown through DialogManager looks like: its layout, the ids and texts of its
 * confirm, cancel and content views, how it closes, and the dialog once it is shown.
 */
class DialogBean {
    var layoutId: Int = 0
    var confirmId: Int = 0
    var confirmDesc: String? = null
    var cancelId: Int = 0
    var cancelDesc: String? = null
    var contentId: Int = 0
    var contentDesc: String? = null
    var clickConfirmDismiss: Boolean = false
    var cancelable: Boolean = true
    var dialog: Dialog? = null
}
