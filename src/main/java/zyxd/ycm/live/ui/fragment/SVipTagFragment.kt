/*
 * Shows a three-column grid of SVIP privilege tags, choosing which entries of AppUtil.tagListVip
 * to show from CacheData.mSex, the vipTag passed to create and the ChannelFeatures checks.
 * lazyLoad and setCid both lead to refreshTagView, which builds a new list, copies it into tagList
 * through applyTags and refreshes the adapter. For the general case it then writes the tag count
 * into the tip text and reports it to the DataLoadCallback. The adapter is built over the same
 * tagList, so the list is only ever changed in place.
 */
package zyxd.ycm.live.ui.fragment

import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvevio.ydd.R

import kotlinx.android.synthetic.main.ydd_fragment_vip_member_tag.*

import app.util.LogUtil

import app.adapter.VipTabAdapter

import callback.DataLoadCallback

import app.chat.ChannelFeatures

import decoration.SpaceItemDecoration

import zyxd.ycm.live.base.BaseFragment
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil

class SVipTagFragment : BaseFragment() {
    private val logTag: String = "TSVipTagFragment 特权 ："
    /**
     * Lazy, so tagList is already set when the adapter is first used; the adapter is given this
     * list object, which is why applyTags clears and refills it instead of assigning a new list.
     */
    private val adapter by lazy { VipTabAdapter(tagList) }
    private var listener: DataLoadCallback? = null
    private var tagList: ArrayList<Any> = ArrayList()
    private var cid = 1
    /**
     * Set only through create; the value "person" selects the profile-page male list.
     */
    private var vipTag: String? = ""

    override fun attachLayoutRes(): Int {
        return R.layout.ydd_fragment_vip_member_tag
    }

    override fun initView() {
        LogUtil.d(logTag, "initView")
        val manager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        val left: Int = AppUtil.dip2px(context, 15F)
        val top: Int = AppUtil.dip2px(context, 15F)

        vip_member_tag_rl.run {
            isNestedScrollingEnabled = false
            layoutManager = manager
            adapter = this@SVipTagFragment.adapter
            setHasFixedSize(true)
            // Stops the 15dp spacing from stacking up if initView runs again on a RecyclerView
            // that still has its decoration.
            if (vip_member_tag_rl.itemDecorationCount == 0)
                addItemDecoration(SpaceItemDecoration(left, top))
        }
    }

    override fun lazyLoad() {
        LogUtil.d(logTag, "懒加载特权列表")
        refreshTagView()
    }

    // 加载对应的特权列表
    private fun refreshTagView() {
        // A sex of 0 takes the female list; any other value takes a male list.
        if (CacheData.mSex == 0) {
            // 女用户
            applyTags(loadFemaleTags())
        } else {
            // 男用户
            if (TextUtils.equals("person", vipTag)) {
                // 个人主页弹窗显示的特权
                applyTags(loadMainPageMaleTags())
                // Returns early, so for the profile-page list the tip text is not updated and the
                // listener is not called.
                return
            } else {
                applyTags(loadMaleTags())
            }
        }
        // 更新文案
        val tagCount = getTagCount()
        // For example, a female user outside both channel checks gets 7 tags, which gives
        // "SVIP尊享7大特权".
        val description = "SVIP尊享" + tagCount + "大特权"
        // The safe call skips the update when the view lookup gives null.
        vip_center_tag_tip?.text = description
        // 通知监听者
        listener?.loadDataFinish(tagCount)
    }

    /**
     * Tags are shown in the order they are added; every builder reads index 13, so tagListVip
     * needs at least 14 entries.
     */
    private fun loadFemaleTags(): MutableList<Any> {
        LogUtil.d(logTag, "获取女用户特权列表-- POS == 1")
        val tagList: MutableList<Any> = ArrayList()
        val tags = ArrayList<Any>()
        tags.clear()
        tags.add(AppUtil.tagListVip[0])
        tags.add(AppUtil.tagListVip[13])
        tags.add(AppUtil.tagListVip[1])
        tags.add(AppUtil.tagListVip[2])
        // For these channels index 3 is left out, giving 6 tags instead of 7.
        if (ChannelFeatures.isOppoChannel() || ChannelFeatures.isFeatureB()) {
            tags.add(AppUtil.tagListVip[5])
            tags.add(AppUtil.tagListVip[6])
        } else {
            tags.add(AppUtil.tagListVip[3])
            tags.add(AppUtil.tagListVip[5])
            tags.add(AppUtil.tagListVip[6])
            if (ChannelFeatures.isDisabledChannel()) {
            } else {
            }
        }
        tagList.addAll(tags)
        return tagList
    }

    /**
     * Gives 9 tags for either of the first two channel checks and 10 otherwise, since both
     * disabled-channel branches add the same five entries.
     */
    private fun loadMainPageMaleTags(): MutableList<Any> {
        LogUtil.d(logTag, "获取主页男用户特权列表-- POS == 1")
        val tagList2: MutableList<Any> = ArrayList()
        val tags2 = ArrayList<Any>()
        tags2.clear()
        if (ChannelFeatures.isOppoChannel() || ChannelFeatures.isFeatureB()) {
            tags2.add(AppUtil.tagListVip[2])
            tags2.add(AppUtil.tagListVip[10])
            tags2.add(AppUtil.tagListVip[11])
            tags2.add(AppUtil.tagListVip[12])
            tags2.add(AppUtil.tagListVip[0])
            tags2.add(AppUtil.tagListVip[13])
            tags2.add(AppUtil.tagListVip[1])
            tags2.add(AppUtil.tagListVip[5])
            tags2.add(AppUtil.tagListVip[6])
        } else {
            tags2.add(AppUtil.tagListVip[4])
            tags2.add(AppUtil.tagListVip[2])
            tags2.add(AppUtil.tagListVip[10])
            tags2.add(AppUtil.tagListVip[11])
            tags2.add(AppUtil.tagListVip[12])
            if (ChannelFeatures.isDisabledChannel()) {
                tags2.add(AppUtil.tagListVip[0])
                tags2.add(AppUtil.tagListVip[13])
                tags2.add(AppUtil.tagListVip[1])
                tags2.add(AppUtil.tagListVip[5])
                tags2.add(AppUtil.tagListVip[6])
            } else {
                tags2.add(AppUtil.tagListVip[0])
                tags2.add(AppUtil.tagListVip[13])
                tags2.add(AppUtil.tagListVip[1])
                tags2.add(AppUtil.tagListVip[5])
                tags2.add(AppUtil.tagListVip[6])
            }
        }
        tagList2.addAll(tags2)
        return tagList2
    }

    /**
     * The disabled-channel check is made first, so it wins even when the other channel checks are
     * also true; those two branches give 10 tags and the last one gives 9, without index 4.
     */
    private fun loadMaleTags(): MutableList<Any> {
        LogUtil.d(logTag, "获取男用户特权列表-- POS == 1")
        val tagList2: MutableList<Any> = ArrayList()
        val tags2 = ArrayList<Any>()
        tags2.clear()
        tags2.add(AppUtil.tagListVip[0])
        tags2.add(AppUtil.tagListVip[2])
        tags2.add(AppUtil.tagListVip[10])
        tags2.add(AppUtil.tagListVip[11])
        tags2.add(AppUtil.tagListVip[12])
        if (ChannelFeatures.isDisabledChannel()) {
            tags2.add(AppUtil.tagListVip[4])
            tags2.add(AppUtil.tagListVip[13])
            tags2.add(AppUtil.tagListVip[1])
            tags2.add(AppUtil.tagListVip[5])
            tags2.add(AppUtil.tagListVip[6])
        } else if (!ChannelFeatures.isOppoChannel() && !ChannelFeatures.isFeatureB()) {
            tags2.add(AppUtil.tagListVip[4])
            tags2.add(AppUtil.tagListVip[13])
            tags2.add(AppUtil.tagListVip[1])
            tags2.add(AppUtil.tagListVip[5])
            tags2.add(AppUtil.tagListVip[6])
        } else {
            tags2.add(AppUtil.tagListVip[13])
            tags2.add(AppUtil.tagListVip[1])
            tags2.add(AppUtil.tagListVip[5])
            tags2.add(AppUtil.tagListVip[6])
        }
        tagList2.addAll(tags2)
        return tagList2
    }

    /**
     * 刷新列表
     */
    private fun applyTags(it: MutableList<Any>) {
        // Replaces the whole list and redraws every cell, so any earlier selection of tags is
        // dropped.
        LogUtil.d(logTag, "获取用户特权列表成功，赋值--$it")
        tagList.clear()
        tagList.addAll(it)
        adapter.notifyDataSetChanged()
    }

    /**
     * 获取当前对应列表的特权个数
     */
    fun getTagCount(): Int {
        // Counts the list that was last applied, so it is only correct after refreshTagView has
        // run.
        return tagList.size
    }

    /**
     * Stores the value and then builds the list again at once.
     */
    fun setCid(cid: Int) {
        LogUtil.d(logTag, "接受 Activity 传值-- $cid")
        this.cid = cid
        lazyLoad()
    }

    companion object Factory {
        fun create(pageType: Int, vipTag: String): SVipTagFragment {
            val mFragment = SVipTagFragment()
            val args = Bundle()
            // The page type is kept in the arguments under the key "cid".
            args.putInt("cid", pageType)
            mFragment.arguments = args
            mFragment.vipTag = vipTag
            return mFragment
        }
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    fun setDataLoadListener(vipDataLoadListener: DataLoadCallback) {
        this.listener = vipDataLoadListener
    }

}
