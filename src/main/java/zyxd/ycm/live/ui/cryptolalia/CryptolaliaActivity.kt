/*
 * Sends three requests when the page opens: the secret-paper home (logged only), the user's own
 * papers (counted into the state text) and the star config (owned stars into the star text). Every
 * request handle is kept in one CompositeDisposable, which onDestroy disposes. A
 * CryptolaliaBuyStarSuccess event repeats only the star request. The responses are untyped, so
 * each is turned back into a Gson tree before any field is read.
 */
package zyxd.ycm.live.ui.cryptolalia

import android.os.Bundle
import android.widget.TextView
import app.api.ApiCallback
import app.api.ApiRequests
import app.util.GsonHelper
import app.util.LogUtil
import com.google.gson.JsonElement
import com.talvevio.ydd.R
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.chat.data.bean.CryptolaliaBuyStarClickEvent
import zyxd.fish.chat.data.bean.CryptolaliaBuyStarSuccess
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil

/**
 * 密语 (home menu configType 3): opens the secret-paper home (secretPaperMain) and counts the
 * user's own papers (getUserSecretPaper). The responses are untyped; only the size of the paper
 * list is shown. The star entry shows the stars the user holds (getStarConfig's owned) and opens the
 * main page's star dialog (CryptolaliaBuyStarClickEvent); a purchase shows them again.
 */
class CryptolaliaActivity : BasePage() {
    private val TAG = "密语页面"
    /**
     * Holds every request handle from this page until onDestroy disposes them together.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_cryptolalia)
        AppUtil.initBackView(this, "密语", 0, false, null)
        findViewById<TextView>(R.id.cryptolaliaStars).setOnClickListener {
            EventBus.getDefault().post(CryptolaliaBuyStarClickEvent(true))
        }
        showStars()
        ApiRequests.getSecretPaperMain(object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                LogUtil.info(TAG, "密语首页 $data")
            }
        })?.let { disposables.add(it) }
        ApiRequests.getUserSecretPaper(object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                showCount(countRows(data))
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                LogUtil.info(TAG, "我的密语失败 $code $msg")
                // A failure reads the same as an empty list: 暂无密语.
                showCount(0)
            }
        })?.let { disposables.add(it) }
    }

    private fun showStars() {
        ApiRequests.getStarConfig2(object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                // Serialising data and reading it back gives a JsonElement, whatever type the
                // callback delivered.
                val json = GsonHelper.fromJson(GsonHelper.toJson(data), JsonElement::class.java)
                // An answer that is not an object, or one without owned, shows 0.
                val owned = if (json?.isJsonObject == true) json.asJsonObject.get("owned")?.asLong ?: 0L else 0L
                findViewById<TextView>(R.id.cryptolaliaStars).text = "我的星星：$owned"
            }
        })?.let { disposables.add(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBuyStarSuccess(event: CryptolaliaBuyStarSuccess) {
        // Each purchase event sends the star request again; the count text changes only when that
        // answer arrives.
        showStars()
    }

    /**
     * Examples: [p1, p2, p3] gives 3, {"a": [p1, p2]} gives 2, and {"a": 5} or a bare string gives
     * 0.
     */
    private fun countRows(data: Any?): Int {
        if (data == null) return 0
        val json = GsonHelper.fromJson(GsonHelper.toJson(data), JsonElement::class.java)
        return when {
            json.isJsonArray -> json.asJsonArray.size()
            json.isJsonObject && json.asJsonObject.get("a")?.isJsonArray == true -> json.asJsonObject.getAsJsonArray("a").size()
            else -> 0
        }
    }

    private fun showCount(count: Int) {
        // A count of zero or below shows 暂无密语.
        findViewById<TextView>(R.id.cryptolaliaState).text = if (count > 0) "我的密语（$count）" else "暂无密语"
    }

    override fun onDestroy() {
        // Disposed before super, so unfinished requests no longer call back into the closed page.
        disposables.dispose()
        super.onDestroy()
    }
}
