package zyxd.ycm.live.ui.story

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import app.api.ApiCallback
import app.api.ApiRequests
import app.util.AppHelper
import app.util.ErrorToast
import com.jaltavel.baselibrary.bean.LoveStoryRequest
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil

/**
 * 爱情故事投稿 (MyWebPage openStoryEdit: extras key_user_id, key_story_id, key_type): the story
 * text, sent with uploadLoveStoryInfo; an empty text is refused; success closes the page.
 */
class StoryEditActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_story_edit)
        AppUtil.initBackView(this, "爱情故事", 0, false, null)
        val userId = intent.getLongExtra("key_user_id", 0L)
        val storyId = intent.getLongExtra("key_story_id", 0L)
        val type = intent.getIntExtra("key_type", 0)
        findViewById<TextView>(R.id.storyEditSubmit).setOnClickListener {
            val content = findViewById<EditText>(R.id.storyEditInput).text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                ErrorToast.showError("请输入故事内容")
                return@setOnClickListener
            }
            if (!AppHelper.passedIntervalI(1000)) return@setOnClickListener
            ApiRequests.uploadLoveStoryInfo(LoveStoryRequest(userId, storyId, type, content), object : ApiCallback() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, t: Int) {
                    ErrorToast.showError(if (TextUtils.isEmpty(msg)) "投稿成功" else msg)
                    finish()
                }

                override fun onFail(msg: String?, code: Int, t: Int) {
                    ErrorToast.showError(msg)
                }
            })
        }
    }
}
