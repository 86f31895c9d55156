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
import events.StoryEditEvent
import org.greenrobot.eventbus.EventBus
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil

/**
 * 爱情故事投稿 (MyWebPage openStoryEdit: extras key_user_id, key_story_id (0 for a new story),
 * key_type): the story text, sent with uploadLoveStoryInfo; an empty text is refused; success posts
 * StoryEditEvent (the web page changes tab or closes) and closes the page. A story that failed
 * review (loadLoveStoryNotPass answers it: d its text) starts from its text.
 */
class StoryEditActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_story_edit)
        AppUtil.initBackView(this, "爱情故事", 0, false, null)
        val storyId = intent.getLongExtra("key_story_id", 0L)
        val type = intent.getIntExtra("key_type", 0)
        val input = findViewById<EditText>(R.id.storyEditInput)
        if (storyId != 0L) {
            ApiRequests.loadLoveStoryNotPass(storyId, object : ApiCallback() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, t: Int) {
                    val text = (data as? Map<*, *>)?.get("d") as? String ?: return
                    if (input.text.isEmpty()) input.setText(text)
                }
            })
        }
        findViewById<TextView>(R.id.storyEditSubmit).setOnClickListener {
            val content = input.text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                ErrorToast.showError("请输入故事内容")
                return@setOnClickListener
            }
            if (!AppHelper.passedIntervalI(1000)) return@setOnClickListener
            ApiRequests.uploadLoveStoryInfo(LoveStoryRequest(CacheData.mUserId, storyId, type, content), object : ApiCallback() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, t: Int) {
                    ErrorToast.showError(if (TextUtils.isEmpty(msg)) "投稿成功" else msg)
                    EventBus.getDefault().post(StoryEditEvent())
                    finish()
                }

                override fun onFail(msg: String?, code: Int, t: Int) {
                    ErrorToast.showError(msg)
                }
            })
        }
    }
}
