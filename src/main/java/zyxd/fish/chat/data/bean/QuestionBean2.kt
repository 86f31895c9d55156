/*
 * Holds an answered question's body as nullable strings; the body and each of its fields stay null
 * until set.
 */
package zyxd.fish.chat.data.bean

/** The answered-question custom message. */
class QuestionBean2 {
    var body: BodyBean? = null

    class BodyBean {
        var title: String? = null
        var icon: String? = null
        var question: String? = null
        var questionIcon: String? = null
        var answerIcon: String? = null
        var sendUserAnswer: String? = null
    }
}
