package zyxd.ycm.live.ui.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.VipTabAdapter
import app.util.LogUtil
import callback.DataLoadCallback
import com.talvevio.ydd.R
import decoration.SpaceItemDecoration
import zyxd.ycm.live.base.BaseFragment
import zyxd.ycm.live.utils.AppUtil

/**
 * The VIP privileges page of the member centre (the SVIP one is SVipTagFragment, same layout).
 * VIP gets the identity mark, coloured nickname, avatar frame, chat bubble and the +10 daily
 * sign-in coins (AppUtil.tagListVip 0, 1, 5, 6, 9; the +20 sign-in, 10, is the SVIP one).
 */
class VipTagFragment : BaseFragment() {
    private val tagList: ArrayList<Any> = ArrayList()
    private val adapter by lazy { VipTabAdapter(tagList) }
    private var listener: DataLoadCallback? = null
    private var cid = 0

    override fun attachLayoutRes(): Int = R.layout.ydd_fragment_vip_member_tag

    override fun initView() {
        val rl = requireView().findViewById<RecyclerView>(R.id.vip_member_tag_rl)
        rl.isNestedScrollingEnabled = false
        rl.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        rl.adapter = adapter
        rl.setHasFixedSize(true)
        if (rl.itemDecorationCount == 0) {
            rl.addItemDecoration(SpaceItemDecoration(AppUtil.dip2px(context, 15F), AppUtil.dip2px(context, 15F)))
        }
    }

    override fun lazyLoad() {
        tagList.clear()
        for (index in VIP_TAGS) {
            tagList.add(AppUtil.tagListVip[index])
        }
        adapter.notifyDataSetChanged()
        val count = getTagCount()
        LogUtil.d("VipTagFragment", "VIP特权数= $count cid= $cid")
        view?.findViewById<TextView>(R.id.vip_center_tag_tip)?.text = "VIP尊享" + count + "大特权"
        listener?.loadDataFinish(count)
    }

    fun getTagCount(): Int = tagList.size

    /** The member centre tells the page it is shown; the list is loaded again. */
    fun setCid(cid: Int) {
        this.cid = cid
        lazyLoad()
    }

    fun setDataLoadListener(listener: DataLoadCallback) {
        this.listener = listener
    }

    companion object {
        private val VIP_TAGS = intArrayOf(0, 1, 5, 6, 9)

        @JvmStatic
        fun newInstance(pageType: Int, vipTag: String): VipTagFragment {
            val fragment = VipTagFragment()
            fragment.arguments = Bundle().apply {
                putInt("cid", pageType)
                putString("vipTag", vipTag)
            }
            fragment.cid = pageType
            return fragment
        }
    }
}
