/*
 * Lists one tab of family users with paging and selection. newInstance keeps the callback in a
 * field and the options in the arguments; initView reads them back, builds the VoiceState adapter,
 * wires the taps and loads page 1. Each page request goes through ApiRequests.loadFamilyMembers.
 * Its untyped answer is parsed into FamilyMemberUser rows, rows the host has already chosen are
 * marked, and page 1 replaces the list while later pages append. Every selection change and every
 * loaded page calls the callback, so the host can redraw its header.
 */
package zyxd.ycm.live.ui.family.member

import android.content.Intent
import android.os.Bundle
import app.api.ApiCallback
import app.api.ApiRequests
import app.util.ErrorToast
import app.util.UserConfig
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.jaltavel.baselibrary.bean.FamilyGiftUser
import com.jaltavel.baselibrary.bean.FamilyMemberRequest
import com.jaltavel.baselibrary.bean.FamilyMemberUser
import com.jaltavel.baselibrary.bean.FamilyMentionInfo
import com.jaltavel.baselibrary.view.IRecyclerView
import com.talvevio.ydd.R
import memberlist.VoiceState
import zyxd.ycm.live.base.BaseFragment
import zyxd.ycm.live.utils.MFGT

/**
 * One tab of FamilyMemberActivity: a paged list of the family's members (type 0) or visitors (type 1);
 * in the gift-receiver picker (pageType 2) the two tabs are 女神 / 男神 and the list comes from the
 * gift-member request. Taps act as in the activity's search list: pick a user to mention, toggle the
 * selection, or open the profile; a long press shows the member card.
 */
class FamilyMemberFragment : BaseFragment() {

    /** The host hears about selection changes to redraw its header. */
    interface Callback {
        /**
         * Called after a toggle and after each loaded page.
         */
        fun onSelectionChanged()
    }

    /**
     * Set by newInstance. A fragment the system rebuilds keeps only its arguments, so initView
     * falls back to the host activity.
     */
    private var callback: Callback? = null
    private var isAddFamily = false
    private var type = 0
    private var groupId = 0L
    private var pageType = 0
    private var listView: IRecyclerView? = null
    /**
     * Before initView this is null, so getListAdapter returns null and refreshSelectState does
     * nothing.
     */
    private var adapter: VoiceState? = null

    companion object {
        @JvmStatic
        fun newInstance(isAddFamily: Boolean, type: Int, groupId: Long, pageType: Int, callback: Callback?): FamilyMemberFragment {
            val fragment = FamilyMemberFragment()
            fragment.callback = callback
            fragment.arguments = Bundle().apply {
                putBoolean("key_is_add_family", isAddFamily)
                putInt("key_type", type)
                putLong("key_group_id", groupId)
                putInt("key_page", pageType)
            }
            return fragment
        }
    }

    fun getListAdapter(): VoiceState? = adapter

    /** Redraws the rows, e.g. after the selection changed in the search list or by 全选. */
    fun refreshSelectState() {
        adapter?.notifyDataSetChanged()
    }

    /** Loads the list again from page 1. */
    fun reloadData() {
        // The list's own page counter is reset together with the request for page 1.
        listView?.resetPage()
        loadPage(1)
    }

    override fun attachLayoutRes(): Int = R.layout.ydd_fragment_family_member

    override fun initView() {
        // Without arguments the fields keep their defaults: not adding, type 0, group 0, pageType
        // 0.
        arguments?.let {
            isAddFamily = it.getBoolean("key_is_add_family")
            type = it.getInt("key_type")
            groupId = it.getLong("key_group_id")
            pageType = it.getInt("key_page")
        }
        if (callback == null) callback = activity as? Callback
        val memberAdapter = VoiceState(pageType)
        memberAdapter.updateAddFamily(isAddFamily)
        adapter = memberAdapter
        val list = requireView().findViewById<IRecyclerView>(R.id.memberListView)
        listView = list
        list.setIsEnableRefresh(true)
        list.setIsEnableLoadMore(true)
        list.applyConfig()
        list.setAdapter(memberAdapter)
        list.setOnRefreshListener { reloadData() }
        list.setOnLoadMoreListener { loadPage(list.page) }

        memberAdapter.addChildClickViewIds(R.id.checkIv)
        memberAdapter.setOnItemChildClickListener { _, _, position ->
            val user = memberAdapter.getItem(position) as? FamilyMemberUser ?: return@setOnItemChildClickListener
            toggle(user, position)
        }
        memberAdapter.setOnItemClickListener { _, _, position ->
            val user = memberAdapter.getItem(position) as? FamilyMemberUser ?: return@setOnItemClickListener
            val host = activity as? FamilyMemberActivity
            // Mention mode wins over the picker, and the picker wins over opening the profile.
            when {
                host != null && host.isMentionMode() -> {
                    // Picking yourself only shows a toast, and the page stays open.
                    if (user.userId == UserConfig.mUserId) {
                        ErrorToast.showError("不能@自己")
                    } else {
                        val data = Intent()
                        data.putExtra("key_bundle_data_mention", FamilyMentionInfo(user.userId.toString(), user.name))
                        // Result code 273 carries the picked user as key_bundle_data_mention for
                        // the caller to read.
                        host.setResult(273, data)
                        host.finish()
                    }
                }
                pageType == 2 -> toggle(user, position)
                else -> MFGT.gotoUserInfoActivity(activity, user.userId)
            }
        }
        memberAdapter.setOnItemLongClickListener { _, _, position ->
            val user = memberAdapter.getItem(position) as? FamilyMemberUser
            if (user != null && user.userId != UserConfig.mUserId) {
                (activity as? FamilyMemberActivity)?.requestUserInfo(user.userId)
            }
            // Returning true marks the long press as handled, also for the user's own row, which
            // opens no card.
            true
        }
        loadPage(1)
    }

    /**
     * Loading starts in initView, so lazyLoad has nothing left to do.
     */
    override fun lazyLoad() {
    }

    private fun toggle(user: FamilyMemberUser, position: Int) {
        // The flag lives on the row object itself, so the adapter's data holds the selection
        // state.
        user.isSelect = !user.isSelect
        adapter?.notifyItemChanged(position)
        callback?.onSelectionChanged()
    }

    private fun loadPage(page: Int) {
        val request = FamilyMemberRequest(UserConfig.mUserId, groupId, page, type)
        // The third argument is true for pageType 2 and above, the gift picker.
        ApiRequests.loadFamilyMembers(request, type, pageType > 1, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, requestType: Int) {
                super.onSuccess(data, msg, code, requestType)
                val users = parseUsers(data)
                // the picker starts from the receivers already picked (FamilyChatActivity's key_family_user)
                val picked: List<*> = (activity as? FamilyMemberActivity)?.getFamilyUsers() ?: emptyList<Any>()
                // Example: picked holds receivers 5 and 9 and the page brings users 3 and 5, so
                // only 5 starts selected. Picked entries that are not FamilyGiftUser never match.
                users.forEach { u -> if (u is FamilyMemberUser && picked.any { (it as? FamilyGiftUser)?.userId == u.userId }) u.isSelect = true }
                // If the adapter is not built yet, the page is dropped and the list's refresh
                // state is left as it is.
                val memberAdapter = adapter ?: return
                if (page == 1) memberAdapter.setList(users) else memberAdapter.addData(users)
                listView?.finishRefresh()
                // An empty page passes false; otherwise the next page passed on is page + 1, e.g.
                // 3 after page 2.
                listView?.finishLoadMore(users.isNotEmpty(), page + 1)
                if (memberAdapter.data.isEmpty()) listView?.placeholderView?.showPlaceholder()
                else listView?.placeholderView?.hide()
                // Called on every page, so pre-selected rows show in the host's header at once.
                callback?.onSelectionChanged()
            }

            override fun onFail(msg: String?, code: Int, requestType: Int) {
                super.onFail(msg, code, requestType)
                listView?.finishRefresh()
                listView?.finishLoadMore()
                // Rows already shown stay; the error placeholder appears only over an empty list.
                if (adapter?.data.isNullOrEmpty()) listView?.placeholderView?.showError(msg)
            }
        })
    }

    /**
     * The member requests answer an untyped body: the user list itself or an object holding it
     * (the first array member); rows are read as FamilyMemberUser (userId, name, userHeadImg).
     */
    private fun parseUsers(data: Any?): List<MultiItemEntity> {
        if (data == null) return emptyList()
        val gson = Gson()
        val tree: JsonElement = gson.toJsonTree(data)
        val array: JsonArray = when {
            tree.isJsonArray -> tree.asJsonArray
            // Example: {"total": 2, "list": [...]} uses list, while {"msg": "x"} has no array and
            // gives no rows.
            tree.isJsonObject -> tree.asJsonObject.entrySet().firstOrNull { it.value.isJsonArray }?.value?.asJsonArray
                ?: return emptyList()
            else -> return emptyList()
        }
        // A row that Gson cannot read as FamilyMemberUser is dropped instead of failing the whole
        // page.
        return array.mapNotNull { runCatching { gson.fromJson(it, FamilyMemberUser::class.java) }.getOrNull() }
    }
}
