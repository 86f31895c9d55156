package zyxd.ycm.live.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DressItemProvider
import app.adapter.EffectDressProvider
import app.adapter.MyDressFooterProvider
import app.ui.ext.ViewUtil
import app.util.ImageLoader2
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.MyDressInfoData
import com.jaltavel.baselibrary.bean.MyDressInfoResponse
import com.talvevio.ydd.R
import viewmodel.MyDressShowViewModel
import zyxd.ycm.live.base.BaseFragment

/**
 * One tab of MyDressShowActivity ("聊天气泡", "头像框", "入场特效"): the user's items of that kind
 * from the activity's MyDressShowViewModel, with their state as DressItemProvider words it
 * (in use, how to get it, permanent or days left): entrance effects through EffectDressProvider,
 * bubbles and frames over their icon, then the list's footer (MyDressFooterProvider).
 */
class MyDressShowFragment : BaseFragment() {
    private val adapter by lazy { DressAdapter(arguments?.getString(KEY_TITLE) == "入场特效") }

    override fun attachLayoutRes(): Int = R.layout.ydd_fragment_my_dress_show

    override fun initView() {
        val list = requireView().findViewById<RecyclerView>(R.id.myDressRl)
        list.layoutManager = GridLayoutManager(context, 3)
        list.adapter = adapter
        adapter.setGridSpanSizeLookup { _, viewType, _ -> if (viewType == FOOTER) 3 else 1 }
        val title = arguments?.getString(KEY_TITLE) ?: ""
        ViewModelProvider(requireActivity())[MyDressShowViewModel::class.java].getDressData()
            .observe(viewLifecycleOwner) { response ->
                val items = itemsOf(response, title)
                adapter.setList(items + MyDressInfoData())
                ViewUtil.setVisible(view?.findViewById<View>(R.id.myDressEmpty), items.isEmpty())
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

    /** The rows of one tab, the last one its footer. */
    class DressAdapter(private val effects: Boolean) : BaseProviderMultiAdapter<Any>() {
        init {
            addItemProvider(EffectDressProvider())
            addItemProvider(IconDressProvider())
            @Suppress("UNCHECKED_CAST")
            addItemProvider(MyDressFooterProvider() as BaseItemProvider<Any>)
        }

        override fun getItemType(data: List<Any>, position: Int) =
            if (position == data.size - 1) FOOTER else if (effects) 3 else 1
    }

    /** A bubble or avatar frame: DressItemProvider's name and state over the item's icon. */
    class IconDressProvider : DressItemProvider() {
        override val itemViewType = 1

        override val layoutId = R.layout.ydd_holder_dress_show_item_effect

        override fun convert(helper: BaseViewHolder, item: Any) {
            bindDress(helper, item as MyDressInfoData)
            ImageLoader2.loadImage(helper.getView<ImageView>(R.id.dressShowContentIcon), item.icon)
        }
    }

    companion object {
        private const val KEY_TITLE = "key_dress_title"
        private const val FOOTER = 1000

        @JvmStatic
        fun newInstance(title: String): MyDressShowFragment {
            val fragment = MyDressShowFragment()
            fragment.arguments = Bundle().apply { putString(KEY_TITLE, title) }
            return fragment
        }
    }
}
