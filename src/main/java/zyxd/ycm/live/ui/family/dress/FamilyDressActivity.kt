/*
 * Shows a family's dress-up items in a three-column grid. onCreate reads key_group_id (0 when
 * absent), turns off both pull gestures and observes DressModel.load. That call starts one MainApi
 * request through launchRequest and posts either the decoded response or null. The observer joins
 * the three item lists into one and hands them to DressAdapter, which marks the item in use.
 */
package zyxd.ycm.live.ui.family.dress

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api2.MainApi
import app.safe.launchRequest
import app.ui.ext.ViewUtil
import app.util.ImageLoader2
import app.util.UserConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.base.BaseViewModel
import com.jaltavel.baselibrary.bean.FamilyRequest
import com.jaltavel.baselibrary.bean.HttpResult
import com.jaltavel.baselibrary.bean.MyDressInfoData
import com.jaltavel.baselibrary.bean.MyDressInfoResponse
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil

/**
 * 家族装扮 (family settings familySetFrame, extra "key_group_id"): the family's dress-up items
 * (MainApi getFamilyDressInfo: frames, bubbles, effects) with the one in use marked. The items
 * carry no id, so nothing can be switched from here (updateFamilyDress is not called).
 */
class FamilyDressActivity : BasePage() {
    private val adapter = DressAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_simple_list)
        AppUtil.initBackView(this, "家族装扮", 0, false, null)
        val list = findViewById<RecyclerView>(R.id.simpleListRl)
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = adapter
        // The safe call allows a layout without the refresh view. The list is loaded once, so
        // neither pull is offered.
        findViewById<SmartRefreshLayout>(R.id.simpleListRefresh)?.apply {
            setEnableRefresh(false)
            setEnableLoadMore(false)
        }
        val groupId = intent.getLongExtra("key_group_id", 0L)
        // ViewModelProvider keeps the same DressModel across a configuration change. Each load
        // call, though, starts a new request and a new LiveData, so a recreated page fetches
        // again.
        ViewModelProvider(this).get(DressModel::class.java).load(groupId).observe(this) { dress ->
            val items = dress?.avatarFrameList.orEmpty() + dress?.bubbleList.orEmpty() + dress?.effectList.orEmpty()
            // Frames come first, then bubbles, then effects; a null response gives an empty list
            // and shows the empty view.
            adapter.setList(items)
            ViewUtil.setVisible(findViewById<View>(R.id.simpleListEmpty), items.isEmpty())
        }
    }

    class DressModel : BaseViewModel() {
        fun load(groupId: Long): LiveData<MyDressInfoResponse?> {
            val liveData = MutableLiveData<MyDressInfoResponse?>()
            // A non-zero code, a body of another type or the failure lambda all post null, which
            // the page draws as an empty grid.
            launchRequest({ MainApi.getApi().getFamilyDressInfo(FamilyRequest(UserConfig.mUserId, groupId)) }, { result ->
                liveData.value = (result as? HttpResult<*>)?.takeIf { it.code == 0 }?.data as? MyDressInfoResponse
            }, { liveData.value = null })
            return liveData
        }
    }

    private class DressAdapter : BaseQuickAdapter<MyDressInfoData, BaseViewHolder>(R.layout.ydd_holder_item_family_dress) {
        override fun convert(holder: BaseViewHolder, item: MyDressInfoData) {
            ImageLoader2.loadImage(holder.getView<ImageView>(R.id.familyDressIcon), item.icon)
            holder.setText(R.id.familyDressName, item.name ?: "")
            // An item not in use shows its getMode text, or nothing when that is null.
            holder.setText(R.id.familyDressState, if (item.isSelected) "使用中" else (item.getMode ?: ""))
        }
    }
}
