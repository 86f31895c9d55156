/*
 * Inflates a recycler layout, shows the config entries whose show flag is set in a four-column
 * grid, and routes taps to a ChatPageCallback set through setOnIChatHandle. Two entry points build
 * the grid: showMoreList pairs a plain MoreMenuAdapter with a simple click handler, while
 * showMoreListWithInvite pairs MoreMenuAdapter(true) with a handler that sends generated data,
 * opens URLs or requests family group settings. Both handlers throttle taps with a 1000 ms
 * interval check, clear the item's cached flag, refresh that cell and ask the callback to
 * recompute badges. Every callback call is null-safe, so taps before a handler is set skip those
 * calls.
 */
package zyxd.fish.chat.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import app.cache.LayoutManagers
import app.chat.family.WebNavigator
import app.chat.message.MoreMenuAdapter
import app.ui.ext.ViewUtil
import app.util.AppConfig
import app.util.AppHelper
import app.util.CacheHelper
import app.util.CacheStore
import app.util.ErrorToast
import app.util.UserConfig

import chat.ui.ChatPageCallback

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaltavel.baselibrary.base.BaseSimpleActivity
import com.jaltavel.baselibrary.bean.FamilyGroupSetResponse
import com.jaltavel.baselibrary.bean.MoreFunctionConfig
import com.jaltavel.baselibrary.bean.MoreFunctionData
import com.jaltavel.baselibrary.bean.UserIdReq
import app.api.ApiCallback
import com.jaltavel.baselibrary.utils.http.RequestManagerNew

import kotlin.random.Random

import zyxd.fish.chat.R

/**
 * 聊天页面的更多功能布局
 */
class ChatMoreLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until setOnIChatHandle is called.
     */
    private var chatHandler: ChatPageCallback? = null
    
    // findViewById 结果缓存
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * attachToRoot is true, so the inflated views become children of this FrameLayout and
     * findViewById can reach them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.ydd_fragment_recycler_view, this, true)
        setBackgroundColor(ViewUtil.getColor(context, R.color.color_F8F8F8))
    }

    private fun findCachedView(id: Int): View? {
        // A null lookup is not stored, so a missing id is searched again on every call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    fun showMoreList(list: MutableList<MoreFunctionConfig>?) {
        // A null or empty list returns early and leaves any earlier adapter in place.
        if (list.isNullOrEmpty()) return

        val mAdapter = MoreMenuAdapter().apply {
            (findCachedView(R.id.mRecyclerView) as RecyclerView).also {
                it.layoutManager = LayoutManagers.createGridLayoutManager(this@ChatMoreLayout.context, 4)
                it.adapter = this
            }
            // The adapter holds only shown entries, and clicks look items up by position in this
            // filtered data. The unfiltered list is passed on only for badge recomputation.
            setList(list.filter { it.show })
        }

        mAdapter.setOnItemClickListener { adapter, _, position ->
            handleMoreItemClickSimple(mAdapter, adapter, position, list)
        }
    }

    fun showMoreListWithInvite(list: MutableList<MoreFunctionConfig>?, isHasInvite: Boolean) {
        if (list.isNullOrEmpty()) return

        // Passes true to MoreMenuAdapter. Grid setup and filtering match showMoreList.
        val mAdapter = MoreMenuAdapter(true).apply {
            (findCachedView(R.id.mRecyclerView) as RecyclerView).also {
                it.layoutManager = LayoutManagers.createGridLayoutManager(this@ChatMoreLayout.context, 4)
                it.adapter = this
            }
            setList(list.filter { it.show })
        }

        mAdapter.setOnItemClickListener { adapter, _, position ->
            handleMoreItemClick(mAdapter, adapter, position, list, isHasInvite)
        }
    }

    private fun handleMoreItemClickSimple(
        mAdapter: MoreMenuAdapter,
        adapter: BaseQuickAdapter<*, *>,
        position: Int,
        list: MutableList<MoreFunctionConfig>?
    ) {
        if (!AppHelper.passedIntervalV(1000)) return
        val item = adapter.getItem(position) as? MoreFunctionConfig ?: return

        // The flag is cleared even for disabled items, because this path checks use afterwards,
        // unlike handleMoreItemClick.
        CacheStore.putBoolean(item.cacheKey, false)
        mAdapter.notifyItemChanged(position)
        chatHandler?.showMoreMenuBadge(list)

        // Branch order matters: a disabled item shows its toast whatever its type. Type 2 and type
        // 3 have dedicated callbacks, and every other type goes to launchPage with jumpType.
        when {
            !item.use -> ErrorToast.showError(item.toast)
            item.type == 2 -> chatHandler?.onMorePersonalityTest(item.url)
            item.type == 3 -> chatHandler?.onFamilyInviteClick()
            else -> chatHandler?.launchPage(item.jumpType)
        }
    }

    private fun handleMoreItemClick(
        mAdapter: MoreMenuAdapter,
        adapter: BaseQuickAdapter<*, *>,
        position: Int,
        list: MutableList<MoreFunctionConfig>?,
        isHasInvite: Boolean
    ) {
        if (!AppHelper.passedIntervalV(1000)) return
        val item = adapter.getItem(position) as? MoreFunctionConfig ?: return

        if (!item.use) {
            ErrorToast.showError(item.toast)
            return
        }

        CacheStore.putBoolean(item.cacheKey, false)
        if (item.type == 3) {
            // A null url is stored as an empty string under announcementCacheKey.
            CacheStore.putString(item.announcementCacheKey, item.url ?: "")
        }
        mAdapter.notifyItemChanged(position)
        // Passes true as the second argument, unlike the simple path.
        chatHandler?.showMoreMenuBadge(list, true)

        // Types other than 1 to 4 only clear the flag and refresh the badge.
        when (item.type) {
            1 -> sendTypeOneMessage()
            2 -> sendTypeTwoMessage()
            // With isHasInvite false, a type 3 item opens its url through WebNavigator.navigate(0,
            // url).
            3 -> if (isHasInvite) openFamilyGroupSetting() else WebNavigator.navigate(0, item.url)
            4 -> openUrl(item.url)
        }
    }

    private fun sendTypeOneMessage() {
        // Holds a millisecond timestamp string, type 1 and a random value from 1 to 6, since the
        // upper bound 7 is exclusive.
        val consultData = MoreFunctionData(
            System.currentTimeMillis().toString(),
            1,
            Random.nextInt(1, 7)
        )
        chatHandler?.onMoreFuncSend(consultData)
    }

    private fun sendTypeTwoMessage() {
        // Same shape as the type 1 data, with type 2 and a random value from 1 to 3.
        val data = MoreFunctionData(
            System.currentTimeMillis().toString(),
            2,
            Random.nextInt(1, 4)
        )
        chatHandler?.onMoreFuncSend(data)
    }

    private fun openUrl(url: String?) {
        // A null url is passed on as an empty string.
        WebNavigator.navigate(0, url ?: "", null, 0, null)
    }

    /**
     * Runs only when the top activity is a BaseSimpleActivity, and registers the request with that
     * activity's addDisposable. Otherwise nothing happens.
     */
    private fun openFamilyGroupSetting() {
        (ActivityUtils.getTopActivity() as? BaseSimpleActivity)?.let { activity ->
            activity.addDisposable(
                RequestManagerNew.familyGroupSetting(
                    UserIdReq(UserConfig.mUserId),
                    FamilyGroupRequestCallback(activity)
                )
            )
        }
    }

    fun setOnIChatHandle(oIChatHandle: ChatPageCallback) {
        this.chatHandler = oIChatHandle
    }

    /**
     * Keeps the activity that the request was started from, which is used to build the intent in
     * onSuccess.
     */
    private class FamilyGroupRequestCallback(private val activity: BaseSimpleActivity) : ApiCallback() {
        override fun onSuccess(data: Any?, desc: String?, code: Int, point: Int) {
            super.onSuccess(data, desc, code, point)
            // Data that is not a FamilyGroupSetResponse is ignored after the super call.
            val response = data as? FamilyGroupSetResponse ?: return
            CacheHelper.setFamilyGroup(response)

            // A status of 0 shows a toast. Any other value opens the family set content activity
            // with key_type 2, resolved by class name under AppConfig.packagePrefix.
            if (response.lastNoticeApproveStatus == 0) {
                ErrorToast.showError("家族公告审核中...")
            } else {
                val intent = Intent().apply {
                    putExtra("key_type", 2)
                    setClassName(activity, AppConfig.packagePrefix + "family.set.FamilySetContentActivity")
                }
                ActivityUtils.startActivity(intent)
            }
        }
    }
}
