/*
 * Shows the signed-in user's own profile page: it picks a layout for the current UI style, wires
 * click targets and up to three menu lists, then fills them from a UserInfo. initViews first
 * renders the UserInfo JSON cached under a per-user key, then calls refreshUserInfo. Its success
 * callback feeds applyUserInfo, which updates the views and writes the JSON back under the same
 * key. refreshUserInfo also stores H5 URLs into CacheData/UserConfig through HtmlInfoCallback,
 * loads banners, and for the FJCL style loads a profile completion percentage. It runs again on
 * resume, on a home menu event with index 4, on a FileUtil2 event and after an invite code is
 * accepted. Report badges are refreshed through ReportPageController, whose callbacks are cleared
 * in onDestroyView.
 */
package zyxd.ycm.live.ui.main.mine

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talvevio.ydd.R as YddR
import com.talvevio.ydd.R.id as IdRes
import com.jaltavel.baselibrary.base.BaseSimpleFragment
import com.jaltavel.baselibrary.bean.HtmlInfo
import com.jaltavel.baselibrary.bean.PersonInfoCompletion
import com.jaltavel.baselibrary.bean.PersonaInfoProgressRequest
import com.jaltavel.baselibrary.bean.UserInfo
import com.jaltavel.baselibrary.widget.round.RoundLinearLayout
import com.jaltavel.baselibrary.widget.round.RoundTextView

import app.menu.MineMenuAdapter
import app.api.ApiCallback
import app.api.ApiRequests
import org.greenrobot.eventbus.Subscribe
import app.chat.ChannelFeatures
import config.UiStyle
import app.chat.HomeDialogHelper
import app.chat.PersonaInfoManager
import app.chat.ReportPageController
import app.chat.TaskInfoHelper
import dialog.InvitationDialog
import event.FileUtil2
import event.HomeMenuClickEvent
import app.ui.ext.ImageLoader
import app.ui.ext.StringUtils
import app.ui.ext.ViewUtil
import app.ui.ext.findViewById
import app.ui.ext.ifElse
import app.mine.menu.HomeTabResources
import app.mine.menu.MineMenuBuilder
import app.mine.menu.MineMenuBuilder.MenuItemType
import app.chat.family.WebNavigator
import app.cache.LayoutManagers
import app.schedule.UserSession
import app.util.AppConstants
import app.util.AppHelper
import app.util.CacheStore
import app.util.GsonHelper
import app.util.LogUtil
import app.util.StatusBarHelper
import app.util.UserConfig

import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.chat.widget.LevelView
import zyxd.ycm.live.R
import zyxd.ycm.live.data.BannerInitData
import zyxd.ycm.live.data.BannerLocation
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.data.MineMenuBean
import zyxd.ycm.live.page.MyDressShowActivity
import zyxd.ycm.live.ui.activity.ActivityMyProp
import zyxd.ycm.live.ui.activity.DailyRewardActivity
import zyxd.ycm.live.ui.activity.DynamicSelfActivity
import zyxd.ycm.live.ui.activity.HelpActivity
import zyxd.ycm.live.ui.activity.ReportCentreActivity
import zyxd.ycm.live.ui.activity.SettingActivity
import zyxd.ycm.live.ui.activity.VisiterActivity
import zyxd.ycm.live.ui.view.BannerPanel
import zyxd.ycm.live.ui.vip.VipActivity
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.MFGT
import zyxd.ycm.live.utils.MyUserInfoInit
import zyxd.ycm.live.web.MyInComeActivity

/**
 * Implements View.OnClickListener so bindClickListeners can register this fragment for many views
 * at once; onClick then tells them apart by comparing the clicked view with fresh lookups.
 */
class MineFragment : BaseSimpleFragment(), View.OnClickListener {

    companion object

    /**
     * Kept so that a successful submitInviteCode can dismiss the dialog opened from the menu; each
     * INVITATION_CODE click replaces it with the newly built dialog.
     */
    private var invitationDialog: InvitationDialog? = null

    /**
     * The three adapters back mineMenuList, mineMenuList1 and mineMenuList2, and are filled by
     * getMenuList, getDefaultMenu and getReportMenu respectively.
     */
    private val firstMenuAdapter = MineMenuAdapter()
    private val secondMenuAdapter = MineMenuAdapter()
    /**
     * The item layout is chosen once, when the fragment is constructed; for YDD and MY it uses the
     * ui10 row layout, and every other style uses the adapter's default.
     */
    private val thirdMenuAdapter =
        if (ChannelFeatures.isUiYdd() || ChannelFeatures.isUiMy()) {
            MineMenuAdapter(YddR.layout.ydd_holder_item_min_menu_ui10)
        } else {
            MineMenuAdapter()
        }

    private val menuFactory = MineMenuBuilder()

    /**
     * Maps each UI style to its layout; any style not listed falls back to the ui9 layout. The
     * lookups in this class use ids that exist only in some of these layouts, which is why they go
     * through nullable finds.
     */
    override fun attachLayoutRes(): Int {
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_LL -> YddR.layout.ydd_fragment_layout_mine_ui6
            UiStyle.UI_YDD -> YddR.layout.ydd_fragment_layout_mine_ui7
            UiStyle.UI_AY -> YddR.layout.ydd_fragment_layout_mine_ui8
            UiStyle.UI_FJSL -> YddR.layout.ydd_fragment_layout_mine_ui10
            UiStyle.UI_MY -> YddR.layout.ydd_fragment_layout_mine_ui11
            UiStyle.UI_HXL -> YddR.layout.ydd_fragment_layout_mine_ui12
            UiStyle.UI_BDXY -> YddR.layout.ydd_fragment_layout_mine_ui_bdxy
            UiStyle.UI_FJCL -> YddR.layout.ydd_fragment_layout_mine_ui_fjcl
            else -> {
                YddR.layout.ydd_fragment_layout_mine_ui9
            }
        }
    }

    /**
     * Order matters here: theme visibility needs no network data, the menu lists must have
     * adapters before applyUserInfo fills them, and cached info is shown before the fresh request.
     */
    override fun initViews(view: View) {
        StatusBarHelper.fitStatusBar(this.view?.findViewById<View>(R.id.stateBar))
        StatusBarHelper.fitStatusBar(this.view?.findViewById<View>(R.id.stateBarView2))
        applyThemeVisibility()
        // The first list is set up for every style; whether the second and third lists are set up
        // depends on the style. For example, LL sets up neither, although their adapters still
        // receive data in applyUserInfo.
        setupMenuList(findViewById(IdRes.mineMenuList), firstMenuAdapter, null)
        when {
            ChannelFeatures.isUiTccl() || ChannelFeatures.isUiFjsl() -> {
                setupMenuList(findViewById(IdRes.mineMenuList1), secondMenuAdapter, null)
                setupMenuList(findViewById(IdRes.mineMenuList2), thirdMenuAdapter, null)
            }

            // AY, HXL and FJCL show only the third list, using whatever layout manager
            // setupMenuList picks for them.
            ChannelFeatures.isUiAy() || ChannelFeatures.isUiHxl() || ChannelFeatures.isUiFjcl() -> {
                setupMenuList(findViewById(IdRes.mineMenuList2), thirdMenuAdapter, null)
            }

            // YDD and MY count as grid styles in setupMenuList, so without this explicit vertical
            // manager the third list would become a 4-column grid; passing one keeps it a single
            // column.
            ChannelFeatures.isUiYdd() || ChannelFeatures.isUiMy() -> {
                setupMenuList(
                    findViewById(IdRes.mineMenuList2),
                    thirdMenuAdapter,
                    LayoutManagers.createVerticalLinearLayoutManager(context)
                )
            }
        }
        bindClickListeners()
        loadCachedUserInfo()
        refreshUserInfo()
    }

    private fun bindClickListeners() {
        // Every view in this array shares this fragment as its listener, and the actual target is
        // chosen in onClick.
        ViewUtil.setOnClickListeners(
            arrayOf<View?>(
                view?.findViewById<ImageView>(R.id.mineSetIv),
                view?.findViewById<LinearLayout>(R.id.myPayLl),
                view?.findViewById<TextView>(R.id.llMineAwardTv),
                view?.findViewById<LinearLayout>(R.id.llMinePayTv),
                view?.findViewById<FrameLayout>(R.id.avatarLayout),
                view?.findViewById<RoundTextView>(R.id.mineEditInfoTv),
                view?.findViewById<TextView>(R.id.llMinePrivilegeTv),
                view?.findViewById<LinearLayout>(R.id.myProtectionLlMan),
                view?.findViewById<LinearLayout>(R.id.mineVisitorLayout),
                view?.findViewById<RelativeLayout>(R.id.mineMyAwardLayout),
                view?.findViewById<RelativeLayout>(R.id.mineMyGuardLayout),
                view?.findViewById<RelativeLayout>(R.id.mineMyVipLayout),
                view?.findViewById<LinearLayout>(R.id.mineFriendLayout),
                view?.findViewById<LinearLayout>(R.id.mineLikeLayout),
                view?.findViewById<LinearLayout>(R.id.mineLikeMeLayout),
                view?.findViewById<LinearLayout>(R.id.mineGuardLayout),
                view?.findViewById<LinearLayout>(R.id.myPayLlMan),
                view?.findViewById<RoundLinearLayout>(R.id.vipLayout),
                view?.findViewById<RelativeLayout>(R.id.mineAwardLayout),
                view?.findViewById<LinearLayout>(R.id.myFriendsLl),
                view?.findViewById<LinearLayout>(R.id.myLikeLl),
                view?.findViewById<LinearLayout>(R.id.myLikeMeLl),
                view?.findViewById<LinearLayout>(R.id.myGuardLl),
            ), this
        )
        // These targets use their own lambdas instead of onClick; several of them open the same
        // screens as onClick branches but through different view ids.
        ViewUtil.setOnClick(findViewById(IdRes.myVipLlMan)) {
            activity?.let { it.startActivity(Intent(it, VipActivity::class.java)) }
        }
        ViewUtil.setOnClick(findViewById(IdRes.myGoldLl)) {
            activity?.let { it.startActivity(Intent(it, MyInComeActivity::class.java)) }
        }
        ViewUtil.setOnClick(findViewById(IdRes.myDailyLl)) {
            activity?.let { it.startActivity(Intent(it, DailyRewardActivity::class.java)) }
        }
        ViewUtil.setOnClick(findViewById(IdRes.myInviteLl)) { MFGT.gotoInvitePage(activity) }
        ViewUtil.setOnClick(findViewById(IdRes.minePayLayout)) { MFGT.gotoEtcActivity(activity) }
        // Copies the numeric user id as text, using the value in CacheData rather than anything
        // shown on screen.
        ViewUtil.setOnClick(findViewById(IdRes.copyTv)) {
            AppUtil.copyData(activity, CacheData.mUserId.toString())
        }
        ViewUtil.setOnClick(findViewById(IdRes.topInfoLayout)) {
            MFGT.goToPersonaHomePage3Own(activity, CacheData.mUserId)
        }
        ViewUtil.setOnClick(findViewById(IdRes.editInfoTv)) { MFGT.gotoEditActivity(activity, false) }
        ViewUtil.setOnClick(findViewById(IdRes.myVerifyTv)) { openVerifyCentre() }
    }

    /** 应用和主题相关的显隐/切换 (不用知道网络数据). */
    private fun applyThemeVisibility() {
        // Only the first matching branch runs. For TCCL and FJSL, the middle list is shown only
        // when CacheData.mSex is 0.
        when {
            ChannelFeatures.isUiLl()
                    || ChannelFeatures.isUiYdd()
                    || ChannelFeatures.isUiAy() -> {
                ViewUtil.setVisible(view?.findViewById<ImageView>(R.id.mineSetIv))
            }
            ChannelFeatures.isUiTccl()
                    || ChannelFeatures.isUiFjsl() -> {
                ViewUtil.setVisibleIf(
                    findViewById(IdRes.middleListLayout),
                    CacheData.mSex == 0
                )
            }
            ChannelFeatures.isUiMy() -> {
                view?.findViewById<ImageView>(R.id.topBackgroundIv)
                    ?.setImageResource(HomeTabResources().getHomeTopBackground())
            }
        }
        // The background choice does not depend on the style: sex 1 loads the boy image, and any
        // other value, including 0, loads the girl image.
        val sex: Int = CacheData.mSex
        if (sex == 1) {
            ImageLoader.load(
                view?.findViewById<ImageView>(R.id.bgMineIv),
                YddR.mipmap.ydd_bg_mine_boy,
            )
        } else {
            ImageLoader.load(
                view?.findViewById<ImageView>(R.id.bgMineIv),
                YddR.mipmap.ydd_bg_mine_girl,
            )
        }
    }

    /** 应用特权入口的显隐 (依赖 [UserInfo.hideLevCfg]). */
    private fun applyPrivilegeVisibility(info: UserInfo) {
        // Also writes two globals into AppConstants. For sex 0, charmHidden compares charmLev with
        // hideLevCfg; otherwise it compares v. For example, hideLevCfg 10 with charmLev 12 gives
        // true. The two branches then swap which of the pay, gold and protection entries are
        // shown.
        if (CacheData.mSex == 0) {
            AppConstants.hideLevCfg = info.hideLevCfg
            AppConstants.charmHidden = info.charmLev >= AppConstants.hideLevCfg
            ViewUtil.setGone(findViewById(IdRes.myProtectionLlMan))
            ViewUtil.setGone(findViewById(IdRes.myPayLlMan))
            ViewUtil.setVisible(findViewById(IdRes.myPayLl))
            ViewUtil.setVisible(findViewById(IdRes.myGoldLl))
        } else {
            AppConstants.hideLevCfg = info.hideLevCfg
            AppConstants.charmHidden = info.v >= AppConstants.hideLevCfg
            ViewUtil.setGone(findViewById(IdRes.myGoldLl))
            ViewUtil.setGone(findViewById(IdRes.myPayLl))
            ViewUtil.setVisible(findViewById(IdRes.myPayLlMan))
            ViewUtil.setVisible(findViewById(IdRes.myProtectionLlMan))
        }
    }


    /**
     * Each branch looks its views up again and compares them with v. A view missing from the
     * current layout is looked up as null, so it can never equal the non-null v and its branch is
     * skipped.
     */
    override fun onClick(v: View) {
        when (v) {
            view?.findViewById<ImageView>(R.id.mineSetIv) -> {
                this.activity?.let {
                    it.startActivity(Intent(it, SettingActivity::class.java))
                }
            }
            view?.findViewById<FrameLayout>(R.id.avatarLayout) -> MFGT.goToPersonaHomePage3Own(
                activity,
                CacheData.mUserId
            )
            // The relation page opens on a different index per entry: friends use 0, the like list
            // 1, likes-me 2, and all guard entries 3.
            view?.findViewById<LinearLayout>(R.id.mineFriendLayout), view?.findViewById<LinearLayout>(
                R.id.myFriendsLl
            ) -> MFGT.gotoActivityRelation(activity, 0)
            view?.findViewById<LinearLayout>(R.id.mineLikeLayout), view?.findViewById<LinearLayout>(
                R.id.myLikeLl
            ) -> MFGT.gotoActivityRelation(activity, 1)
            view?.findViewById<LinearLayout>(R.id.mineLikeMeLayout), view?.findViewById<LinearLayout>(
                R.id.myLikeMeLl
            ) -> MFGT.gotoActivityRelation(activity, 2)
            view?.findViewById<LinearLayout>(R.id.mineGuardLayout), view?.findViewById<LinearLayout>(
                R.id.myProtectionLlMan
            ), view?.findViewById<RelativeLayout>(R.id.mineMyGuardLayout), view?.findViewById<LinearLayout>(
                R.id.myGuardLl
            ) -> MFGT.gotoActivityRelation(activity, 3)
            view?.findViewById<RelativeLayout>(R.id.mineAwardLayout), view?.findViewById<TextView>(
                R.id.llMineAwardTv
            ) -> {
                this.activity?.let {
                    it.startActivity(Intent(it, MyInComeActivity::class.java))
                }
            }
            view?.findViewById<LinearLayout>(R.id.myPayLlMan), view?.findViewById<LinearLayout>(
                R.id.myPayLl
            ), view?.findViewById<LinearLayout>(R.id.llMinePayTv) -> MFGT.gotoEtcActivity(
                activity
            )
            view?.findViewById<RoundLinearLayout>(R.id.vipLayout), view?.findViewById<RelativeLayout>(
                R.id.mineMyVipLayout
            ), view?.findViewById<TextView>(R.id.llMinePrivilegeTv) -> {
                this.activity?.let {
                    it.startActivity(Intent(it, VipActivity::class.java))
                }
            }
            view?.findViewById<RoundTextView>(R.id.mineEditInfoTv) -> {
                MFGT.gotoEditActivity(
                    activity,
                    false
                )
            }
            view?.findViewById<RelativeLayout>(R.id.mineMyAwardLayout) -> {
                this.activity?.let {
                    it.startActivity(Intent(it, DailyRewardActivity::class.java))
                }
            }
            view?.findViewById<LinearLayout>(R.id.mineVisitorLayout) -> AppHelper.startPage(
                activity,
                VisiterActivity::class.java,
                false
            )
        }

    }

    /**
     * updateReportBadge registers callbacks that capture this fragment's adapters and activity, so
     * they are cleared when the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ReportPageController.getInstance().clearCallbacks()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeMenuClickEvent(event: HomeMenuClickEvent) {
        // Only index 4 shows the mine dialog and refreshes; other indexes are ignored.
        if (event.index == 4) {
            HomeDialogHelper.showMineDialog(activity)
            refreshUserInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadAvatarEvent(event: FileUtil2) {
        refreshUserInfo()
    }

    /** 读取缓存的用户信息并先行展示. */
    private fun loadCachedUserInfo() {
        try {
            // The key must match the one written at the end of applyUserInfo. An empty result
            // renders nothing, and a parse failure is caught and printed, leaving the page as
            // initViews set it up.
            val json = CacheStore.getString("key_cache_user_info_" + CacheData.mUserId)
            if (StringUtils.isNotEmpty(json)) {
                applyUserInfo(GsonHelper.fromJson(json, UserInfo::class.java))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 应用用户信息到页面 (可缓存). */
    private fun applyUserInfo(info: UserInfo?) {
        // A null info is ignored entirely, so no view or cache is touched.
        info?.let { data ->
            applyCharmHint(data)

            // 菜单列表只在首次拿到数据时设置
            if (firstMenuAdapter.data.isEmpty()) {
                firstMenuAdapter.setList(menuFactory.getMenuList(data))
                secondMenuAdapter.setList(menuFactory.getDefaultMenu(data))
                thirdMenuAdapter.setList(menuFactory.getReportMenu(data))
            }

            // Badges are requested on every apply, for the first and third adapters only; the
            // second adapter never gets a badge update.
            updateReportBadge(firstMenuAdapter)
            updateReportBadge(thirdMenuAdapter)

            val url = resolveAvatarUrl(data)
            // The resolved avatar URL is also published to CacheData.mAvatarReview for use
            // elsewhere.
            CacheData.mAvatarReview = url
            view?.findViewById<ImageView>(R.id.mineAvatarIv)?.let {
                ImageLoader.loadAvatar(it, url, true)
            }
            val userNick = resolveNickName(data)
            val needNoSpace = ChannelFeatures.isUiBdxy() || ChannelFeatures.isUiFjsl()
            // The style number passed to setNickName is derived as follows: superuser and r == 1
            // gives 7, exactly one of them gives 9, and the MY style always uses 8. For example,
            // isSuperUser true with r 0 gives 9, or 8 under MY.
            if (data.isSuperUser || data.r == 1) {
                val ui = if (data.isSuperUser && data.r == 1) 7 else 9
                val textHx = if (ChannelFeatures.isUiMy()) 8 else ui
                AppUtil.setNickName(
                    userNick, view?.findViewById<TextView>(R.id.mineNicknameTv),
                    data.isVip, data.isSvip,
                    textHx, needNoSpace
                )
            } else {
                AppUtil.setNickName(
                    userNick, view?.findViewById<TextView>(R.id.mineNicknameTv),
                    data.isVip, data.isSvip, needNoSpace
                )
            }
            // A headbox containing "default" clears the frame image with resource 0; any other
            // value is resolved through AppHelper.getFrameFile and loaded.
            if (!data.headbox.contains("default")) {
                val url = AppHelper.getFrameFile(data.headbox)
                view?.findViewById<ImageView>(R.id.frameIv)?.let {
                    ImageLoader.load(it, url)
                }
            } else {
                view?.findViewById<ImageView>(R.id.frameIv)?.let {
                    it.setImageResource(0)
                }
            }

            // The pay banner is shown only when h1 is non-empty, and h1 is also its hint text.
            findViewById<View>(IdRes.payLayout)?.let {
                ViewUtil.setVisibleIf(
                    it, StringUtils.isNotEmpty(data.h1)
                )
            }
            findViewById<TextView>(IdRes.payHintTv)?.let {
                ViewUtil.setText(it, data.h1)
            }
            // A null l1 leaves the previously stored rewardUrl unchanged.
            data.l1?.let { rewardUrl ->
                CacheData.rewardUrl = rewardUrl
            }
            ViewUtil.setText(findViewById<TextView>(IdRes.mineIdTv), "ID:${CacheData.mUserId}")

            ViewUtil.setVisibleIf(
                view?.findViewById<ImageView>(R.id.highQualityIv),
                data.isSuperUser,
            )

            // The second setLevel argument is 0 for the wealth view and 1 for the charm view. The
            // click handlers append type=1 or type=2 to userLevPageUrl and do nothing while that
            // URL is empty, which it stays until HtmlInfoCallback stores it.
            view?.findViewById<LevelView>(R.id.treasureView)?.let {
                it.setLevel(data.v, 0, false, UserSession.isMaleUser())
            }
            view?.findViewById<LevelView>(R.id.treasureView)?.setOnClickListener {
                if (!TextUtils.isEmpty(CacheData.userLevPageUrl)) {
                    AppUtil.jumpToMyWebPage(
                        activity, CacheData.userLevPageUrl + "&type=1", "财富等级", false
                    )
                }
            }
            view?.findViewById<LevelView>(R.id.charmView)?.let {
                it.setLevel(data.charmLev, 1, false, UserSession.isMaleUser())
            }
            // The listener is set again on every apply; this is harmless because it reads
            // CacheData at click time rather than capturing data.
            view?.findViewById<LevelView>(R.id.charmView)?.setOnClickListener {
                if (!TextUtils.isEmpty(CacheData.userLevPageUrl)) {
                    AppUtil.jumpToMyWebPage(
                        activity, CacheData.userLevPageUrl + "&type=2", "魅力等级", false
                    )
                }
            }
            // 守护我的
            if (ChannelFeatures.isUiAy()) {
                // AY style only: b == 1 shows the guard entry and hides the award entry, and any
                // other value does the reverse. The guard title below uses b as well: 0 gives
                // "守护我的", and anything else gives "我守护的".
                val guardState = data.b == 1
                ViewUtil.setVisibleIf(
                    view?.findViewById<RelativeLayout>(R.id.mineMyGuardLayout), guardState
                )
                ViewUtil.setVisibleIf(
                    view?.findViewById<RelativeLayout>(R.id.mineAwardLayout), guardState.not()
                )
            }
            // 邀请好友
            findViewById<View>(IdRes.myInviteLl).let {
                // Both branches show the invite entry only when inviteTag is 1; FJSL applies the
                // rule through setVisibleIf, and the other styles through setGoneIf with the
                // condition negated.
                if (ChannelFeatures.isUiFjsl()) {
                    ViewUtil.setVisibleIf(it, data.inviteTag == 1)
                } else {
                    ViewUtil.setGoneIf(it, data.inviteTag != 1)
                }
            }

            // isVip is true for VIP or SVIP. The SVIP icon is set after the VIP icon, so a user
            // flagged as both ends up with the SVIP icon.
            val isVip = data.isVip || data.isSvip
            ViewUtil.setVisibleIf(view?.findViewById<ImageView>(R.id.mineVipIv), isVip)
            ViewUtil.setVisibleIf(view?.findViewById<ImageView>(R.id.vipMoreIv), isVip)
            ViewUtil.setVisibleIf(
                view?.findViewById<ImageView>(R.id.mineGetBagIv),
                data.b1 == 1
            )
            ViewUtil.setSelectedIf(view?.findViewById<RoundTextView>(R.id.openVipTv), isVip)
            if (data.isVip) {
                view?.findViewById<ImageView>(R.id.mineVipIv)
                    ?.setImageResource(YddR.mipmap.ydd_lib_vip_small_icon)
            }
            if (data.isSvip) {
                view?.findViewById<ImageView>(R.id.mineVipIv)
                    ?.setImageResource(YddR.mipmap.ydd_lib_svip_small_icon)
            }
            ViewUtil.setText(view?.findViewById<TextView>(R.id.mineFriendNumTv), data.t)
            ViewUtil.setText(view?.findViewById<TextView>(R.id.mineLikeNumTv), data.h)
            ViewUtil.setText(view?.findViewById<TextView>(R.id.mineLikeMeNumTv), data.g)
            ViewUtil.setText(view?.findViewById<TextView>(R.id.mineGuardNumTv), data.guardNum)
            ViewUtil.setText(view?.findViewById<TextView>(R.id.myInviteSub), data.f1)
            ViewUtil.setText(view?.findViewById<TextView>(R.id.myGoldNum), data.j1)
            ViewUtil.setText(view?.findViewById<TextView>(R.id.myGoldUnit), data.k1)
            // Unlike myGoldNum, which shows j1 as is, this label appends the 元 unit directly to
            // j1.
            ViewUtil.setText(view?.findViewById<TextView>(R.id.mineGoldNumTv), "${data.j1}元")
            ViewUtil.setText(
                view?.findViewById<TextView>(R.id.mineGuardTitleTv),
                ifElse(
                    data.b == 0, "守护我的", "我守护的"
                )
            )
            val cacheKey = "key_cache_user_info_" + CacheData.mUserId
            // Nulls are kept in the JSON so a later load restores the same fields. Data applied
            // from the cache is also written back here.
            CacheStore.putString(cacheKey, GsonHelper.toJsonWithNulls(data))

            // Runs after the main views are filled, so the sex-specific entries shown or hidden
            // here override any earlier visibility.
            applyPrivilegeVisibility(data)

            // TCCL reuses the resolved avatar URL as the page background. HXL and FJCL show the
            // visitor count from CacheData.whoLookMeNum, which this class never updates itself.
            if (ChannelFeatures.isUiTccl()) {
                ImageLoader.load(view?.findViewById<ImageView>(R.id.bgMineIv), url)
                ViewUtil.setVisible(findViewById(IdRes.mineTopBg))
            } else if (ChannelFeatures.isUiHxl() || ChannelFeatures.isUiFjcl()) {
                ViewUtil.setText(
                    view?.findViewById<TextView>(R.id.mineVisitorNumTv), CacheData.whoLookMeNum
                )
            }
        }
    }


    /**
     * Returns the first non-empty value among x and l, else the cached avatar. For example, x
     * empty and l "abc" gives "abc".
     */
    private fun resolveAvatarUrl(info: UserInfo): String {
        if (StringUtils.isNotEmpty(info.x)) return info.x!!
        if (StringUtils.isNotEmpty(info.l)) return info.l!!
        return CacheData.mAvatar
    }

    /**
     * Falls back to the cached nickname when a is null or empty.
     */
    private fun resolveNickName(info: UserInfo): String {
        val nick = info.a
        return if (TextUtils.isEmpty(nick)) CacheData.mNick else nick!!
    }

    /** 魅力成就提示的显示与跳转. */
    private fun applyCharmHint(info: UserInfo) {
        // Uses the achieve title, or a fixed promotional text when it is empty.
        view?.findViewById<TextView>(IdRes.charmHintTv)?.let {
            it.text = StringUtils.orDefault(
                info.achieveTitle, "享受优先曝光，流量加倍"
            )
        }
        val charmLayout = view?.findViewById<View>(IdRes.charmLayout)
        // The charm layout is shown only when b is 0 and isAchieve is true. The click listener is
        // replaced on every apply so that it opens the latest achieveUrl.
        ViewUtil.setVisibleIf(charmLayout, info.b == 0 && info.isAchieve)
        charmLayout?.let {
            ViewUtil.setOnClick(it) { AppUtil.jumpToMyWebPage(activity, info.achieveUrl, false) }
        }
    }

    /**
     * The four requests started here are independent, and their callbacks may arrive in any order.
     * Only the user info callback touches the main views.
     */
    private fun refreshUserInfo() {
        MyUserInfoInit.getInstance().updateHomeConfig(object : ApiCallback() {
            override fun onFail(msg: String, errCode: Int, index: Int) {
                LogUtil.logMessage("MineFragment_用户信息_请求失败_code= " + errCode + "--msg= " + msg)
            }

            override fun onSuccess(result: Any?, msg: String, code: Int, index: Int) {
                LogUtil.logMessage("MineFragment_用户信息_请求成功_code= " + code + "--msg= " + msg + "--object= " + result)
                val data: UserInfo = result as UserInfo
                // The resolved nickname becomes the new cached fallback. The persona cache is then
                // cleared and requested again for the same user, before the page is updated.
                CacheData.mNick = resolveNickName(data)
                PersonaInfoManager.getInstance().clearCache()
                PersonaInfoManager.getInstance().requestPersona(CacheData.mUserId)
                applyUserInfo(data)
            }
        })

        // Fills the global H5 URLs that the level views, invite page and other entries read at
        // click time; the returned disposable goes to addDisposable.
        addDisposable(
            ApiRequests.getH5Url(activity, CacheData.mUserId, HtmlInfoCallback())
        )
        // FJCL only: the completion percentage replaces the edit button text, so a progress of 60
        // shows "资料60%". Results that are not a PersonInfoCompletion are ignored.
        if (ChannelFeatures.isUiFjcl()) {
            addDisposable(
                ApiRequests.loadPersonaInfoProgress(
                    PersonaInfoProgressRequest(CacheData.mUserId),
                    object : ApiCallback() {
                        override fun onSuccess(data: Any?, msg: String, code: Int, index: Int) {
                            super.onSuccess(data, msg, code, index)
                            if (data is PersonInfoCompletion) {
                                ViewUtil.setText(
                                    this@MineFragment.view?.findViewById<RoundTextView>(R.id.editInfoTv),
                                    "资料${data.progress}%"
                                )
                            }
                        }
                    }
                )
            )
        }

        // The panel is looked up when the banners arrive, and it is hidden whenever the returned
        // list is empty.
        BannerInitData.getInstance().getBannerInfo(BannerLocation.MINE) { data ->
            val panel = findViewById<BannerPanel>(IdRes.mineBanner)
            panel?.setBanners(data)
            ViewUtil.setVisibleIf(panel, data.isNotEmpty())
        }
    }

    /** 刷新举报菜单的未读红点. */
    private fun updateReportBadge(adapter: MineMenuAdapter) {
        // Only the first REPORT item gets a badge; when the adapter has none, no request is made.
        val reportMenu = adapter.data
            .firstOrNull { it.type == MenuItemType.REPORT }
        reportMenu?.let { menu ->
            ReportPageController.getInstance()
                .hasUnReadReport(activity) { hasUnRead -> applyReportBadge(menu, adapter, hasUnRead) }
        }
    }

    /**
     * The item's position is looked up again when the unread answer arrives and that item is
     * notified; any exception thrown here is printed and swallowed.
     */
    private fun applyReportBadge(
        menu: MineMenuBean, adapter: MineMenuAdapter, hasUnRead: Boolean
    ) {
        try {
            LogUtil.logMessage("MineFragment_是否未读的举报信息：" + hasUnRead)
            menu.showRed = hasUnRead
            adapter.notifyItemChanged(adapter.data.indexOf(menu))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /** 设置菜单列表. */
    private fun setupMenuList(
        view: RecyclerView?, adapter: MineMenuAdapter, manager: RecyclerView.LayoutManager?
    ) {
        // LL, YDD, HXL and MY get a 4-column grid when no manager is passed, and every other style
        // gets a vertical list.
        var isGrid =
            (ChannelFeatures.isUiLl() || ChannelFeatures.isUiYdd()
                    || ChannelFeatures.isUiHxl() || ChannelFeatures.isUiMy())
        view?.let {
            var manager = manager
            if (manager == null) {
                manager = if (isGrid) {
                    LayoutManagers.createGridLayoutManager(it.context, 4)
                } else {
                    LayoutManagers.createVerticalLinearLayoutManager(it.context)
                }
            }
            it.layoutManager = manager
            // Item animations are turned off, and nested scrolling is disabled so the list scrolls
            // with its parent.
            it.itemAnimator = null
            it.isNestedScrollingEnabled = false
            it.adapter = adapter
        }
        // The click listener is attached even when the RecyclerView is null. Each item is cast to
        // MineMenuBean and dispatched by its type.
        adapter.setOnItemClickListener { _, _, position ->
            handleMenuClick(adapter.getItem(position) as MineMenuBean)
        }
    }

    /** 菜单点击跳转. */
    private fun handleMenuClick(item: MineMenuBean) {
        // Every menu type opens a fixed destination, and any type without its own branch opens
        // item.url through WebNavigator.
        when (item.type) {
            MenuItemType.GODDESS -> AppUtil.jumpToMyWebViewNoScreenshots(activity)
            // AWARD opens the daily reward page only when TaskInfoHelper reports 1; any other
            // value does nothing.
            MenuItemType.AWARD -> TaskInfoHelper.fetchTaskInfo {
                if (it == 1) {
                    AppHelper.startPage(activity, DailyRewardActivity::class.java, false)
                }
            }
            MenuItemType.INCOME -> {
                this.activity?.let {
                    it.startActivity(Intent(it, MyInComeActivity::class.java))
                }
            }
            MenuItemType.INVITE -> MFGT.gotoInvitePage(activity)
            MenuItemType.VIDEO -> MFGT.gotoVideoCoverAt(activity)
            MenuItemType.CALL -> MFGT.gotoEditHelloAt(activity)
            MenuItemType.MY_DYNAMIC -> {
                activity?.let {
                    it.startActivity(Intent(it, DynamicSelfActivity::class.java))
                }
            }
            MenuItemType.MY_DRESS -> {
                activity?.let {
                    it.startActivity(Intent(it, MyDressShowActivity::class.java))
                }
            }
            MenuItemType.REPORT -> {
                activity?.let {
                    it.startActivity(Intent(it, ReportCentreActivity::class.java))
                }
            }
            MenuItemType.SERVICE -> AppUtil.startCustomerWeb(activity)
            MenuItemType.MY_PROPS -> {
                activity?.let {
                    it.startActivity(Intent(it, ActivityMyProp::class.java))
                }
            }
            MenuItemType.INVITATION_CODE -> {
                // The dialog is built only when AppHelper.passedInterval(1000) returns true. An
                // entered code goes to submitInviteCode, which dismisses the dialog only on
                // success.
                if (AppHelper.passedInterval(1000)) {
                    activity?.let {
                        val dialog = InvitationDialog(it)
                        invitationDialog = dialog
                        dialog.build(object : InvitationDialog.Callback {
                            override fun onCodeEntered(content: String) {
                                submitInviteCode(content)
                            }
                        })?.show()
                    }
                }
            }
            MenuItemType.FEED_BACK -> {
                activity?.let {
                    it.startActivity(Intent(it, HelpActivity::class.java))
                }
            }
            MenuItemType.AUTHENTICATION -> openVerifyCentre()
            MenuItemType.SET -> {
                activity?.let {
                    it.startActivity(Intent(it, SettingActivity::class.java))
                }
            }
            MenuItemType.VIP -> {
                this.activity?.let {
                    it.startActivity(Intent(it, VipActivity::class.java))
                }
            }
            MenuItemType.GUARD_ME -> MFGT.gotoActivityRelation(
                activity, 3
            )
            else -> WebNavigator.navigate(0, item.url)
        }
    }

    /**
     * The click event is tracked only for sex 1. The page is then started by its class name string
     * rather than by a class reference.
     */
    private fun openVerifyCentre() {
        if (CacheData.mSex == 1) {
            AppUtil.trackEvent(activity, "click_Certification_InMyPage")
        }
        AppHelper.startActivityByName(activity, null, "VerifyCentreActivity")
    }

    private fun submitInviteCode(content: String) {
        // On failure the server message is shown and the dialog stays open for another try. On
        // success the stored dialog is dismissed and the page is refreshed.
        ApiRequests.bindInviteAfterRegister(content, object : ApiCallback() {
            override fun onFail(msg: String, errCode: Int, index: Int) {
                super.onFail(msg, errCode, index)
                AppUtil.showToast(msg)
            }

            override fun onSuccess(data: Any?, msg: String, code: Int, index: Int) {
                super.onSuccess(data, msg, code, index)
                invitationDialog?.dismiss()
                AppUtil.showToast(msg)
                refreshUserInfo()
            }
        })
    }


    /**
     * A nested class, not inner, so it holds no fragment reference; it only writes global URLs.
     * Data that is not HtmlInfo is logged and then ignored.
     */
    class HtmlInfoCallback : ApiCallback() {
        override fun onSuccess(data: Any, msg: String, code: Int, index: Int) {
            super.onSuccess(data, msg, code, index)
            LogUtil.logWithTag("MineFragment_", "获取H5链接接口成功_$data")
            val htmlInfo = data as? HtmlInfo ?: return
            // Appends the sex with "&", so a sex of 1 gives the help center URL followed by
            // "&sex=1".
            CacheData.serviceUrl = htmlInfo.helpCenter + "&sex=" + CacheData.mSex
            CacheData.personalInfoOfProctolUrl = StringUtils.orEmpty(htmlInfo.personalInfoOfProctol)
            CacheData.infoSharingOfProctolUrl = StringUtils.orEmpty(htmlInfo.infoSharingOfProctol)
            UserConfig.incomeUrl = htmlInfo.incomeUrl
            CacheData.userLevPageUrl = StringUtils.orEmpty(htmlInfo.userLevPageUrl)
            // inviteUrl uses the CacheData id and sex, while inviteUrlPath below builds the same
            // query from AppHelper's cached values. Some fields are wrapped with orEmpty, and the
            // rest are stored exactly as received.
            CacheData.inviteUrl = htmlInfo.inviteH5 + "?userId=" + CacheData.mUserId + "&sex=" + CacheData.mSex
            CacheData.videoConverUrl = htmlInfo.videoConver
            CacheData.resetUrl = htmlInfo.logoutH5
            CacheData.qualityGoddessUrl = htmlInfo.superUserV2
            CacheData.selfIntraditionExample = StringUtils.orEmpty(htmlInfo.selfIntraditionExample)
            UserConfig.communityConvention = StringUtils.orEmpty(htmlInfo.communityConvention)
            CacheData.videoCoverUrl = htmlInfo.videoConver
            UserConfig.qualityGoddessUrl = htmlInfo.superUserV2
            CacheData.inviteUrlPath =
                htmlInfo.inviteH5 + "?userId=" + AppHelper.getCachedUserId() + "&sex=" + AppHelper.getSex()
        }

    }
}
