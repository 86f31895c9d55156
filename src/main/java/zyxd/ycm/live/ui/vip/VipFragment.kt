package zyxd.ycm.live.ui.vip

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.VipTabAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.VipBean
import com.jaltavel.baselibrary.bean.VipPriceInfo
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BaseFragment
import zyxd.ycm.live.utils.AppUtil

/**
 * One tab of VipActivity (VIP or SVIP): the packages on sale for that level (VipBean's price list;
 * the first is picked until the user taps another) and the level's privileges (AppUtil.tagListVip
 * items). Picking a package tells the host to redraw its price and pay button; tapping a privilege
 * opens the host's privilege detail at that index.
 */
class VipFragment : BaseFragment() {

    interface Listener {
        fun onPriceSelected()
        fun onPrivilegePageChanged(i: Int)
    }

    /** Read from the arguments, so the VIP info may arrive before the view is made. */
    private val isSvip get() = arguments?.getBoolean("key_is_svip") ?: false
    private var listener: Listener? = null
    private val prices: MutableList<VipPriceInfo> = ArrayList()
    private var selected = 0
    private val privileges: MutableList<Any> = ArrayList()
    private val priceAdapter = PriceAdapter()
    private val privilegeAdapter by lazy { VipTabAdapter(privileges) }

    companion object {
        /** Privileges of each level, as indexes into AppUtil.tagListVip (VIP as VipTagFragment lists them). */
        private val VIP_TAGS = intArrayOf(0, 1, 5, 6, 9)
        private val SVIP_TAGS = intArrayOf(0, 1, 2, 5, 6, 7, 10, 12, 13)

        @JvmStatic
        fun newInstance(isSvip: Boolean, listener: Listener?): VipFragment {
            val fragment = VipFragment()
            fragment.listener = listener
            fragment.arguments = Bundle().apply { putBoolean("key_is_svip", isSvip) }
            return fragment
        }
    }

    override fun attachLayoutRes(): Int = R.layout.ydd_fragment_vip

    override fun initView() {
        if (listener == null) listener = activity as? Listener
        privileges.clear()
        for (index in if (isSvip) SVIP_TAGS else VIP_TAGS) {
            privileges.add(AppUtil.tagListVip[index])
        }
        val root = requireView()
        root.findViewById<RecyclerView>(R.id.vipPriceRv).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = priceAdapter
        }
        root.findViewById<RecyclerView>(R.id.vipPrivilegeRv).apply {
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
            adapter = privilegeAdapter
        }
        priceAdapter.setOnItemClickListener { _, _, position ->
            selected = position
            priceAdapter.notifyDataSetChanged()
            listener?.onPriceSelected()
        }
        privilegeAdapter.setOnItemClickListener { _, _, position ->
            listener?.onPrivilegePageChanged(position)
        }
        priceAdapter.setList(prices)
    }

    override fun lazyLoad() {
    }

    /** The level's packages from the VIP info (the SVIP list on the SVIP tab); the first is picked. */
    fun bindVipBean(bean: VipBean) {
        prices.clear()
        (if (isSvip) bean.sVipPriceList else bean.vipPriceList)?.let { prices.addAll(it) }
        selected = 0
        if (view != null) priceAdapter.setList(ArrayList(prices))
    }

    /** The picked package, null while there is none. */
    fun getPriceInfo(): VipPriceInfo? = prices.getOrNull(selected)

    /** The level's privileges (VipTag items), in the order of the privilege detail pages. */
    fun getPrivileges(): MutableList<*>? = privileges

    private inner class PriceAdapter :
        BaseQuickAdapter<VipPriceInfo, BaseViewHolder>(R.layout.ydd_holder_item_vip_price) {

        override fun convert(holder: BaseViewHolder, item: VipPriceInfo) {
            holder.setText(R.id.vipPriceDayTv, "${item.day}天")
            holder.setText(R.id.vipPriceTv, "￥${item.price ?: ""}")
            holder.setText(R.id.vipPricePreferentialTv, item.preferential ?: "")
            holder.setGone(R.id.vipPricePreferentialTv, item.preferential.isNullOrEmpty())
            holder.itemView.isSelected = holder.bindingAdapterPosition == selected
            holder.itemView.alpha = if (holder.bindingAdapterPosition == selected) 1f else 0.6f
        }
    }
}
