/*
 * Wraps one nullable GlobalPopupWindowMessageBody, and an unset body stays null.
 */
package com.jaltavel.baselibrary.bean

data class GlobalPopupWindowMessage(
    var body: GlobalPopupWindowMessageBody? = null
)
