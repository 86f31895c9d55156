/*
 * Shows a full-screen intimacy panel for one target user. bindData stores an IntimacyBean and,
 * once the views exist, re-runs initViews to fill the level texts, the award strip with its
 * progress bar, and the task list. Level 4 or above switches the backgrounds, the lock overlay and
 * the task list opacity. setTargetUserId and setSpaceListener should be called before binding and
 * tapping, because initViews and the click handlers read them. showGuidanceIfNeeded shows this
 * dialog and, at most once while the stored flag holds, a GuidanceDialog.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import base.BaseDialog
import app.cache.LayoutManagers
import app.chat.family.ChatNavigator
import app.chat.family.WebNavigator
import app.chat.message.IntimacyTaskAdapter
import app.chat.message.SweetSpaceAwardAdapter
import chat.ui.ImRequestCenter.sendRequest
import app.ui.ext.None
import app.ui.ext.Some
import app.ui.ext.StringUtils
import app.ui.ext.dp
import app.ui.ext.load
import app.ui.ext.setClick
import app.ui.ext.setText
import app.ui.ext.setVisible
import app.util.AnalyticsHelper
import app.util.IntimacyFormat
import app.util.UserConfig
import com.jaltavel.baselibrary.bean.IntimacyBean
import com.jaltavel.baselibrary.bean.IntimacyConfigList
import com.jaltavel.baselibrary.utils.http.RequestManagerNew
import zyxd.fish.chat.R
import zyxd.fish.chat.widget.SweetSpaceHeadView

class SweetSpaceDialog(private val hostActivity: AppCompatActivity) : BaseDialog(hostActivity) {
    /**
     * Set by initViews; bindData checks it to decide whether it can refresh the views right away.
     */
    private var viewCreated = false
    /**
     * Defaults to 0. The memorial wall tap and the task request both read it, so it should be set
     * before those taps.
     */
    private var targetUserId: Long = 0L
    private var bean: IntimacyBean? = null
    private var sourceType = 0
    private var spaceListener: OnSpaceListener? = null
    private val configAdapter = SweetSpaceAwardAdapter()
    private val taskAdapter = IntimacyTaskAdapter()
    private var headView: SweetSpaceHeadView? = null

    override fun getLayoutId(): Int { return R.layout.ydd_dialog_sweet_space }

    override fun initViews() {
        super.initViews()
        viewCreated = true
        val intimacyIconIv = findViewById<ImageView>(R.id.intimacyIconIv)
        val intimacyTopLayout = findViewById<View>(R.id.intimacyTopLayout)
        val sweetSpaceOnView = findViewById<View>(R.id.sweetSpaceOnView)
        val lockLayout = findViewById<View>(R.id.lockLayout)
        val backgroundOff = findViewById<View>(R.id.backgroundOff)
        val backgroundOn = findViewById<View>(R.id.backgroundOn)
        headView = findViewById<SweetSpaceHeadView>(R.id.headView)
        val intimacyValueTv = findViewById<TextView>(R.id.intimacyValueTv)
        val intimacyLvUpTv = findViewById<TextView>(R.id.intimacyLvUpTv)
        val intimacyLvTv = findViewById<TextView>(R.id.intimacyLvTv)
        val mScrollView = findViewById<NestedScrollView>(R.id.mScrollView)
        val mHorizontalScrollView = findViewById<HorizontalScrollView>(R.id.mHorizontalScrollView)
        val memorialWallIv = findViewById<View>(R.id.memorialWallIv)
        // Sends request 62 for the target user; the button is visible only when
        // UserConfig.wallSpace is true.
        setClick(memorialWallIv) {
            sendRequest(
                62,
                targetUserId
            )
        }
        setVisible(memorialWallIv, UserConfig.wallSpace)
        val awardList = findViewById<RecyclerView>(R.id.awardList)
        val sweetTaskList = findViewById<RecyclerView>(R.id.sweetTaskList)
        val bar = findViewById<ProgressBar>(R.id.awardProgressBar)
        val backIv: View? = findViewById<View?>(R.id.backIv)
        if (backIv != null) {
            backIv.setOnClickListener { dismiss() }
        }
        val topLayout: View? = findViewById<View?>(R.id.topLayout)
        if (topLayout != null) {
            topLayout.setOnClickListener { dismiss() }
        }
        val backIv2: View? = findViewById<View?>(R.id.backIv2)
        if (backIv2 != null) {
            backIv2.setOnClickListener { dismiss() }
        }
        sweetSpaceOnView?.setOnClickListener { dismiss() }
        // The lock overlay and both rule icons send the same request 52 with the bean's h5Url,
        // which is null when no bean is bound.
        lockLayout.setOnClickListener {
            sendRequest(
                52,
                1,
                bean?.h5Url
            )
        }
        findViewById<View>(R.id.spaceRuleIv).setOnClickListener {
            sendRequest(
                52,
                1,
                bean?.h5Url
            )
        }
        findViewById<View>(R.id.spaceRuleIv2).setOnClickListener {
            sendRequest(
                52,
                1,
                bean?.h5Url
            )
        }
        awardList.layoutManager = LayoutManagers.createHorizontalLinearLayoutManager(getContext())
        awardList.isNestedScrollingEnabled = false
        awardList.adapter = configAdapter
        sweetTaskList.layoutManager = LayoutManagers.createVerticalLinearLayoutManager(getContext())
        sweetTaskList.adapter = taskAdapter
        taskAdapter.addChildClickViewIds(R.id.taskButtonTv)
        taskAdapter.setOnItemChildClickListener({ _, view, position ->
            val item = taskAdapter.getItem(position)
            if (view.getId() == R.id.taskButtonTv) {
                // Status 0 runs the task's jump: 1 scrolls the panel to its top, 2 closes the
                // dialog, and 3 closes it and calls WebNavigator.navigate(37). Other jump types do
                // nothing.
                if (item.status == 0) {
                    when (item.jumpType) {
                        1 -> {
                            if (mScrollView != null) {
                                mScrollView.fullScroll(View.FOCUS_UP)
                            }
                        }

                        2 -> {
                            dismiss()
                        }

                        3 -> {
                            dismiss()
                            WebNavigator.navigate(37)
                        }
                    }
                } else if (item.status == 2) {
                    // The callback ignores code and msg, always sets the item to status 1, and
                    // redraws only the row at the captured position.
                    RequestManagerNew.sendMissedCallSysMsg(targetUserId, item.id) { code1, msg1 ->
                        item.status = 1
                        taskAdapter.notifyItemChanged(position)
                    }
                }
            }
        })
        if (bean != null) {
            // Levels 4 and above count as unlocked. The on background and sweetSpaceOnView show,
            // while the off background, the lock overlay and the top intimacy layout hide.
            val isUnlocked = bean!!.intimacyLevel >= 4
            headView?.setData(bean, sourceType)
            headView?.setOnSpaceListener(spaceListener)
            setVisible(backgroundOn, isUnlocked)
            setVisible(backgroundOff, !isUnlocked)
            setVisible(lockLayout, !isUnlocked)
            setVisible(intimacyTopLayout, !isUnlocked)
            setVisible(sweetSpaceOnView, isUnlocked)
            //未解锁时任务列表半透明
            when (if (isUnlocked) None else Some(sweetTaskList.setAlpha(0.3f))) {
                is Some<*> -> {}
                None -> sweetTaskList.setAlpha(1.0f)
            }

            intimacyValueTv?.let { setText(it, "" + bean!!.intimacy + "℃") }
            intimacyLvTv?.let { setText(it, "亲密等级Lv." + bean!!.intimacyLevel) }
            // A nextIntimacy of 0 is shown as the top level. Otherwise the gap is shown: for
            // example, 120 gives 差120℃升级 with 120℃ highlighted in main_color2.
            if (bean!!.nextIntimacy == 0L) {
                intimacyLvUpTv?.let { setText(it, "满级达成") }
            } else {
                val span =
                    StringUtils.highlight(
                        "差" + bean!!.nextIntimacy + "℃升级",
                        arrayOf<String?>("" + bean!!.nextIntimacy + "℃"),
                        null,
                        R.color.main_color2,
                        true,
                        0
                    )
                intimacyLvUpTv?.let { setText(it, span) }
            }

            configAdapter.setSelectedLevel(bean!!.intimacyLevel)
            configAdapter.setList(bean!!.intimacyConfigList)
            taskAdapter.setList(bean?.taskList)
            // Progress is counted in slots of 100. Take configs with 1, 3 and 0 equities and the
            // current level on the second: index is 3 and count is 4, so max is 400 and progress
            // is 300 plus intimacyValue.
            val index = computeCurrentLevelIndex()
            val extranum = index * 100
            val intimacyValue: Float = ChatNavigator.intimacyValue(bean)
            val text =
                ChatNavigator.formatLabel(IntimacyFormat.round(intimacyValue / 10), bean!!.nextIntimacy == 0L)
            load(intimacyIconIv, text, 0f, 0, null, null, true)
            val count = countLevelSlots()
            bar?.max = count * 100
            bar?.progress = (extranum + intimacyValue).toInt()
            // Each slot is 85dp wide, so the bar width grows with count. The scroll offset uses
            // intimacyLevel times that width, not the slot index.
            val width = dp(85)
            val param = bar?.getLayoutParams() as? RelativeLayout.LayoutParams
            if (param != null) {
                param.width = count * width
            }
            bar?.setLayoutParams(param)
            val location = width * bean!!.intimacyLevel
            mHorizontalScrollView?.smoothScrollTo(location, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.trackEvent("click_Intimate_InMsgPage")
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    fun setSpaceListener(listener: OnSpaceListener) {
        spaceListener = listener
    }

    fun setTargetUserId(targetUserId: Long) {
        this.targetUserId = targetUserId
    }

    /**
     * Refreshes at once only if the views already exist; otherwise a later initViews reads the
     * stored bean. sourceType is reset to 0 afterwards, so only a refresh done inside this call
     * passes the given value to the head view.
     */
    fun bindData(bean: IntimacyBean?, sourceType: Int) {
        this.sourceType = sourceType
        this.bean = bean
        //没有创建好view没办法setData
        if (this.viewCreated) Some(initViews()) else None
        this.sourceType = 0
    }


    /**
     * Walks the configs in order. A config with fewer than 2 equities takes one slot; otherwise it
     * takes one slot per equity. Returns the running total minus 1 at the config whose level
     * equals intimacyLevel; a missing list or no match gives 0.
     */
    private fun computeCurrentLevelIndex(): Int {
        if (bean?.intimacyConfigList == null) return 0
        val allPriv: List<IntimacyConfigList> = bean!!.intimacyConfigList!!
        var count = 0
        for (i in allPriv.indices) {
            val item = allPriv[i]
            val privs = item.levelEquityList
            val privCount = (if (privs != null) privs.size else 0)
            if (privCount < 2) count += 1 else count += privCount
            if (item.level == bean!!.intimacyLevel) {
                return count - 1
            }
        }
        return 0
    }

    /**
     * Uses the same slot rule as computeCurrentLevelIndex and subtracts 1. A null bean gives 0,
     * but a bound bean with a null or empty config list gives -1.
     */
    private fun countLevelSlots(): Int {
        if (bean == null) return 0
        val allPriv: List<IntimacyConfigList>? = bean!!.intimacyConfigList
        var count = 0
        if (allPriv != null) {
            for (item in allPriv) {
                val privs = item.levelEquityList
                val privCount = (if (privs != null) privs.size else 0)
                if (privCount < 2) count += 1 else count += privCount
            }
        }
        return count - 1
    }

    /**
     * This dialog is shown only for a level above 0, but the guidance check runs on its own, so
     * guidance can appear without the panel.
     */
    fun showGuidanceIfNeeded() {
        if(bean != null && bean!!.intimacyLevel > 0){
            show()
        }
        if (bean != null && bean!!.status == 1 && bean!!.user != null && bean!!.user!!.status == 0 ) {
            // The flag is set before showing, so guidance appears at most once while UserConfig
            // keeps it. Tapping its text closes it and notifies the head view, which stays null
            // until initViews has run.
            if (!UserConfig.guidanceDialog) {
                UserConfig.guidanceDialog = true
                val guidanceDialog = GuidanceDialog(hostActivity, bean)
                guidanceDialog.setClickListener(View.OnClickListener {
                    guidanceDialog.dismiss()
                    headView?.onGuidanceClosed()
                })
                guidanceDialog.show()
            }
        }
    }

    /**
     * Handed to the head view inside initViews, so setSpaceListener must come before the views are
     * built or rebound.
     */
    interface OnSpaceListener {
        fun onSpaceUpdated()
        fun signIntimacy()
    }

    override fun isCancelable(): Boolean {
        return true
    }
}
