/*
 * Shows a family's members in tabbed FamilyMemberFragment pages with a search overlay list on top.
 * Users can open a profile, pick one member to mention, or select several members for gifting.
 * initViews reads the intent extras and wires the views, then loadChatInfoData runs, and only its
 * success path calls setupTabs to build the fragments. Until then, search, select-all and the
 * header have no data. Selection is stored on the FamilyMemberUser objects themselves, and the
 * search list holds those same objects taken from the fragment adapters, so every toggle is
 * followed by notifyFragmentsChanged. Confirm posts a FamilyGiftUserEvent on EventBus, while
 * removal events and success callbacks update or reload the fragments.
 */
package zyxd.ycm.live.ui.family.member

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.base.BaseSimpleActivity
import com.jaltavel.baselibrary.bean.FamilyGiftUser
import com.jaltavel.baselibrary.bean.FamilyIMPageInfo
import com.jaltavel.baselibrary.bean.FamilyMemberUser
import com.jaltavel.baselibrary.bean.FamilyMentionInfo
import com.jaltavel.baselibrary.utils.http.CallbackObjectStrIntInt
import app.api.ApiCallback
import com.jaltavel.baselibrary.utils.http.RequestManagerNew
import app.util.ErrorToast
import app.util.ViewHelper
import app.ui.ext.gone
import app.ui.ext.isEmptyValue
import app.ui.ext.onClick
import app.ui.ext.onTextChange
import app.ui.ext.showActivityToast
import app.ui.ext.showText
import app.ui.ext.visible
import app.ui.ext.visibleIf
import app.schedule.UserSession
import chat.ui.FragmentTabAdapter
import org.greenrobot.eventbus.EventBus
import event.FamilyGiftUserEvent
import event.RemoveMemberEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import family.dialog.FamilyUserInfoHelper
import kotlinx.android.synthetic.main.ydd_activity_family_member.*
import memberlist.VoiceState
import topbar.TopViewAction
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.BusinessHelper
import zyxd.ycm.live.utils.MFGT

class FamilyMemberActivity : BaseSimpleActivity(), FamilyMemberFragment.Callback,
    CallbackObjectStrIntInt {

    /**
     * Read from "key_page": 2 turns on multi-select mode with the bottom bar and two tabs, and any
     * value above 1 uses the gift-list title.
     */
    private var pageType = 0
    private var groupId = 0L
    /**
     * Read from "key_page_mention": 1 makes an item click return that member as a mention result
     * instead of opening a profile.
     */
    private var mentionPage = 0
    /**
     * Only exposed through getFamilyUsers; nothing else in this class reads it.
     */
    private var familyUsers: ArrayList<Parcelable>? = null

    /**
     * Built on first use, which comes after initViews has stored pageType; an earlier access would
     * build it with pageType 0.
     */
    private val memberAdapter by lazy { VoiceState(pageType) }

    /**
     * Rebuilt by setupTabs; each index matches the same index in tabTitles and the pager position
     * held in currentPage.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()

    private var tabTitles = ArrayList<String>()

    /**
     * Changed only by the pager's page listener.
     */
    private var currentPage = 0

    private val presenter by lazy {
        FamilyUserInfoHelper(this)
    }

    fun getFamilyUsers(): ArrayList<Parcelable>? = familyUsers

    override fun initViews() {
        pageType = intent.getIntExtra("key_page", 0)
        groupId = intent.getLongExtra("key_group_id", 0)
        mentionPage = intent.getIntExtra("key_page_mention", 0)
        familyUsers = intent.getParcelableArrayListExtra("key_family_user")
        val title = if (pageType > 1) "送礼列表" else "成员列表"
        BusinessHelper.initBackView(this, title) { tag ->
            if (tag === TopViewAction.TOP_VIEW_BACK) finish()
        }

        // The helper needs the family id before requestUserInfo can load a member card.
        presenter.familyId = groupId
        inputHelper.addExcludeViews(nameInputEt, clearSearchIv)

        nameInputEt.onTextChange { s ->
            clearSearchIv.visibleIf(!s.isNullOrEmpty())
            s ?: return@onTextChange

            // Clearing the field hides the overlay first, so refreshSelectionUi falls back to the
            // current tab's list and label.
            if (s.isEmpty()) {
                searchListView.gone()
                memberAdapter.setList(emptyList())
                refreshSelectionUi()
            } else {
                searchMembers()
            }
        }

        clearSearchIv.onClick {
            nameInputEt?.setText("")
        }

        searchListView.run {
            // Search results are a fixed in-memory list, so paging and pull-to-refresh are off.
            setIsEnableLoadMore(false)
            setIsEnableRefresh(false)
            applyConfig()
            setAdapter(memberAdapter)
        }

        // Returns true for every IME action, so any action is consumed even when only search runs
        // a query.
        nameInputEt?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchMembers()
            }
            true
        }

        memberAdapter.run {
            // The checkbox toggles selection in any mode, unlike a row click, which does so only
            // in select mode.
            addChildClickViewIds(R.id.checkIv)
            setOnItemChildClickListener { _, _, position ->
                val user = getItem(position)
                if (user is FamilyMemberUser) {
                    user.isSelect = !user.isSelect
                    notifyItemChanged(position)
                    // The plain label with no tab title is used because search results span all
                    // tabs.
                    updateSelectionUi(data, "所有")
                    notifyFragmentsChanged()
                }
            }
            setOnItemLongClickListener { adapter, view, position ->
                val user = getItem(position) as? MultiItemEntity
                if (user is FamilyMemberUser) {
                    // A long press opens the member card for anyone except the signed-in user.
                    if (!UserSession.isCurrentUser(user.userId)) {
                        requestUserInfo(user.userId)
                    }
                }
                true
            }
            setOnItemClickListener { _, _, position ->
                val user = getItem(position) as? MultiItemEntity ?: return@setOnItemClickListener
                if (user !is FamilyMemberUser) return@setOnItemClickListener

                when {
                    isMentionMode() -> {
                        if (user.userId == CacheData.mUserId) {
                            ErrorToast.showError("不能@自己")
                        } else {
                            Intent().let {
                                it.putExtra(
                                    "key_bundle_data_mention",
                                    FamilyMentionInfo(user.userId.toString(), user.name)
                                )
                                // Result code 273 carries a FamilyMentionInfo built from the id as
                                // a string and the display name.
                                setResult(273, it)
                                finish()
                            }
                        }
                    }

                    isSelectMode() -> {
                        user.isSelect = !user.isSelect
                        notifyItemChanged(position)
                        updateSelectionUi(data, "所有")
                        notifyFragmentsChanged()
                    }

                    else -> {
                        MFGT.gotoUserInfoActivity(this@FamilyMemberActivity, user.userId)
                    }
                }
            }
        }

        allSelectTv.onClick { toggleSelectAll() }
        searchTv.onClick { searchMembers() }
        okTv.onClick { submitSelectedUsers() }

        loadChatInfoData()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.ydd_activity_family_member
    }

    fun isSelectMode(): Boolean {
        return pageType == 2
    }

    fun isMentionMode(): Boolean {
        return mentionPage == 1
    }

    fun requestUserInfo(userId: Long) {
        presenter.loadUserInfo(userId, false)
    }

    /**
     * Joins every tab's adapter data in tab order, including items that are not FamilyMemberUser;
     * the list is new, but the elements are the adapters' own objects.
     */
    private fun getAllUsers(): MutableList<MultiItemEntity> =
        fragments.flatMap { (it as? FamilyMemberFragment)?.getListAdapter()?.data ?: emptyList() }
            .toMutableList()

    private fun getCurrentFragment(): FamilyMemberFragment? =
        fragments.getOrNull(currentPage) as? FamilyMemberFragment

    private fun getCurrentAdapter(): VoiceState? = getCurrentFragment()?.getListAdapter()

    private fun searchMembers() {
        val keyword = nameInputEt?.text.toString()
        // When isEmptyValue reports the keyword empty, the overlay and the lists stay as they are.
        if (keyword.isEmptyValue()) return

        searchListView.visible()

        // Matching is a case-sensitive substring test: keyword "an" finds "Anna" only through its
        // lowercase "an". A user present in two tabs appears twice.
        val filteredUsers = getAllUsers()
            .filterIsInstance<FamilyMemberUser>()
            .filter { it.name.contains(keyword) }

        memberAdapter.setList(filteredUsers)
        if (memberAdapter.data.isEmpty()) {
            searchListView?.placeholderView?.showEmpty(backgroundColor = getColor(R.color.color_F8F8F8))
        } else {
            searchListView?.placeholderView?.hide()
        }

        refreshSelectionUi()
    }

    private fun refreshSelectionUi() {
        // The synthetic view reference can be null once the layout is gone, so the method bails
        // out.
        if (searchListView == null) return
        if (searchListView.visibility == View.VISIBLE) {
            updateSelectionUi(memberAdapter.data, "所有")
        } else {
            // Before setupTabs runs, tabTitles is empty and the header is left untouched.
            val title = tabTitles.getOrNull(currentPage) ?: return
            updateSelectionUi(getCurrentAdapter()?.data, "所有$title")
        }
    }

    private fun loadChatInfoData() {
        addDisposable(RequestManagerNew.familyImPageInfo(groupId, object : ApiCallback() {
            override fun onSuccess(userData: Any?, msg: String, dataresult: Int, requestID: Int) {
                super.onSuccess(userData, msg, dataresult, requestID)

                // Only a FamilyIMPageInfo result gets here; the report URL goes to the card
                // helper, and the tab layout depends on isAddFamily and isOpenVisit.
                val data = userData as? FamilyIMPageInfo ?: return
                presenter.reportReason = data.reportUrl
                memberAdapter.updateAddFamily(data.isAddFamily)
                setupTabs(data.isAddFamily, data.isOpenVisit == 1)
            }
        }))
    }

    private fun toggleSelectAll() {
        // Select-all in the overlay changes shared objects, so the tab lists are redrawn too; in
        // tab view only the current tab changes.
        if (searchListView.visibility == View.VISIBLE) {
            applySelectAll(memberAdapter)
            refreshSelectionUi()
            notifyFragmentsChanged()
        } else {
            applySelectAll(getCurrentAdapter())
            refreshHeader()
        }
    }

    private fun applySelectAll(adapter: VoiceState?) {
        if (adapter == null) return
        // Toggles as a group: if any member is unchecked, all become checked; if all are checked,
        // all are cleared. An empty list selects nothing.
        val needSelectAll = adapter.data.any { it is FamilyMemberUser && !it.isSelect }
        adapter.data.forEach { if (it is FamilyMemberUser) it.isSelect = needSelectAll }
        adapter.notifyDataSetChanged()
    }

    private fun updateSelectionUi(list: List<Any>?, label: String) {
        allSelectTv.showText(label)
        // none() is true for an empty list, so the isNotEmpty check keeps the icon unchecked when
        // nothing is shown.
        val allSelected = list?.none { it is FamilyMemberUser && !it.isSelect } == true
        if (allSelected && list?.isNotEmpty() == true) {
            ViewHelper.setDrawable(allSelectTv, R.mipmap.ydd_app_conversation_manager_icon_check)
        } else {
            ViewHelper.setDrawable(allSelectTv, R.mipmap.ydd_app_conversation_manager_icon_un_check)
        }

        // The count covers every tab, not only the visible list: 2 picked in the first tab and 1
        // in the second gives "确认(3)" at full opacity.
        val selected = getAllUsers().filter { it is FamilyMemberUser && it.isSelect }
        if (selected.isNotEmpty()) okTv?.alpha = 1f else okTv?.alpha = 0.4f
        val count = selected.size
        if (count > 0) okTv.showText("确认($count)") else okTv.showText("确认")
    }

    private fun notifyFragmentsChanged() {
        fragments.forEach { (it as? FamilyMemberFragment)?.getListAdapter()?.notifyDataSetChanged() }
    }

    private fun submitSelectedUsers() {
        // Equivalent to a filter for selected FamilyMemberUser items across all tabs.
        val selected = getAllUsers()
            .mapNotNull { it.takeIf { item -> item is FamilyMemberUser && item.isSelect } }

        if (selected.isEmpty()) {
            showActivityToast("请选择对象")
            return
        }

        val result = ArrayList<FamilyGiftUser>()
        selected.forEach {
            if (it is FamilyMemberUser) {
                result.add(FamilyGiftUser(it.userId, it.name, it.userHeadImg))
            }
        }

        // The event is posted before finish, so subscribers receive the list while this screen
        // closes.
        EventBus.getDefault().post(FamilyGiftUserEvent(result))
        finish()
    }

    /**
     * @param isOpenVisit 是否开启访客功能
     */
    private fun setupTabs(isAddFamily: Boolean, isOpenVisit: Boolean) {
        // Each call replaces the pager adapter with a fresh fragment list.
        fragments.clear()

        // Select mode always has two tabs, with fragments for index 0 and index 1.
        if (pageType == 2) {
            tabTitles = arrayListOf("女神", "男神")
            bottomLayout.visible()

            fragments.add(
                FamilyMemberFragment.newInstance(
                    isAddFamily,
                    0,
                    groupId,
                    pageType,
                    this@FamilyMemberActivity
                )
            )
            fragments.add(
                FamilyMemberFragment.newInstance(
                    isAddFamily, 1, groupId, pageType, this@FamilyMemberActivity
                )
            )
        } else {
            // Outside select mode there is one tab, or two when visiting is open, and the second
            // fragment below is added on the same condition.
            isOpenVisit.takeIf { it }
                ?.let {
                    tabTitles = arrayListOf("家族成员", "游客")
                }
                ?: let {
                    tabTitles = arrayListOf("家族成员")
                }

            fragments.add(
                FamilyMemberFragment.newInstance(
                    isAddFamily,
                    0,
                    groupId,
                    pageType,
                    this@FamilyMemberActivity
                )
            )

            isOpenVisit.takeIf { it }?.let {
                fragments.add(
                    FamilyMemberFragment.newInstance(
                        isAddFamily,
                        1,
                        groupId,
                        pageType,
                        this@FamilyMemberActivity
                    )
                )
            }
        }

        mViewPager.adapter = FragmentTabAdapter(supportFragmentManager, fragments)
        // Keeping every page alive lets getAllUsers and notifyFragmentsChanged reach each tab's
        // adapter.
        mViewPager.offscreenPageLimit = fragments.size

        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position
                refreshHeader()
            }
        })

        mViewPager.currentItem = 0
        // Titles are passed in the same order the fragments were added.
        mXTabLayout.setupWithViewPager(mViewPager, tabTitles)

        refreshHeader()
    }

    /**
     * Called by a fragment when its selection changes, so the select-all icon and the confirm
     * count follow it.
     */
    override fun onSelectionChanged() {
        refreshHeader()
    }

    private fun refreshHeader() {
        // The fragment refreshes its own selection state before the shared header is recomputed
        // from its adapter.
        getCurrentFragment()?.refreshSelectState()

        val adapter = getCurrentAdapter()
        tabTitles.getOrNull(currentPage)?.let { title ->
            updateSelectionUi(adapter?.data, "所有$title")
        }
    }

    /** A member the member card's 移出家族 removed (FamilyUserInfoHelper) leaves the lists. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveMemberEvent(event: RemoveMemberEvent) {
        // Removes only the first row matching the user id in each tab.
        fragments.forEach { f ->
            val list = (f as? FamilyMemberFragment)?.getListAdapter() ?: return@forEach
            val row = list.data.indexOfFirst { it is FamilyMemberUser && it.userId == event.userId }
            if (row >= 0) list.removeAt(row)
        }
    }

    /**
     * 返回信息表示成功时，重新加载所有页面
     */
    override fun onCallback(result: Any?, msg: String?, code: Int, count: Int) {
        // Either "成功" anywhere in the message or "success" in any letter case reloads every tab;
        // result, code and count are ignored.
        if (msg?.contains("成功") == true || msg?.lowercase()?.contains("success") == true) {
            fragments.forEach { (it as? FamilyMemberFragment)?.reloadData() }
        }
    }
}
