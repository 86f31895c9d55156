package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LabelAdapter
import app.api.ApiCallback
import app.api.ApiRequests
import app.chat.EditInfoManager
import com.jaltavel.baselibrary.bean.EditInfoOne
import com.jaltavel.baselibrary.bean.EditUserDetailInfo
import com.jaltavel.baselibrary.bean.EditUserDetailRequest
import com.talvevio.ydd.R
import zyxd.ycm.live.base.MyBaseActivity
import zyxd.ycm.live.data.CacheData

/**
 * 编辑标签 (AppLaunchHelper.launchEditLabelActivity, from the edit page's and the own profile's label
 * sections): the character labels (pink) and hobby labels (purple) the edit choices offer
 * (EditUserDetailInfo f and g), the user's own ones selected. A tap selects or clears a label; saving
 * sends each list '#'-joined through the profile's field edit (l characters, m hobbies), as the
 * profile shows base.f and base.g, and closes the page.
 */
class EditLabelActivity : MyBaseActivity() {
    private val characterAdapter = LabelAdapter(LabelAdapter.TYPE_PINK)
    private val hobbyAdapter = LabelAdapter(LabelAdapter.TYPE_PURPLE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_edit_label)
        bindList(findViewById(R.id.editLabelCharacterList), characterAdapter)
        bindList(findViewById(R.id.editLabelHobbyList), hobbyAdapter)
        findViewById<View>(R.id.editLabelBack).setOnClickListener { finish() }
        findViewById<View>(R.id.editLabelSave).setOnClickListener { save() }
        ApiRequests.getEditUserDetail(EditUserDetailRequest(CacheData.mUserId), null, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                val info = data as? EditUserDetailInfo ?: return
                characterAdapter.setList(info.f.orEmpty())
                hobbyAdapter.setList(info.g.orEmpty())
            }
        })
    }

    private fun bindList(list: RecyclerView, adapter: LabelAdapter) {
        list.layoutManager = GridLayoutManager(this, 4)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val label = adapter.getItem(position) as EditInfoOne
            label.selected = !label.selected
            adapter.notifyItemChanged(position)
        }
    }

    private fun selected(adapter: LabelAdapter): String =
        adapter.data.map { it as EditInfoOne }.filter { it.selected }.joinToString("#") { it.b.orEmpty() }

    private fun save() {
        val characters = selected(characterAdapter)
        val hobbies = selected(hobbyAdapter)
        EditInfoManager.getInstance().submitEditInfoWithCallback(this, "l", characters, -1) {
            EditInfoManager.getInstance().submitEditInfoWithCallback(this, "m", hobbies, -1) { finish() }
        }
    }
}
