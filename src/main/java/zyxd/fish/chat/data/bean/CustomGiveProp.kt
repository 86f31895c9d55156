/*
 * Holds the nested body of a prop-giving custom message; the body and each of its fields start out
 * null.
 */
package zyxd.fish.chat.data.bean

/** The "CustomGiveProp" custom message. */
class CustomGiveProp {
    var body: Body? = null

    class Body {
        var title: String? = null
        var subTitle: String? = null
        var titleNumText: String? = null
        var icon: String? = null
    }
}
