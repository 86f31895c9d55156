package zyxd.fish.chat.data.bean

/** The call record carried by an audio/video call IM message. */
class CallBean {
    /** 1 and 3 are voice calls, every other value a video call. */
    var calledType: Int = 0
    var inviter: String? = null
    var eventType: Int = 0
    var income: Int = 0
    var incomeUserId: Long = 0L
    /** Call length in seconds. */
    var calledTime: Int = 0
    var callDesc: String = ""

    val isCalledVideo: Boolean
        get() = calledType != 1 && calledType != 3

    /** [calledTime] as mm:ss, e.g. 65 gives "01:05". */
    val calledTimeFormat: String
        get() = String.format("%02d:%02d", calledTime / 60, calledTime % 60)
}
