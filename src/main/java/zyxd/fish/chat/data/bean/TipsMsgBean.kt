/*
 * Exposes body, shortMsg and tip as plain @JvmField fields, so Java code reads them without
 * getters.
 */
package zyxd.fish.chat.data.bean

/** The "TipsNotGoldButton" / "TipsInteractToUserButton" custom message. */
class TipsMsgBean {
    @JvmField
    var body: BodyBean? = null

    class BodyBean {
        @JvmField
        var shortMsg: String? = null
        @JvmField
        var tip: String? = null
    }
}
