/*
 * Lets the user pick one of the network entries that ChangeNetManager supplies and switch to it.
 * After the layout is set, initData asks the manager to load its items; the load callback builds
 * one selectable row per item and wires the confirm button. The selection is kept in three places
 * that change together: each item's check flag, checkView for the selected row, and the button's
 * tag holding the chosen item. Rows for unusable items can't be chosen, a NetSwitchEvent closes
 * the page, and the back paths stop the manager.
 */
package zyxd.ycm.live.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.ChangeNetItem
import com.jaltavel.baselibrary.widget.round.RoundFrameLayout
import com.jaltavel.baselibrary.widget.round.RoundTextView

import app.util.LogUtil

import app.changenet.ChangeNetManager

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

import topbar.TopViewAction

import event.NetSwitchEvent

import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil

/**
 *  网络切换页面
 */
class ChangeNetPage : BasePage() {
    /**
     * 当前选中的条目
     */
    private var checkView: View? = null
    /**
     * Replaced on every load from the manager. An empty result returns early, leaving the previous
     * rows and button untouched.
     */
    private var itemList: List<ChangeNetItem> = ArrayList()

    /**
     * 网络切换管理
     */
    private val changeNet = ChangeNetManager()

    /**
     * 任务结束
     */
    private fun finishTask() {
        try {
            // Failures from stop are only printed, so closing the page still goes ahead.
            changeNet.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 检查按钮
     */
    private fun initCheckButton() {
        val button = findViewById<TextView?>(R.id.changeNetButton)
        // The button acts on the tag left by the last usable row selected. A null tag or an
        // unusable item is ignored.
        button?.setOnClickListener { v ->
            val item = v.tag
            if (item == null) {
                return@setOnClickListener
            }
            if (item is ChangeNetItem) {
                if (!item.isUseful()) {
                    return@setOnClickListener
                }

                // 切换到所选网络
                changeNet.switchTo(item)
            }
        }
    }

    private fun initData() {
        try {
            // Also re-run on every network change, so each non-empty load rebuilds the rows and
            // clears any selection. Exceptions thrown while starting the load are printed and
            // logged, not passed on.
            changeNet.loadItems {
                itemList = changeNet.getItemList()
                if (itemList.size == 0) {
                    return@loadItems
                }
                loadContent()
                initCheckButton()

                LogUtil.print("当前正在返回的数据信息啊网络切换：${itemList.size}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.print("当前正在返回的数据信息啊网络切换：${e.message}")
        }
    }

    /**
     * 加在数据
     */
    @SuppressLint("InflateParams")
    private fun loadContent() {
        if (itemList.size == 0) {
            return
        }

        // Rows, the selected row and the button's target are reset together, so no stale selection
        // can be confirmed.
        findViewById<LinearLayout?>(R.id.changeNetContainer)?.removeAllViews()
        checkView = null
        findViewById<TextView?>(R.id.changeNetButton)?.tag = null
        for (item in itemList) {
            val container =
                layoutInflater.inflate(R.layout.ydd_change_net_item, null, false)
            findViewById<LinearLayout?>(R.id.changeNetContainer)?.addView(
                container
            )

            // Every item starts unchecked, so the toggle in the click handler turns a newly chosen
            // row on.
            item.setCheck(false)
            container.tag = item
            container.findViewById<TextView?>(R.id.changeNetContent)?.text = item.getName()
            updateCheckState(container, item)

            container.setOnClickListener { v ->
                // 判断是否重复点击
                if (checkView == v) {
                    return@setOnClickListener
                }

                // 判断当前选择的信息是否已经被激活
                val currItem = v.tag
                // A tag that isn't a ChangeNetItem counts as unusable, yet it still passes the
                // early return and reaches the button tag; the button then ignores it.
                val isUseful =
                    if (currItem != null && currItem is ChangeNetItem) currItem.isUseful() else false
                if (currItem != null && currItem is ChangeNetItem && !isUseful) {
                    return@setOnClickListener
                }
                findViewById<TextView>(R.id.changeNetButton).tag = v.tag


                // 取消上次点击的
                if (checkView != null) {
                    val tempItem = checkView?.tag
                    if (tempItem != null && tempItem is ChangeNetItem) {
                        tempItem.setCheck(false)
                        updateCheckState(checkView, tempItem)
                    }
                }

                // 本次选中的
                if (isUseful) {
                    currItem as ChangeNetItem
                    currItem.setCheck(!currItem.isCheck())
                    v.tag = currItem
                    checkView = v
                    updateCheckState(v, currItem)
                }
            }
        }
    }

    /**
     * 更新选择的UI样式
     */
    private fun updateCheckState(view: View?, currItem: ChangeNetItem) {
        if (view == null) {
            return
        }

        // There are three styles. Unusable rows get a plain frame, their own online-indicator
        // color and an unchecked box. Usable rows differ only by the check flag, and checked rows
        // get a highlighted frame, text color and checked box.
        val parent: RoundFrameLayout =
            view.findViewById(R.id.changeNetItemParent)
        val onlineView = view.findViewById<RoundTextView>(R.id.changeNetOnlineView)
        val content = view.findViewById<TextView>(R.id.changeNetContent)
        val box = view.findViewById<ImageView>(R.id.changeNetBox)

        if (!currItem.isUseful()) {
            parent.getDelegate().setStrokeColor(Color.parseColor("#FFFFFFFF"))
            parent.getDelegate().setBackgroundColor(Color.parseColor("#FFFFFFFF"))
            onlineView.getDelegate().setBackgroundColor(Color.parseColor("#FFFF3B30"))

            content.setTextColor(Color.parseColor("#E6000000"))
            box.setBackgroundResource(R.mipmap.ydd_box_uncheck_1)

            return
        }

        if (currItem.isCheck()) {
            parent.getDelegate().setStrokeColor(Color.parseColor("#FFFF1A76"))
            parent.getDelegate().setBackgroundColor(Color.parseColor("#FFFFE9F2"))
            onlineView.getDelegate().setBackgroundColor(Color.parseColor("#FF62E922"))

            content.setTextColor(Color.parseColor("#FFFF096C"))
            box.setBackgroundResource(R.mipmap.ydd_box_check_1)
        } else {
            parent.getDelegate().setStrokeColor(Color.parseColor("#FFFFFFFF"))
            parent.getDelegate().setBackgroundColor(Color.parseColor("#FFFFFFFF"))
            onlineView.getDelegate().setBackgroundColor(Color.parseColor("#FF62E922"))

            content.setTextColor(Color.parseColor("#E6000000"))
            box.setBackgroundResource(R.mipmap.ydd_box_uncheck_1)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The manager is stopped on both back paths, here and in the top-bar callback.
        finishTask()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.ydd_change_net_content)
        this.setMarginTopBar()

        // Only the top bar's back action closes the page, and it stops the manager first.
        AppUtil.initBackView(this, "网络切换", 0, false) { t ->
            if (t == TopViewAction.TOP_VIEW_BACK) {
                finishTask()
                finish()
            }
        }
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun success(event: NetSwitchEvent) {
        // Any NetSwitchEvent closes the page on the main thread.
        finish()
        finish()
    }

    override fun onNetChange(netWorkState: Boolean?) {
        // Reloads the list on every network change, whatever the new state.
        initData()
    }
}
