package zyxd.ycm.live.mvp.bean

/**
 * The phone number and channel the phone login page asks an SMS code for.
 */
class Code {
    var phone: String = ""
    var channel: String = ""
}
