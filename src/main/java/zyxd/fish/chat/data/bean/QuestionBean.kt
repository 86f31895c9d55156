/*
 * Holds a question message's body. The body, question and answer are @JvmField, so Java reads them
 * as plain fields; the other body fields go through Kotlin getters and setters.
 */
package zyxd.fish.chat.data.bean

/** The "TacitQA" / true-word question custom message. */
class QuestionBean {
    @JvmField
    var body: BodyBean? = null

    class BodyBean {
        @JvmField
        var question: String? = null

        @JvmField
        var answer: String? = null
        var answerOption: List<String>? = null
        var questionIcon: String? = null
        var tipIcon: String? = null
        var receiveUserTip: String? = null
        var funnyType: Int = 0
        var questionType: Int = 0
    }
}
