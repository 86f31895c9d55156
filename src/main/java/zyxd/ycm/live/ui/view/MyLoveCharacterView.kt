/*
 * Renders a love-character test card for one report. The inflated layout is filled by bind, which
 * branches on whether the report's tag user is the signed-in user, and on the status fields
 * userStatus, tagUserStatus and coStatus. Child views are looked up through findViewCached, and
 * the character rows go through the inner CharacterAdapter. Each click ends in one of three
 * outcomes: opening an H5 page via WebNavigator, passing a URL to the TestInviteListener, or
 * showing a confirm dialog whose positive choice also calls that listener. Invite paths do nothing
 * while no listener is set.
 */
package zyxd.ycm.live.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.UserCoReportItemRes
import com.jaltavel.baselibrary.bean.UserCoReportRes
import com.jaltavel.baselibrary.widget.round.RoundRelativeLayout
import com.jaltavel.baselibrary.widget.round.RoundTextView
import app.dialog.DialogHelper2
import app.ui.ext.color
import app.ui.ext.dp
import app.ui.ext.hide
import app.ui.ext.loadImage
import app.ui.ext.loadUserImage
import app.ui.ext.onClickWithMillisDebouncing
import app.ui.ext.setTextSafe
import app.ui.ext.show
import app.cache.LayoutManagers
import app.schedule.UserSession
import config.AppSettings
import app.util.AppConstants
import app.util.ViewHelper
import app.util.AppHelper.parseColorSafe
import app.util.AppHelper.passedIntervalM
import app.chat.family.WebNavigator
import zyxd.ycm.live.R as LiveR

class MyLoveCharacterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Id-to-view cache filled by findViewCached; only non-null lookups are stored, so an id
     * missing from the layout is searched again on every call.
     */
    var cache = mutableMapOf<Int, View?>()

    // 按 id 缓存已查找到的子 View
    @Suppress("UNCHECKED_CAST")
    private fun <T : View?> findViewCached(id: Int): T? {
        var view = cache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                cache[id] = view
            }
        }
        // The cast is unchecked, so asking for the wrong view type fails at the caller where the
        // result is used, not here.
        return view as T?
    }

    init {
        // Inflates with attachToRoot true, so the layout's children become children of this view
        // and findViewById on it can find them.
        LayoutInflater.from(context).inflate(R.layout.ydd_layout_my_love_character, this, true)
    }

    /**
     * One adapter per view, reused across bind calls; bindCharacterList attaches it to the
     * RecyclerView each time.
     */
    private val adapter = CharacterAdapter()


    /**
     * Receives the H5 URL whenever the card decides to invite rather than navigate; see
     * handleTestClick and showInviteDialog.
     */
    interface TestInviteListener {
        fun onInvite(h5Url: String)
    }

    private var listener: TestInviteListener? = null
    fun setOnTestInviteListener(onTestInviteListener: TestInviteListener) {
        listener = onTestInviteListener
    }

    /**
     * Can be called again with new data; click listeners are reassigned, but views shown or hidden
     * by an earlier call keep that state unless this call touches them.
     */
    fun bind(data: UserCoReportRes) {
        // Default handler for the test text; the other-user branch with a non-zero tagUserStatus
        // replaces it with direct navigation.
        findViewCached<TextView>(LiveR.id.characterTestTv)?.onClickWithMillisDebouncing { handleTestClick(data) }
        // Clears any row click left by an earlier bind; only the own-report branch installs a real
        // one.
        adapter.setOnItemClickListener { _, _, _ -> }

        if (AppSettings.isFlagEnabled()) {
            // The !! throws if the layout has no rootContentLayout.
            findViewCached<RoundRelativeLayout>(LiveR.id.rootContentLayout)!!.setPadding(0, 0, 0, 0)
        }

        // Stores the tag user id in a shared static as a string, e.g. 123 becomes "123".
        AppConstants.currentTagUserId = "${data.tagUserId}"

        // URL used by the other-user branch: h5Url1 once userStatus is non-zero, otherwise h5Url,
        // so the userStatus 0 invite receives h5Url.
        val h5Url = if (data.userStatus != 0) data.h5Url1 else data.h5Url

        if (UserSession.isCurrentUser(data.tagUserId)) {
            findViewCached<TextView>(LiveR.id.myLoveCharacterTitleTv)?.setTextSafe("我的恋爱性格")
            // Own report: with userStatus non-zero the result list and top card are shown; with 0
            // only the button text changes to prompt a test.
            if (data.userStatus != 0) {
                findViewCached<RelativeLayout>(LiveR.id.characterTestSelfLayout)?.hide()
                bindCharacterList(data)
                bindCharacterTop(data)
                ViewHelper.setRightDrawable(findViewCached<TextView>(LiveR.id.characterTestTv), R.mipmap.ydd_lib_person_icon_right, 2)
            } else {
                findViewCached<TextView>(LiveR.id.characterTestTv)?.setTextSafe("去测试")
            }
            // Row taps are forwarded to the root layout so they reach the same handleTestClick as
            // a tap on the card.
            adapter.setOnItemClickListener { _, _, _ ->
                findViewCached<RoundRelativeLayout>(LiveR.id.rootContentLayout)?.performClick()
            }
            findViewCached<RoundRelativeLayout>(LiveR.id.rootContentLayout)?.onClickWithMillisDebouncing {
                handleTestClick(data)
            }
        } else {
            findViewCached<TextView>(LiveR.id.myLoveCharacterTitleTv)?.setTextSafe("Ta的恋爱性格")
            findViewCached<FrameLayout>(LiveR.id.characterTestLayout)?.show()
            findViewCached<RelativeLayout>(LiveR.id.characterTestSelfLayout)?.hide()
            ViewHelper.setRightDrawable(findViewCached<TextView>(LiveR.id.characterTestTv), R.mipmap.ydd_lib_person_icon_right, 2)
            bindAvatars(data)

            if (data.tagUserStatus == 0) {// 待完成
                // Clearing the text matters: handleTestClick treats empty text on another user's
                // card as the invite case.
                findViewCached<TextView>(LiveR.id.characterTestTv)?.setTextSafe("")
                findViewCached<FrameLayout>(LiveR.id.characterTestLayout)?.setBackgroundResource(R.mipmap.ydd_app_bg_character_test_todo)

                findViewCached<FrameLayout>(LiveR.id.characterTestLayout)?.onClickWithMillisDebouncing {
                    // Second gate after the debounce; nothing happens unless passedIntervalM(1000)
                    // returns true.
                    if (passedIntervalM(1000)) {
                        // 自己未测试时直接回调邀请，否则弹出邀请对话框
                        if (data.userStatus == 0) {
                            listener?.onInvite(h5Url)
                        } else {
                            showInviteDialog(data.h5Url)
                        }
                    }
                }
            } else { // 已完成、进行中
                // Started or finished: rows are shown, and both the card and its text open h5Url
                // directly, replacing the listener set at the top of bind.
                bindCharacterList(data)
                // 点击
                findViewCached<FrameLayout>(LiveR.id.characterTestLayout)?.onClickWithMillisDebouncing {
                    if (passedIntervalM(1000)) {
                        WebNavigator.navigate(0, h5Url)
                    }
                }
                findViewCached<TextView>(LiveR.id.characterTestTv)?.onClickWithMillisDebouncing {
                    if (passedIntervalM(1000)) {
                        WebNavigator.navigate(0, h5Url)
                    }
                }
                // Score and top card appear only when this user has a result (userStatus non-zero)
                // and coStatus is 1; e.g. avgScore 85 reads "85%".
                if (data.userStatus != 0) {
                    if (data.coStatus == 1) {// 已完成
                        findViewCached<TextView>(LiveR.id.scoreTv)?.setTextSafe("${data.avgScore}%")
                        findViewCached<TextView>(LiveR.id.scoreTv)?.show()
                        bindCharacterTop(data)
                        findViewCached<FrameLayout>(LiveR.id.characterTestLayout)?.setBackgroundResource(R.mipmap.ydd_app_bg_character_test_finish)
                    } else { // 进行中
                        findViewCached<FrameLayout>(LiveR.id.characterTestLayout)?.setBackgroundResource(R.mipmap.ydd_app_bg_character_test_todo)
                    }
                }
            }
        }
    }

    /**
     * Reached from the test text and, for the own report, from the root layout; it picks a URL,
     * then either navigates or invites.
     */
    private fun handleTestClick(data: UserCoReportRes) {
        if (passedIntervalM(1000)) {
            // Reads what bind left on screen, so the outcome depends on bind having run first; the
            // string template turns a null text into "null", which counts as non-empty.
            val testText = "${findViewCached<TextView>(LiveR.id.characterTestTv)?.text}"
            // 确定目标H5链接
            val targetH5Url = if (UserSession.isCurrentUser(data.tagUserId)) {
                data.h5Url
            } else {
                 if (data.userStatus != 0) {
                    data.h5Url1
                } else {
                    data.h5Url
                }
            }

            // 统一处理逻辑
            when {
                // 有文字提示或是自己的报告时，直接跳转到目标URL
                testText.isNotEmpty() || UserSession.isCurrentUser(data.tagUserId) -> {
                    WebNavigator.navigate(0, targetH5Url)
                }
                // 无文字提示的情况，根据userStatus判断
                else -> {
                    // 去测试
                    if (data.userStatus == 0) {
                        listener?.onInvite(targetH5Url)
                    } else {
                        // 去邀请
                        showInviteDialog(data.h5Url)
                    }
                }
            }
        }
    }

    /**
     * Re-sets layout manager and adapter on every call and turns off nested scrolling; rows are
     * replaced only when userCharacterReport is non-null, so a null report leaves earlier rows in
     * place.
     */
    private fun bindCharacterList(data: UserCoReportRes) {
        findViewCached<RecyclerView>(LiveR.id.characterListView)?.show()
        findViewCached<RecyclerView>(LiveR.id.characterListView)?.layoutManager = LayoutManagers.createVerticalLinearLayoutManager(context)
        findViewCached<RecyclerView>(LiveR.id.characterListView)?.adapter = adapter
        findViewCached<RecyclerView>(LiveR.id.characterListView)?.isNestedScrollingEnabled = false
        data.userCharacterReport?.let {
            adapter.setList(it.characterInfoList)
        }
    }

    /**
     * Shows the top-type block only when both the report and characterTop exist; otherwise the
     * block keeps whatever visibility the layout or an earlier bind gave it.
     */
    private fun bindCharacterTop(data: UserCoReportRes) {
        data.userCharacterReport?.let {
            it.characterTop?.let { top ->
                findViewCached<RelativeLayout>(LiveR.id.myLoveCharacterTestLayout1)?.show()
                findViewCached<ImageView>(LiveR.id.myLoveCharacterTestIv)?.loadImage(top.url)
                findViewCached<TextView>(LiveR.id.myLoveCharacterTestTv)?.setTextSafe(top.type)
                findViewCached<TextView>(LiveR.id.myLoveCharacterTestDesTv)?.setTextSafe(top.brieflyDesc)
            }
        }
    }

    private fun bindAvatars(data: UserCoReportRes) {
        findViewCached<FrameLayout>(LiveR.id.characterTestLayout)?.show()
        // Left avatar is the tag user's icon, right is data.userIcon.
        findViewCached<ImageView>(LiveR.id.avatarLeftIv)?.loadUserImage(data.tagUserIcon, AppSettings.getAvatarPlaceholder(), dp(2), -1)
        findViewCached<ImageView>(LiveR.id.avatarRightIv)?.loadUserImage(data.userIcon, AppSettings.getAvatarPlaceholder(), dp(2), -1)
    }

    /**
     * Uses the current top activity rather than this view's context; only a callback value of 1
     * forwards the URL to the listener.
     */
    private fun showInviteDialog(h5Url: String) {
        val activity = ActivityUtils.getTopActivity()
        DialogHelper2.getInstance().showConfirmDialog(activity,
            "Ta还没进行进行性格测试，去邀请Ta进行测试吧",
            "再想想",
            "邀请Ta测试"){ which ->
            if (which == 1) {
                listener?.onInvite(h5Url)
            }
        }
    }


    /**
     * Draws one row per UserCoReportItemRes: two opposite type labels, a tinted background and a
     * row of level segments.
     */
    inner class CharacterAdapter() :
        BaseQuickAdapter<UserCoReportItemRes, BaseViewHolder>(R.layout.ydd_holder_item_my_love_character) {
        override fun convert(holder: BaseViewHolder, item: UserCoReportItemRes) {
            holder.setText(R.id.characterTv1, item.typeLeftStr)
            holder.setText(R.id.characterTv2, item.typeRightStr)

            holder.getView<RoundRelativeLayout>(R.id.backgroundLayout)
                .delegate.setBackgroundColor(parseColorSafe(item.backgroundColor))

            val itemColor = parseColorSafe(item.itemColor)
            val itemTxtColor = parseColorSafe(item.itemTxtColor)
            holder.getView<LinearLayout>(R.id.progressLayout).let {
                // Every RoundTextView child is tinted itemColor; the one at index level-1 stays
                // opaque and the rest drop to 0.2 alpha, e.g. level 3 lights the third child.
                // Children of other types are skipped but still count toward the index.
                for (i in 0 until it.childCount) {
                    val childView = it.getChildAt(i)
                    val roundTextView = if (childView is RoundTextView) childView else null
                    roundTextView?.delegate?.setBackgroundColor(itemColor)
                    if (item.level == i + 1) {
                        roundTextView?.alpha = 1.0f
                    } else {
                        roundTextView?.alpha = 0.2f
                    }
                }
            }

            val tv1 = holder.getView<TextView>(R.id.characterTv1)
            val tv2 = holder.getView<TextView>(R.id.characterTv2)
            // Levels up to 2 give the left label itemTxtColor and the right the default main
            // color; level 3 and above swap them.
            if (item.level > 2) {
                tv1.setTextColor(R.color.main_color_default.color)
                tv2.setTextColor(itemTxtColor)
            } else {
                tv1.setTextColor(itemTxtColor)
                tv2.setTextColor(R.color.main_color_default.color)
            }
        }

    }
}
