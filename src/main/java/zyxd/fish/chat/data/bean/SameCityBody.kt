package zyxd.fish.chat.data.bean

/** Body of a same-city message. */
class SameCityBody {
    var content: String? = null
    var shortTips: String? = null
    var manHead: String? = null
    var womanHead: String? = null
}
