/*
 * Eleven String fields: six are non-null and default to empty, and five are nullable, so a reader
 * must handle both empty and null.
 */
package com.jaltavel.baselibrary.bean

data class HtmlInfo(
    var logoutH5: String = "",
    var helpCenter: String = "",
    var personalInfoOfProctol: String? = null,
    var infoSharingOfProctol: String? = null,
    var incomeUrl: String = "",
    var userLevPageUrl: String? = null,
    var inviteH5: String = "",
    var videoConver: String = "",
    var superUserV2: String = "",
    var selfIntraditionExample: String? = null,
    var communityConvention: String? = null
)
