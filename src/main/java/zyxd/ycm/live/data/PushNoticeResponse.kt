package zyxd.ycm.live.data

/**
 * 会话页顶部“开启推送”提示：两行文案与按钮；buttonType 0 跳页面（pageType/pageUrl/pageParam），
 * 其余调接口并上报 buttonApiType。
 */
data class PushNoticeResponse(
    var content1: String? = null,
    var content2: String? = null,
    var buttonName: String? = null,
    var buttonType: Int = 0,
    var pageType: Int = 0,
    var pageUrl: String? = null,
    var pageParam: String? = null,
    var buttonApiType: Int? = null
)
