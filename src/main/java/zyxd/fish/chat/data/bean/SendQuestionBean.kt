package zyxd.fish.chat.data.bean

/** The answer the server returns after a warming-bag question was sent. */
class SendQuestionBean {
    var a: Long = 0L
    var b: String? = null
}
