package app.chat

/**
 * Texts of the "about" page that depend on the release channel.
 */
object ChannelInfo {

    /** The introduction shown on the about page. */
    @JvmStatic
    fun getAboutBody(): String =
        "我们是一款真人视频交友平台，致力于为用户提供真实、安全、有趣的社交体验，在这里遇见懂你的TA。"

    /**
     * The ICP filing number of this channel's operator; "" hides the filing row. No filing number is
     * known for this build.
     */
    @JvmStatic
    fun getFilingNumber(): String = ""
}
