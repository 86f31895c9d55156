package zyxd.fish.chat.data.bean

/** Body of a given-VIP / medal card message. */
class GiveVipBeanBody {
    var title: String = ""
    var subTitle: String? = null
    var icon: String? = null
    var bottomButtonText: String? = null
    /** 0 both sides, 1 sender only, 2 receiver only see the button. */
    var isShowBottom: Int = 0
    var userId: Long = 0L
    var tagUserId: Long = 0L
    var medalLevel: Int = 0
    var medalType: Int = 0
    var commonLongId: Long = 0L
    var jumpType: Int = 0
    var jumpUrl: String? = null
}
