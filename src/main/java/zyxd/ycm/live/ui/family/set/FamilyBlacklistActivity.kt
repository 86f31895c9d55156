package zyxd.ycm.live.ui.family.set

import app.api.ApiCallback
import app.api.ApiRequests
import app.ui.ext.showActivityToast
import app.util.UserConfig
import com.jaltavel.baselibrary.base.BaseSimpleActivity
import com.jaltavel.baselibrary.bean.FamilyBlackReq
import com.jaltavel.baselibrary.bean.FamilyMemberRequest
import com.jaltavel.baselibrary.view.IRecyclerView
import com.talvevio.ydd.R
import zyxd.ycm.live.utils.BusinessHelper
import zyxd.ycm.live.utils.MFGT

/**
 * 家族黑名单 (FamilySetActivity menu 12, extra "key_group_id"): users blacklisted from the family.
 * The API has no request of its own for this list, so it pages through the member list request
 * with list type 2 (0 members, 1 visitors). 移除 lifts the family blacklist (FamilyBlackReq with 1, as
 * the member card's 取消家族拉黑) and drops the row.
 */
class FamilyBlacklistActivity : BaseSimpleActivity() {

    private var groupId = 0L
    private var listView: IRecyclerView? = null
    private val adapter = FamilyAuditActivity.UserAdapter("移除", "")

    override fun attachLayoutRes(): Int = R.layout.ydd_activity_family_list

    override fun initViews() {
        groupId = intent.getLongExtra("key_group_id", 0L)
        BusinessHelper.initBackView(this, "家族黑名单")
        val list = findViewById<IRecyclerView>(R.id.familyListView)
        listView = list
        list.setIsEnableRefresh(true)
        list.setIsEnableLoadMore(true)
        list.applyConfig()
        list.setAdapter(adapter)
        list.setOnRefreshListener {
            list.resetPage()
            loadPage(1)
        }
        list.setOnLoadMoreListener { loadPage(list.page) }
        adapter.addChildClickViewIds(R.id.actionTv)
        adapter.setOnItemChildClickListener { _, _, position ->
            removeFromBlacklist(position)
        }
        adapter.setOnItemClickListener { _, _, position ->
            MFGT.gotoUserInfoActivity(this, adapter.getItem(position).userId)
        }
        loadPage(1)
    }

    private fun loadPage(page: Int) {
        val request = FamilyMemberRequest(UserConfig.mUserId, groupId, page, 2)
        addDisposable(ApiRequests.loadFamilyMembers(request, 2, false, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, requestType: Int) {
                super.onSuccess(data, msg, code, requestType)
                FamilyAuditActivity.showPage(listView, adapter, page, FamilyAuditActivity.parseUsers(data))
            }

            override fun onFail(msg: String?, code: Int, requestType: Int) {
                super.onFail(msg, code, requestType)
                FamilyAuditActivity.showFailure(listView, adapter, msg)
            }
        }))
    }

    private fun removeFromBlacklist(position: Int) {
        val user = adapter.getItem(position)
        showLoadingDialog()
        addDisposable(ApiRequests.addFamilyBlack(FamilyBlackReq(UserConfig.mUserId, user.userId, groupId, 1), object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, requestType: Int) {
                super.onSuccess(data, msg, code, requestType)
                hideLoadingDialog()
                showActivityToast("已移除")
                adapter.remove(user)
                if (adapter.data.isEmpty()) listView?.placeholderView?.showPlaceholder()
            }

            override fun onFail(msg: String?, code: Int, requestType: Int) {
                super.onFail(msg, code, requestType)
                hideLoadingDialog()
                showActivityToast(msg)
            }
        }))
    }
}
