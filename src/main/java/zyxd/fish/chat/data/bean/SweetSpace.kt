package zyxd.fish.chat.data.bean

/** The "Custom_Intimacy" (sweet space) custom message. */
class SweetSpace {
    var body: SweetBodySpace? = null
}
