/*
 * Lists a family's join applications and answers them. initViews reads key_group_id, builds the
 * paged list and loads page 1; refresh resets paging, and load more asks for list.page. Each
 * result is parsed by the shared parseUsers and drawn by showPage or showFailure, helpers the
 * companion also offers to other family lists. An answer goes through submitFamilyAudit, and on
 * success that row is removed.
 */
package zyxd.ycm.live.ui.family.set

import android.widget.ImageView
import app.api.ApiCallback
import app.api.ApiRequests
import app.ui.ext.ImageLoader
import app.ui.ext.showActivityToast
import app.util.UserConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.jaltavel.baselibrary.base.BaseSimpleActivity
import com.jaltavel.baselibrary.bean.FamilyApplyListRequest
import com.jaltavel.baselibrary.bean.FamilyAuditRequest
import com.jaltavel.baselibrary.bean.FamilyMemberUser
import com.jaltavel.baselibrary.view.IRecyclerView
import com.talvevio.ydd.R
import zyxd.ycm.live.utils.BusinessHelper
import zyxd.ycm.live.utils.MFGT

/**
 * 入族审核 (FamilySetActivity menu 1, extra "key_group_id"): the family's join applications, page by
 * page; 同意 / 拒绝 answer one application and take its row off the list. A row opens the applicant's
 * profile.
 */
class FamilyAuditActivity : BaseSimpleActivity() {

    private var groupId = 0L
    private var listView: IRecyclerView? = null
    /**
     * Both labels are non-empty, so each row shows the agree and refuse buttons.
     */
    private val adapter = UserAdapter("同意", "拒绝")

    override fun attachLayoutRes(): Int = R.layout.ydd_activity_family_list

    override fun initViews() {
        // Falls back to 0 when the extra is missing; every request carries this value.
        groupId = intent.getLongExtra("key_group_id", 0L)
        BusinessHelper.initBackView(this, "入族审核")
        val list = findViewById<IRecyclerView>(R.id.familyListView)
        listView = list
        list.setIsEnableRefresh(true)
        list.setIsEnableLoadMore(true)
        list.applyConfig()
        list.setAdapter(adapter)
        list.setOnRefreshListener {
            // The list's page counter is reset along with the request for page 1.
            list.resetPage()
            loadPage(1)
        }
        list.setOnLoadMoreListener { loadPage(list.page) }
        adapter.addChildClickViewIds(R.id.actionTv, R.id.action2Tv)
        adapter.setOnItemChildClickListener { _, view, position ->
            val user = adapter.getItem(position)
            // actionTv agrees (1); the only other registered child, action2Tv, refuses (2).
            audit(user, if (view.id == R.id.actionTv) 1 else 2)
        }
        adapter.setOnItemClickListener { _, _, position ->
            MFGT.gotoUserInfoActivity(this, adapter.getItem(position).userId)
        }
        loadPage(1)
    }

    private fun loadPage(page: Int) {
        addDisposable(ApiRequests.familyApplyList(FamilyApplyListRequest(UserConfig.mUserId, groupId, page), object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, requestType: Int) {
                super.onSuccess(data, msg, code, requestType)
                showPage(listView, adapter, page, parseUsers(data))
            }

            override fun onFail(msg: String?, code: Int, requestType: Int) {
                super.onFail(msg, code, requestType)
                showFailure(listView, adapter, msg)
            }
        }))
    }

    /** status 1 = agree, 2 = refuse. */
    private fun audit(user: FamilyMemberUser, status: Int) {
        // The dialog is hidden on both outcomes.
        showLoadingDialog()
        addDisposable(ApiRequests.submitFamilyAudit(FamilyAuditRequest(UserConfig.mUserId, groupId, user.userId, status), object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, requestType: Int) {
                super.onSuccess(data, msg, code, requestType)
                hideLoadingDialog()
                showActivityToast(if (status == 1) "已同意" else "已拒绝")
                // The row is removed by object rather than by the clicked position, so rows that
                // shifted while the request ran do not matter.
                adapter.remove(user)
                // Answering the last application shows the empty placeholder.
                if (adapter.data.isEmpty()) listView?.placeholderView?.showPlaceholder()
            }

            override fun onFail(msg: String?, code: Int, requestType: Int) {
                super.onFail(msg, code, requestType)
                hideLoadingDialog()
                // On failure the row stays and the server's message is shown.
                showActivityToast(msg)
            }
        }))
    }

    /**
     * Rows of the family management lists (audit, blacklist): avatar, name and one or two action
     * buttons (an empty label hides the button).
     */
    class UserAdapter(private val action: String, private val action2: String) :
        BaseQuickAdapter<FamilyMemberUser, BaseViewHolder>(R.layout.ydd_holder_item_family_manage) {

        override fun convert(holder: BaseViewHolder, item: FamilyMemberUser) {
            ImageLoader.loadImage(holder.getView<ImageView>(R.id.memberAvatarIv), item.userHeadImg, 22f,
                R.mipmap.ydd_app_ic_family_icon)
            holder.setText(R.id.memberNameTv, item.name)
            holder.setText(R.id.actionTv, action)
            // Example: UserAdapter("移除", "") keeps actionTv and hides action2Tv.
            holder.setGone(R.id.actionTv, action.isEmpty())
            holder.setText(R.id.action2Tv, action2)
            holder.setGone(R.id.action2Tv, action2.isEmpty())
        }
    }

    companion object {
        /**
         * The family list requests answer an untyped body: the list itself or an object holding it
         * (its first array member); rows are read as FamilyMemberUser (userId, name, userHeadImg).
         */
        fun parseUsers(data: Any?): List<FamilyMemberUser> {
            if (data == null) return emptyList()
            val gson = Gson()
            val tree: JsonElement = gson.toJsonTree(data)
            val array: JsonArray = when {
                tree.isJsonArray -> tree.asJsonArray
                // Example: {"count": 1, "rows": [{...}]} reads rows; an object with no array
                // member, a number or a string gives an empty list.
                tree.isJsonObject -> tree.asJsonObject.entrySet().firstOrNull { it.value.isJsonArray }?.value?.asJsonArray
                    ?: return emptyList()
                else -> return emptyList()
            }
            // Rows that Gson cannot map are skipped, so one bad row does not empty the page.
            return array.mapNotNull { runCatching { gson.fromJson(it, FamilyMemberUser::class.java) }.getOrNull() }
        }

        /** Page 1 replaces the rows, later pages append; an empty page ends loading. */
        fun showPage(listView: IRecyclerView?, adapter: UserAdapter, page: Int, users: List<FamilyMemberUser>) {
            // Example: page 1 with 20 users replaces everything; page 2 with 12 users appends
            // them, for 32 rows.
            if (page == 1) adapter.setList(users) else adapter.addData(users)
            listView?.finishRefresh()
            // The next page passed on is page + 1, e.g. 3 after page 2.
            listView?.finishLoadMore(users.isNotEmpty(), page + 1)
            // The placeholder follows the whole list, not this page: an empty page 2 after a full
            // page 1 keeps it hidden.
            if (adapter.data.isEmpty()) listView?.placeholderView?.showPlaceholder() else listView?.placeholderView?.hide()
        }

        fun showFailure(listView: IRecyclerView?, adapter: UserAdapter, msg: String?) {
            listView?.finishRefresh()
            listView?.finishLoadMore()
            // Existing rows stay; only an empty list turns into the error view with msg.
            if (adapter.data.isEmpty()) listView?.placeholderView?.showError(msg)
        }
    }
}
