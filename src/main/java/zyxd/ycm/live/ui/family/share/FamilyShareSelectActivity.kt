/*
 * Lists users the family may invite and sends an invitation to the one tapped. Rows stay raw
 * JsonObjects: parseRows accepts either a bare array or an object whose "a" field is an array.
 * FriendAdapter reads "b" and "c", and share reads "a" as the user id. The family comes from the
 * intent: without it the list is requested with id 0 and taps send nothing.
 */
package zyxd.ycm.live.ui.family.share

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCallback
import app.api.ApiRequests
import app.ui.ext.ViewUtil
import app.util.AppHelper
import app.util.ErrorToast
import app.util.GsonHelper
import app.util.ImageLoader2
import app.util.LogUtil
import app.util.UserConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jaltavel.baselibrary.bean.FamilyInviteRequest
import com.jaltavel.baselibrary.bean.SendInviteRequest
import com.jaltavel.baselibrary.utils.http.RequestManagerNew
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talvevio.ydd.R
import zyxd.fish.chat.data.bean.FamilySimpleInfo
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil

/**
 * 分享家族给好友 (share-family sheet "btn_share_content", extra "key_family_info"
 * FamilySimpleInfo): the users the family may invite (getFamilyInviteList; rows a id, b nickname,
 * c avatar as the intimate list reads them); tapping one sends the family's invitation
 * (sendFamilyInvite, as the 1:1 chat's invite does) and closes the page.
 */
class FamilyShareSelectActivity : BasePage() {
    private val adapter = FriendAdapter()
    /**
     * Null when the extra is missing or not a FamilySimpleInfo; share then returns early.
     */
    private var family: FamilySimpleInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_simple_list)
        AppUtil.initBackView(this, "选择好友", 0, false, null)
        family = intent.getSerializableExtra("key_family_info") as? FamilySimpleInfo
        val list = findViewById<RecyclerView>(R.id.simpleListRl)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Both refresh and load-more are off, because the list loads once in onCreate.
        findViewById<SmartRefreshLayout>(R.id.simpleListRefresh)?.apply {
            setEnableRefresh(false)
            setEnableLoadMore(false)
        }
        adapter.setOnItemClickListener { _, _, position ->
            if (AppHelper.passedIntervalI(1000)) share(adapter.getItem(position))
        }
        ApiRequests.getFamilyInviteList(FamilyInviteRequest(UserConfig.mUserId, family?.id ?: 0L), object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                adapter.setList(parseRows(data))
                // The empty view shows after a successful load with no rows, and on any failure.
                ViewUtil.setVisible(findViewById<View>(R.id.simpleListEmpty), adapter.data.isEmpty())
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                LogUtil.info("FamilyShareSelectActivity", "好友列表失败 $code $msg")
                ViewUtil.setVisible(findViewById<View>(R.id.simpleListEmpty), true)
            }
        })
    }

    private fun share(friend: JsonObject) {
        val info = family ?: return
        // A row whose "a" is missing or JSON null is ignored, and nothing is sent.
        val friendId = friend.get("a")?.takeIf { !it.isJsonNull }?.asLong ?: return
        // The invite takes a list of ids; here it holds just the tapped user.
        RequestManagerNew.sendFamilyInvite(SendInviteRequest(UserConfig.mUserId, info.id, listOf(friendId)), object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                ErrorToast.showError("分享成功")
                // The page closes only after a successful invite; a failure shows the message and
                // the list stays.
                finish()
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                ErrorToast.showError(msg)
            }
        })
    }

    private fun parseRows(data: Any?): List<JsonObject> {
        if (data == null) return emptyList()
        // Round-tripping through Gson makes the parse independent of the callback's data type. For
        // example, {"a":[{"a":5,"b":"x"}]} yields one row with id 5.
        val json = GsonHelper.fromJson(GsonHelper.toJson(data), JsonElement::class.java)
        val array = when {
            json.isJsonArray -> json.asJsonArray
            json.isJsonObject && json.asJsonObject.get("a")?.isJsonArray == true -> json.asJsonObject.getAsJsonArray("a")
            else -> return emptyList()
        }
        // Entries that are not objects, such as numbers or nulls in the array, are dropped.
        return array.filter { it.isJsonObject }.map { it.asJsonObject }
    }

    private class FriendAdapter : BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.ydd_holder_item_relation_user) {
        override fun convert(holder: BaseViewHolder, item: JsonObject) {
            // A missing or null "b" shows a blank name; a missing "c" passes null to the image
            // loader.
            holder.setText(R.id.relationNameTv, item.get("b")?.takeIf { !it.isJsonNull }?.asString ?: "")
            ImageLoader2.loadImage(holder.getView<ImageView>(R.id.relationAvatarIv), item.get("c")?.takeIf { !it.isJsonNull }?.asString)
        }
    }
}
