/*
 * Shows the users banned from one family in a pull-to-refresh list and lets a row's ban be lifted.
 * loadList asks BlacklistModel for the whole list, maps each BlacklistRep to a FamilyMemberUser
 * and hands the rows to FamilyAuditActivity's shared adapter and page helpers. removeFromBlacklist
 * calls addFamilyBlack and, on success, drops the row locally instead of reloading. groupId is
 * read from the intent first in initViews, because every request carries it.
 */
package zyxd.ycm.live.ui.family.set

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.api.ApiCallback
import app.api.ApiRequests
import app.api2.MainApi
import app.safe.launchRequest
import app.ui.ext.showActivityToast
import app.util.UserConfig
import com.jaltavel.baselibrary.base.BaseSimpleActivity
import com.jaltavel.baselibrary.base.BaseViewModel
import com.jaltavel.baselibrary.bean.BlacklistRep
import com.jaltavel.baselibrary.bean.FamilyBlackReq
import com.jaltavel.baselibrary.bean.FamilyMemberUser
import com.jaltavel.baselibrary.bean.FamilyReq
import com.jaltavel.baselibrary.bean.HttpResult
import com.jaltavel.baselibrary.view.IRecyclerView
import com.talvevio.ydd.R
import zyxd.ycm.live.utils.BusinessHelper
import zyxd.ycm.live.utils.MFGT

/**
 * 家族黑名单 (FamilySetActivity menu 12, extra "key_group_id"): users blacklisted from the family.
 * The list comes whole from MainApi.getGroupBlacklist. 移除 lifts the family blacklist (FamilyBlackReq
 * with 1, as the member card's 取消家族拉黑) and drops the row.
 */
class FamilyBlacklistActivity : BaseSimpleActivity() {

    /**
     * Stays 0 when the intent has no "key_group_id" extra, and requests are then sent with 0.
     */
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
        // Load-more is off because one response carries the whole list, which is why showPage is
        // always given page 1.
        list.setIsEnableLoadMore(false)
        list.applyConfig()
        list.setAdapter(adapter)
        list.setOnRefreshListener { loadList() }
        // Only taps on actionTv reach the child listener; a tap anywhere else on the row opens the
        // user's profile.
        adapter.addChildClickViewIds(R.id.actionTv)
        adapter.setOnItemChildClickListener { _, _, position ->
            removeFromBlacklist(position)
        }
        adapter.setOnItemClickListener { _, _, position ->
            MFGT.gotoUserInfoActivity(this, adapter.getItem(position).userId)
        }
        loadList()
    }

    private fun loadList() {
        // Each call makes a new LiveData in the same activity-scoped model, so every refresh
        // observes a fresh result.
        ViewModelProvider(this).get(BlacklistModel::class.java).load(groupId).observe(this) { result ->
            if (result?.code == 0) {
                // The data is untyped: null or a non-list gives an empty list, and any element
                // that is not a BlacklistRep is dropped.
                val rows = (result.data as? List<*>).orEmpty().filterIsInstance<BlacklistRep>()
                FamilyAuditActivity.showPage(listView, adapter, 1, rows.map { FamilyMemberUser(it.userId, it.name, it.userHeadImg) })
            } else {
                // A null result, from a failed or non-HttpResult response, passes a null message.
                FamilyAuditActivity.showFailure(listView, adapter, result?.msg)
            }
        }
    }

    class BlacklistModel : BaseViewModel() {
        fun load(groupId: Long): LiveData<HttpResult<*>?> {
            val liveData = MutableLiveData<HttpResult<*>?>()
            // The success lambda posts null when the result is not an HttpResult, so both failure
            // paths end in loadList's else branch.
            launchRequest({ MainApi.getApi().getGroupBlacklist(FamilyReq(UserConfig.mUserId, groupId)) }, { result ->
                liveData.value = result as? HttpResult<*>
            }, { liveData.value = null })
            return liveData
        }
    }

    private fun removeFromBlacklist(position: Int) {
        // The user is captured before the request, so the row is later removed by object even if
        // positions have shifted.
        val user = adapter.getItem(position)
        showLoadingDialog()
        addDisposable(ApiRequests.addFamilyBlack(FamilyBlackReq(UserConfig.mUserId, user.userId, groupId, 1), object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, requestType: Int) {
                super.onSuccess(data, msg, code, requestType)
                hideLoadingDialog()
                showActivityToast("已移除")
                adapter.remove(user)
                // With no reload after a removal, the placeholder has to be shown here once the
                // last row is gone.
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
