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
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil

/**
 * 密语 (home menu configType 3): opens the secret-paper home (secretPaperMain) and counts the
 * user's own papers (getUserSecretPaper). The responses are untyped; only the size of the paper
 * list is shown.
 */
class CryptolaliaActivity : BasePage() {
    private val TAG = "密语页面"
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_cryptolalia)
        AppUtil.initBackView(this, "密语", 0, false, null)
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
                showCount(0)
            }
        })?.let { disposables.add(it) }
    }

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
        findViewById<TextView>(R.id.cryptolaliaState).text = if (count > 0) "我的密语（$count）" else "暂无密语"
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
