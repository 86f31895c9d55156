package zyxd.ycm.live.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.ViewUtil
import app.util.DateUtils
import app.util.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.MyDressInfoData
import com.jaltavel.baselibrary.bean.MyDressInfoResponse
import com.talvevio.ydd.R
import viewmodel.MyDressShowViewModel
import zyxd.ycm.live.base.BaseFragment

/**
 * One tab of MyDressShowActivity ("聊天气泡", "头像框", "入场特效"): the user's items of that kind
 * from the activity's MyDressShowViewModel, with their state as DressItemProvider words it
 * (in use, how to get it, permanent or days left).
 */
class MyDressShowFragment : BaseFragment() {
    private val adapter = DressAdapter()

    override fun attachLayoutRes(): Int = R.layout.ydd_fragment_my_dress_show

    override fun initView() {
        val list = requireView().findViewById<RecyclerView>(R.id.myDressRl)
        list.layoutManager = GridLayoutManager(context, 3)
        list.adapter = adapter
        val title = arguments?.getString(KEY_TITLE) ?: ""
        ViewModelProvider(requireActivity())[MyDressShowViewModel::class.java].getDressData()
            .observe(viewLifecycleOwner) { response ->
                adapter.setList(itemsOf(response, title))
                ViewUtil.setVisible(view?.findViewById<View>(R.id.myDressEmpty), adapter.data.isEmpty())
            }
    }

    override fun lazyLoad() {
    }

    private fun itemsOf(response: MyDressInfoResponse?, title: String): List<MyDressInfoData> {
        val items = when (title) {
            "聊天气泡" -> response?.bubbleList
            "头像框" -> response?.avatarFrameList
            else -> response?.effectList
        }
        return items.orEmpty()
    }

    class DressAdapter : BaseQuickAdapter<MyDressInfoData, BaseViewHolder>(R.layout.ydd_holder_item_my_dress) {
        override fun convert(holder: BaseViewHolder, item: MyDressInfoData) {
            ImageLoader2.loadImage(holder.getView<ImageView>(R.id.myDressIconIv), item.icon)
            holder.setText(R.id.myDressNameTv, item.name ?: "")
            val state = when {
                item.userStatus == 2 -> "使用中"
                item.userStatus == 0 -> item.getMode ?: ""
                item.expireTimestamp == -1L -> "永久"
                else -> "剩余${DateUtils.formatDaysLeft(item.expireTimestamp)}天"
            }
            holder.setText(R.id.myDressStateTv, state)
        }
    }

    companion object {
        private const val KEY_TITLE = "key_dress_title"

        @JvmStatic
        fun newInstance(title: String): MyDressShowFragment {
            val fragment = MyDressShowFragment()
            fragment.arguments = Bundle().apply { putString(KEY_TITLE, title) }
            return fragment
        }
    }
}
