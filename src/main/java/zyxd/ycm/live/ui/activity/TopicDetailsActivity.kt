package zyxd.ycm.live.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.ImageLoader2
import com.jaltavel.baselibrary.bean.TopicSquareData
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil

/**
 * 话题详情 (MFGT.gotoTopicDetailsAt, extra "topic_data" TopicSquareData): the topic's picture,
 * name, description and counts as the topic square shows them (b name, c description, d picture,
 * e dynamics, f participants); 参与话题 opens SendActivity with the topic preselected
 * ("topic_id" a, "topic_content" b, the extras SendActivity reads).
 */
class TopicDetailsActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_topic_details)
        val topic = intent.getSerializableExtra("topic_data") as? TopicSquareData
        AppUtil.initBackView(this, "话题详情", 0, false, null)
        if (topic == null) {
            finish()
            return
        }
        ImageLoader2.loadImage(findViewById<ImageView>(R.id.topicDetailsIv), topic.d)
        findViewById<TextView>(R.id.topicDetailsName).text = "#" + (topic.b ?: "")
        findViewById<TextView>(R.id.topicDetailsDes).text = topic.c ?: ""
        findViewById<TextView>(R.id.topicDetailsNumber).text = "${topic.e}条动态 · ${topic.f}人参与"
        findViewById<View>(R.id.topicDetailsJoin).setOnClickListener {
            startActivity(Intent(this, SendActivity::class.java)
                .putExtra("topic_id", topic.a)
                .putExtra("topic_content", topic.b))
        }
    }
}
