/*
 * Builds the list of MineMenuBean entries for the mine menu, choosing one of nine builder methods
 * from ChannelFeatures.uiStyle. getMenuList creates an empty list, records in CacheData whether
 * inviteTag is 1, and passes the list to the matching builder. Each builder appends entries
 * through addMenuItem in display order, gating them on UserSession.isMaleUser, on fields of the
 * passed UserInfo, or on both, and appends one untyped entry per AppConfig page. getReportMenu and
 * getDefaultMenu return their own short lists: report, service, feedback and setting entries
 * chosen by style, or a fixed video and greeting pair. The builder keeps no state of its own; the
 * only shared state it writes is CacheData.inviteTag.
 */
package app.mine.menu

import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.ConfigPage
import com.jaltavel.baselibrary.bean.UserInfo
import app.util.AppConfig
import app.chat.ChannelFeatures
import app.schedule.UserSession
import config.UiStyle
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.data.MineMenuBean

/**
 * 我的菜单构建器
 * 根据不同界面样式构建对应的菜单列表
 */
class MineMenuBuilder {

    /**
     * 菜单项类型
     */
    enum class MenuItemType {
        AWARD,           // 每日奖励
        GODDESS,         // 优质女神
        VIP,             // VIP特权
        /**
         * INVITE is added only when info.inviteTag equals exactly 1, the same test getMenuList
         * stores in CacheData.inviteTag.
         */
        INVITE,          // 邀请有礼
        VIDEO,           // 视频秀
        INCOME,          // 我的奖励
        CALL,            // 自定义打招呼
        MY_DYNAMIC,      // 我的动态
        MY_DRESS,        // 我的装扮
        REPORT,          // 举报中心
        SERVICE,         // 在线客服
        MY_PROPS,        // 我的道具
        /**
         * Every builder adds INVITATION_CODE only when info.bindInviteSwitch is true; the builders
         * differ only in where it sits in the list.
         */
        INVITATION_CODE, // 填写邀请码
        /**
         * Shown under two labels: 意见反馈 in buildMenuUi6 and getReportMenu, and 问题反馈 in
         * buildMenuUi9.
         */
        FEED_BACK,       // 问题反馈
        AUTHENTICATION,  // 我的认证
        /**
         * Used under two labels, 守护我的 and 我守护的, with the same type in both cases.
         */
        GUARD_ME,        // 守护
        /**
         * Labelled 设置 for UI_LL, UI_YDD and UI_AY, and 更多设置 for the other styles in getReportMenu.
         */
        SET,             // 设置
    }

    /**
     * 添加菜单项
     */
    private fun addMenuItem(
        list: ArrayList<MineMenuBean>,
        type: MenuItemType?,
        name: String,
        iconRes: Any,
        url: String? = null,
        extra: String? = null
    ) {
        // Wraps the arguments in one MineMenuBean and appends it, so the final order is exactly
        // the call order inside each builder. A null type marks an entry built from an AppConfig
        // page. iconRes is Any so it can hold either a mipmap id from R or the icon value a
        // ConfigPage carries.
        list.add(
            MineMenuBean(
                type = type,
                name = name,
                icon = iconRes,
                url = url,
                extra = extra
            )
        )
    }

    /**
     * 构建 UI7 样式菜单
     * 菜单：优质女神、VIP特权、填写邀请码、我的奖励、我的动态、我的装扮、我的道具、我的认证
     */
    fun buildMenuUi7(menuList: ArrayList<MineMenuBean>, info: UserInfo) {
        // 优质女神
        if (!UserSession.isMaleUser()) {
            // Gender comes from UserSession, not from info, so the same UserInfo can give
            // different lists. Example with no config pages: a male user with bindInviteSwitch on
            // gets VIP, INVITATION_CODE, INCOME, MY_DYNAMIC, MY_DRESS, MY_PROPS and
            // AUTHENTICATION, seven entries; a female user with the switch off gets GODDESS, VIP,
            // MY_DYNAMIC, MY_DRESS, MY_PROPS and AUTHENTICATION, six.
            addMenuItem(
                menuList,
                MenuItemType.GODDESS,
                "优质女神",
                R.mipmap.ydd_my_icon_goddess_ui7
            )
        }

        // VIP特权
        addMenuItem(
            menuList,
            MenuItemType.VIP,
            "VIP特权",
            R.mipmap.ydd_my_icon_vip_ui7
        )

        // 填写邀请码（根据开关显示）
        if (info.bindInviteSwitch) {
            // In this style the invite-code entry comes right after VIP and before INCOME;
            // buildMenuUi7Compact moves it after MY_DYNAMIC.
            addMenuItem(
                menuList,
                MenuItemType.INVITATION_CODE,
                "填写邀请码",
                R.mipmap.ydd_my_add_invite_code_ui7
            )
        }

        // 我的奖励（男性宝宝）
        if (UserSession.isMaleUser()) {
            // Paired with the GODDESS check above, each user gets one of GODDESS or INCOME,
            // provided isMaleUser returns the same answer on both calls.
            addMenuItem(
                menuList,
                MenuItemType.INCOME,
                "我的奖励",
                R.mipmap.ydd_my_icon_gold_ui7
            )
        }

        // 我的动态
        addMenuItem(
            menuList,
            MenuItemType.MY_DYNAMIC,
            "我的动态",
            R.mipmap.ydd_my_icon_dynamic_ui7
        )

        // 我的装扮
        addMenuItem(
            menuList,
            MenuItemType.MY_DRESS,
            "我的装扮",
            R.mipmap.ydd_my_icon_dress_ui7
        )

        // 我的道具
        addMenuItem(
            menuList,
            MenuItemType.MY_PROPS,
            "我的道具",
            R.mipmap.ydd_my_icon_prop_ui7
        )

        // 我的认证
        addMenuItem(
            menuList,
            MenuItemType.AUTHENTICATION,
            "我的认证",
            R.mipmap.ydd_my_icon_authentication
        )

        // 配置页面
        AppConfig.pages?.forEach { configPage: ConfigPage ->
            addMenuItem(
                menuList,
                null,
                configPage.name,
                configPage.icon,
                configPage.url
            )
        }
    }

    /**
     * 构建 UI7 样式菜单（UI_YDD）
     */
    fun buildMenuUi7Compact(menuList: ArrayList<MineMenuBean>, info: UserInfo) {
        // 优质女神
        if (!UserSession.isMaleUser()) {
            // Used for UI_YDD. Compared with buildMenuUi7, it moves INVITATION_CODE after
            // MY_DYNAMIC and adds GUARD_ME for non-male users. The report, service, feedback and
            // setting entries for this style come from getReportMenu instead.
            addMenuItem(
                menuList,
                MenuItemType.GODDESS,
                "优质女神",
                R.mipmap.ydd_my_icon_goddess_ui7
            )
        }

        // VIP特权
        addMenuItem(
            menuList,
            MenuItemType.VIP,
            "VIP特权",
            R.mipmap.ydd_my_icon_vip_ui7
        )

        // 我的奖励（男性宝宝）
        if (UserSession.isMaleUser()) {
            // Male users get INCOME here, while female users get GODDESS above and GUARD_ME below.
            // With the switch on and no pages, a female list has eight entries and a male list has
            // seven.
            addMenuItem(
                menuList,
                MenuItemType.INCOME,
                "我的奖励",
                R.mipmap.ydd_my_icon_gold_ui7
            )
        }

        // 我的动态
        addMenuItem(
            menuList,
            MenuItemType.MY_DYNAMIC,
            "我的动态",
            R.mipmap.ydd_my_icon_dynamic_ui7
        )

        // 填写邀请码
        if (info.bindInviteSwitch) {
            // The bindInviteSwitch gate is the same as in buildMenuUi7; only its position after
            // MY_DYNAMIC differs.
            addMenuItem(
                menuList,
                MenuItemType.INVITATION_CODE,
                "填写邀请码",
                R.mipmap.ydd_my_add_invite_code_ui7
            )
        }

        // 我的装扮
        addMenuItem(
            menuList,
            MenuItemType.MY_DRESS,
            "我的装扮",
            R.mipmap.ydd_my_icon_dress_ui7
        )

        // 守护我的（女性宝宝）
        if (!UserSession.isMaleUser()) {
            // Only non-male users get this entry here. buildMenuUi12, buildMenuBdxy and
            // buildMenuFjcl also give GUARD_ME to male users, under the label 我守护的.
            addMenuItem(
                menuList,
                MenuItemType.GUARD_ME,
                "守护我的",
                R.mipmap.ydd_my_icon_guard_ui7
            )
        }

        // 我的道具
        addMenuItem(
            menuList,
            MenuItemType.MY_PROPS,
            "我的道具",
            R.mipmap.ydd_my_icon_prop_ui7
        )

        // 我的认证
        addMenuItem(
            menuList,
            MenuItemType.AUTHENTICATION,
            "我的认证",
            R.mipmap.ydd_my_icon_authentication
        )

        // 配置页面
        AppConfig.pages?.forEach { configPage: ConfigPage ->
            addMenuItem(
                menuList,
                null,
                configPage.name,
                configPage.icon,
                configPage.url
            )
        }
    }

    /**
     * 构建 UI6 样式菜单
     */
    fun buildMenuUi6(menuList: ArrayList<MineMenuBean>, info: UserInfo) {
        // 优质女神（女性宝宝）
        if (UserSession.isMaleUser()) {
            // 男性宝宝不显示
        } else {
            // Used for UI_LL. This builder appends REPORT, FEED_BACK, SERVICE and SET itself, and
            // getReportMenu returns an empty list for UI_LL. The empty if-branch only leaves male
            // users without GODDESS.
            addMenuItem(
                menuList,
                MenuItemType.GODDESS,
                "优质女神",
                R.mipmap.ydd_my_icon_goddess_ui6
            )
        }

        // 我的动态
        addMenuItem(
            menuList,
            MenuItemType.MY_DYNAMIC,
            "我的动态",
            R.mipmap.ydd_my_icon_dynamic_ui6
        )

        // 填写邀请码
        if (info.bindInviteSwitch) {
            // In this style the invite-code entry sits between MY_DYNAMIC and INVITE.
            addMenuItem(
                menuList,
                MenuItemType.INVITATION_CODE,
                "填写邀请码",
                R.mipmap.ydd_my_add_invite_code_ui6
            )
        }

        // 邀请有礼（inviteTag == 1 显示）
        if (info.inviteTag == 1) {
            // Only this builder and buildMenuUi11 pass info.f1 as the entry's url; the other
            // builders that add INVITE leave url null. Any inviteTag other than 1 hides the entry.
            addMenuItem(
                menuList,
                MenuItemType.INVITE,
                "邀请有礼",
                R.mipmap.ydd_app_ic_min_menu_invite_ui6,
                url = info.f1
            )
        }

        // 我的装扮
        addMenuItem(
            menuList,
            MenuItemType.MY_DRESS,
            "我的装扮",
            R.mipmap.ydd_my_icon_dress_ui6
        )

        // 我的道具
        addMenuItem(
            menuList,
            MenuItemType.MY_PROPS,
            "我的道具",
            R.mipmap.ydd_my_icon_prop_ui6
        )

        // 我的认证
        addMenuItem(
            menuList,
            MenuItemType.AUTHENTICATION,
            "我的认证",
            R.mipmap.ydd_my_icon_authentication_ui6
        )

        // 配置页面
        AppConfig.pages?.forEach { configPage: ConfigPage ->
            addMenuItem(
                menuList,
                null,
                configPage.name,
                configPage.icon,
                configPage.url
            )
        }

        // 视频秀、自定义打招呼（女性宝宝）
        if (UserSession.isMaleUser()) {
            // 男性宝宝不显示
        } else {
            // Here the video and greeting entries come after the AppConfig pages, not before them.
            // Configured pages therefore land between AUTHENTICATION and VIDEO for female users,
            // and directly before REPORT for male users.
            addMenuItem(
                menuList,
                MenuItemType.VIDEO,
                "视频秀",
                R.mipmap.ydd_app_ic_min_menu_video_cover_ui6
            )
            // Every builder that adds VIDEO adds CALL right after it under the same condition, so
            // the two appear or vanish together.
            addMenuItem(
                menuList,
                MenuItemType.CALL,
                "自定义打招呼",
                R.mipmap.ydd_app_ic_min_menu_hi_ui6
            )
        }

        // 通用选项
        addMenuItem(
            menuList,
            MenuItemType.REPORT,
            "举报中心",
            R.mipmap.ydd_app_ic_min_menu_report_ui6
        )
        // This FEED_BACK entry is labelled 意见反馈, matching getReportMenu, while buildMenuUi9 labels
        // the same type 问题反馈.
        addMenuItem(
            menuList,
            MenuItemType.FEED_BACK,
            "意见反馈",
            R.mipmap.ydd_app_ic_min_menu_feedback_ui6
        )
        // The order here is report, feedback, service, setting. getReportMenu uses report,
        // service, feedback, setting.
        addMenuItem(
            menuList,
            MenuItemType.SERVICE,
            "在线客服",
            R.mipmap.ydd_app_ic_min_menu_service_ui6
        )
        // SET is added only here and in getReportMenu.
        addMenuItem(
            menuList,
            MenuItemType.SET,
            "设置",
            R.mipmap.ydd_my_icon_setting_ui6
        )
    }

    /**
     * 构建 UI11 样式菜单
     */
    fun buildMenuUi11(menuList: ArrayList<MineMenuBean>, info: UserInfo) {
        // 填写邀请码
        if (info.bindInviteSwitch) {
            // Used for UI_MY. This builder gates on info.b == 0 instead of asking UserSession, and
            // it adds neither MY_DYNAMIC nor VIP.
            addMenuItem(
                menuList,
                MenuItemType.INVITATION_CODE,
                "填写邀请码",
                R.mipmap.ydd_app_ic_min_menu_code_ui11
            )
        }

        // When info.b is 0, GUARD_ME and GODDESS are added here and VIDEO and CALL further down;
        // any other value adds INCOME instead. Example with the switch off, inviteTag 1 and no
        // pages: b 0 gives GUARD_ME, GODDESS, INVITE, VIDEO, CALL, MY_DRESS, MY_PROPS and
        // AUTHENTICATION, eight entries; b 1 gives INVITE, INCOME, MY_DRESS, MY_PROPS and
        // AUTHENTICATION, five.
        if (info.b == 0) {
            // 守护我的
            addMenuItem(
                menuList,
                MenuItemType.GUARD_ME,
                "守护我的",
                R.mipmap.ydd_my_icon_guard_ui11
            )
            // 优质女神
            addMenuItem(
                menuList,
                MenuItemType.GODDESS,
                "优质女神",
                R.mipmap.ydd_app_ic_min_menu_goddess_ui11
            )
        }

        // 邀请有礼
        if (info.inviteTag == 1) {
            // As in buildMenuUi6, info.f1 is passed through as this entry's url.
            addMenuItem(
                menuList,
                MenuItemType.INVITE,
                "邀请有礼",
                R.mipmap.ydd_app_ic_min_menu_invite_ui11,
                url = info.f1
            )
        }

        // The else branch is the only place INCOME enters this list. Each call therefore yields
        // either the VIDEO and CALL pair or INCOME, never both.
        if (info.b == 0) {
            // 视频秀
            addMenuItem(
                menuList,
                MenuItemType.VIDEO,
                "视频秀",
                R.mipmap.ydd_app_ic_min_menu_video_cover_ui11
            )
            // 自定义打招呼
            addMenuItem(
                menuList,
                MenuItemType.CALL,
                "自定义打招呼",
                R.mipmap.ydd_app_ic_min_menu_hi_ui11
            )
        } else {
            // 我的奖励
            addMenuItem(
                menuList,
                MenuItemType.INCOME,
                "我的奖励",
                R.mipmap.ydd_my_icon_gold_ui11
            )
        }

        // 我的装扮
        addMenuItem(
            menuList,
            MenuItemType.MY_DRESS,
            "我的装扮",
            R.mipmap.ydd_app_ic_min_menu_dress_ui11
        )

        // 我的道具
        addMenuItem(
            menuList,
            MenuItemType.MY_PROPS,
            "我的道具",
            R.mipmap.ydd_app_ic_min_menu_prop_ui11
        )

        // 我的认证
        addMenuItem(
            menuList,
            MenuItemType.AUTHENTICATION,
            "我的认证",
            R.mipmap.ydd_app_ic_min_menu_authentication_ui11
        )

        // 配置页面
        AppConfig.pages?.forEach { configPage: ConfigPage ->
            addMenuItem(
                menuList,
                null,
                configPage.name,
                configPage.icon,
                configPage.url
            )
        }
    }

    /**
     * 构建 UI9 样式菜单
     */
    fun buildMenuUi9(menuList: ArrayList<MineMenuBean>, info: UserInfo) {
        // Used for UI_TCCL. Like buildMenuUi6, this builder carries its own REPORT, FEED_BACK and
        // SERVICE entries, and getReportMenu returns an empty list for UI_TCCL. This style's list
        // ends with SERVICE after the AppConfig pages, and it has no SET entry from either method.
        if (UserSession.isMaleUser()) {
            // 男性宝宝不显示
        } else {
            // 优质女神
            addMenuItem(
                menuList,
                MenuItemType.GODDESS,
                "优质女神",
                R.mipmap.ydd_app_ic_min_menu_goddess_ui9
            )
        }

        // 每日奖励
        if (info.isShowTaskMenu) {
            // AWARD is gated by info.isShowTaskMenu here, while buildMenuUi12 adds it for every
            // user.
            addMenuItem(
                menuList,
                MenuItemType.AWARD,
                "每日奖励",
                R.mipmap.ydd_app_ic_min_menu_welfare_ui9
            )
        }

        // 邀请有礼
        if (info.inviteTag == 1) {
            // No url is passed, so this INVITE entry keeps a null url.
            addMenuItem(
                menuList,
                MenuItemType.INVITE,
                "邀请有礼",
                R.mipmap.ydd_app_ic_min_menu_invite_ui9
            )
        }

        // 女性宝宝
        if (!UserSession.isMaleUser()) {
            // 视频秀
            addMenuItem(
                menuList,
                MenuItemType.VIDEO,
                "视频秀",
                R.mipmap.ydd_app_ic_min_menu_video_cover_ui9
            )
            // 自定义打招呼
            addMenuItem(
                menuList,
                MenuItemType.CALL,
                "自定义打招呼",
                R.mipmap.ydd_app_ic_min_menu_hi_ui9
            )
        }

        // 填写邀请码
        if (info.bindInviteSwitch) {
            // This entry follows the female-only VIDEO and CALL pair. For a female user with every
            // gate open, the list starts GODDESS, AWARD, INVITE, VIDEO, CALL, INVITATION_CODE,
            // MY_DYNAMIC.
            addMenuItem(
                menuList,
                MenuItemType.INVITATION_CODE,
                "填写邀请码",
                R.mipmap.ydd_app_ic_min_menu_code_ui9
            )
        }

        // 我的动态
        addMenuItem(
            menuList,
            MenuItemType.MY_DYNAMIC,
            "我的动态",
            R.mipmap.ydd_app_ic_min_menu_dynamic_ui9
        )

        // 我的装扮
        addMenuItem(
            menuList,
            MenuItemType.MY_DRESS,
            "我的装扮",
            R.mipmap.ydd_app_ic_min_menu_dress_ui9
        )

        // 我的道具
        addMenuItem(
            menuList,
            MenuItemType.MY_PROPS,
            "我的道具",
            R.mipmap.ydd_app_ic_min_menu_prop_ui9
        )

        // 举报中心
        addMenuItem(
            menuList,
            MenuItemType.REPORT,
            "举报中心",
            R.mipmap.ydd_app_ic_min_menu_report_ui9
        )

        // 问题反馈
        addMenuItem(
            menuList,
            MenuItemType.FEED_BACK,
            "问题反馈",
            R.mipmap.ydd_app_ic_min_menu_feedback_ui9
        )

        // 我的认证
        addMenuItem(
            menuList,
            MenuItemType.AUTHENTICATION,
            "我的认证",
            R.mipmap.ydd_app_ic_min_menu_authentication_ui9
        )

        // 配置页面
        AppConfig.pages?.forEach { configPage: ConfigPage ->
            addMenuItem(
                menuList,
                null,
                configPage.name,
                configPage.icon,
                configPage.url
            )
        }

        // 在线客服
        addMenuItem(
            menuList,
            MenuItemType.SERVICE,
            "在线客服",
            R.mipmap.ydd_app_ic_min_menu_service_ui9
        )
    }

    /**
     * 构建 UI10 样式菜单
     */
    fun buildMenuUi10(menuList: ArrayList<MineMenuBean>, info: UserInfo) {
        // Used for UI_FJSL. GODDESS and the VIDEO and CALL pair depend on info.b == 0, while
        // INCOME is added for every user. In buildMenuUi11, by contrast, INCOME replaces that
        // pair.
        if (info.b == 0) {
            // 优质女神
            addMenuItem(
                menuList,
                MenuItemType.GODDESS,
                "优质女神",
                R.mipmap.ydd_app_ic_min_menu_goddess_ui10
            )
        }

        // VIP特权
        addMenuItem(
            menuList,
            MenuItemType.VIP,
            "VIP特权",
            R.mipmap.ydd_app_ic_min_menu_vip_ui10
        )

        // 邀请有礼
        if (info.inviteTag == 1) {
            // No url is passed for INVITE in this style.
            addMenuItem(
                menuList,
                MenuItemType.INVITE,
                "邀请有礼",
                R.mipmap.ydd_app_ic_min_menu_invite_ui10
            )
        }

        // 填写邀请码
        if (info.bindInviteSwitch) {
            // In this style the invite-code entry sits after INVITE and before the VIDEO and CALL
            // pair.
            addMenuItem(
                menuList,
                MenuItemType.INVITATION_CODE,
                "填写邀请码",
                R.mipmap.ydd_app_ic_min_menu_code_ui10
            )
        }

        // Example with no pages: b 0, inviteTag 1 and the switch on give GODDESS, VIP, INVITE,
        // INVITATION_CODE, VIDEO, CALL, INCOME, MY_DRESS, MY_PROPS and AUTHENTICATION, ten
        // entries. b 1 with both flags off gives VIP, INCOME, MY_DRESS, MY_PROPS and
        // AUTHENTICATION, five.
        if (info.b == 0) {
            // 视频秀
            addMenuItem(
                menuList,
                MenuItemType.VIDEO,
                "视频秀",
                R.mipmap.ydd_app_ic_min_menu_video_cover_ui10
            )
            // 自定义打招呼
            addMenuItem(
                menuList,
                MenuItemType.CALL,
                "自定义打招呼",
                R.mipmap.ydd_app_ic_min_menu_hi_ui10
            )
        }

        // 我的奖励
        addMenuItem(
            menuList,
            MenuItemType.INCOME,
            "我的奖励",
            R.mipmap.ydd_app_ic_min_menu_my_award_ui10
        )

        // 我的装扮
        addMenuItem(
            menuList,
            MenuItemType.MY_DRESS,
            "我的装扮",
            R.mipmap.ydd_app_ic_min_menu_dress_ui10
        )

        // 我的道具
        addMenuItem(
            menuList,
            MenuItemType.MY_PROPS,
            "我的道具",
            R.mipmap.ydd_app_ic_min_menu_prop_ui10
        )

        // 我的认证
        addMenuItem(
            menuList,
            MenuItemType.AUTHENTICATION,
            "我的认证",
            R.mipmap.ydd_app_ic_min_menu_authentication_ui10
        )

        // 配置页面
        AppConfig.pages?.forEach { configPage: ConfigPage ->
            addMenuItem(
                menuList,
                null,
                configPage.name,
                configPage.icon,
                configPage.url
            )
        }
    }

    /**
     * 构建 UI12 样式菜单
     */
    fun buildMenuUi12(menuList: ArrayList<MineMenuBean>, info: UserInfo) {
        // 填写邀请码
        if (info.bindInviteSwitch) {
            // Used for UI_HXL. Every user gets GUARD_ME, with its label following isMaleUser.
            // AWARD and VIP, the latter labelled 会员中心, are added with no gate.
            addMenuItem(
                menuList,
                MenuItemType.INVITATION_CODE,
                "填写邀请码",
                R.mipmap.ydd_app_ic_min_menu_code_ui12
            )
        }

        // Both branches add GUARD_ME with the same type and icon, and only the label differs. Only
        // the non-male branch also adds GODDESS.
        if (UserSession.isMaleUser()) {
            // 我守护的
            addMenuItem(
                menuList,
                MenuItemType.GUARD_ME,
                "我守护的",
                R.mipmap.ydd_my_icon_guard_ui12
            )
        } else {
            // 守护我的
            addMenuItem(
                menuList,
                MenuItemType.GUARD_ME,
                "守护我的",
                R.mipmap.ydd_my_icon_guard_ui12
            )
            // 优质女神
            addMenuItem(
                menuList,
                MenuItemType.GODDESS,
                "优质女神",
                R.mipmap.ydd_my_icon_goddess_ui12
            )
        }

        // 邀请有礼
        if (info.inviteTag == 1) {
            // No url is passed for INVITE in this style.
            addMenuItem(
                menuList,
                MenuItemType.INVITE,
                "邀请有礼",
                R.mipmap.ydd_app_ic_min_menu_invite_ui12
            )
        }

        // isMaleUser is checked again here. Together the two checks give female users GUARD_ME,
        // GODDESS, VIDEO and CALL, and male users only GUARD_ME.
        if (UserSession.isMaleUser()) {
            // 男性宝宝不显示
        } else {
            // 视频秀
            addMenuItem(
                menuList,
                MenuItemType.VIDEO,
                "视频秀",
                R.mipmap.ydd_my_icon_video_cover_ui12
            )
            // 自定义打招呼
            addMenuItem(
                menuList,
                MenuItemType.CALL,
                "自定义打招呼",
                R.mipmap.ydd_my_icon_hi_ui12
            )
        }

        // 每日奖励
        addMenuItem(
            menuList,
            MenuItemType.AWARD,
            "每日奖励",
            R.mipmap.ydd_my_icon_gold_ui12
        )

        // 会员中心
        addMenuItem(
            menuList,
            MenuItemType.VIP,
            "会员中心",
            R.mipmap.ydd_my_icon_vip_ui12
        )

        // 我的装扮
        addMenuItem(
            menuList,
            MenuItemType.MY_DRESS,
            "我的装扮",
            R.mipmap.ydd_app_ic_min_menu_dress_ui12
        )

        // 我的道具
        addMenuItem(
            menuList,
            MenuItemType.MY_PROPS,
            "我的道具",
            R.mipmap.ydd_app_ic_min_menu_prop_ui12
        )

        // 我的认证
        addMenuItem(
            menuList,
            MenuItemType.AUTHENTICATION,
            "我的认证",
            R.mipmap.ydd_app_ic_min_menu_authentication_ui12
        )

        // 配置页面
        AppConfig.pages?.forEach { configPage: ConfigPage ->
            addMenuItem(
                menuList,
                null,
                configPage.name,
                configPage.icon,
                configPage.url
            )
        }
    }

    /**
     * 构建 BDXY 样式菜单
     */
    fun buildMenuBdxy(menuList: ArrayList<MineMenuBean>, info: UserInfo) {
        // 填写邀请码
        if (info.bindInviteSwitch) {
            // Used for UI_BDXY. The sequence matches buildMenuUi12 without its AWARD and VIP
            // entries.
            addMenuItem(
                menuList,
                MenuItemType.INVITATION_CODE,
                "填写邀请码",
                R.mipmap.ydd_app_ic_min_menu_code_ui_bdxy
            )
        }

        // 守护
        val guardTitle = if (UserSession.isMaleUser()) "我守护的" else "守护我的"
        // The label is chosen once above, so a single call covers both genders. The GUARD_ME type
        // and icon are the same either way.
        addMenuItem(
            menuList,
            MenuItemType.GUARD_ME,
            guardTitle,
            R.mipmap.ydd_my_icon_guard_ui_bdxy
        )

        // 优质女神（女性宝宝）
        if (!UserSession.isMaleUser()) {
            // GODDESS is added only to non-male users, directly after GUARD_ME.
            addMenuItem(
                menuList,
                MenuItemType.GODDESS,
                "优质女神",
                R.mipmap.ydd_my_icon_goddess_ui_bdxy
            )
        }

        // 邀请有礼
        if (info.inviteTag == 1) {
            // No url is passed for INVITE in this style.
            addMenuItem(
                menuList,
                MenuItemType.INVITE,
                "邀请有礼",
                R.mipmap.ydd_app_ic_min_menu_invite_ui_bdxy
            )
        }

        // 女性宝宝
        if (!UserSession.isMaleUser()) {
            // 视频秀
            addMenuItem(
                menuList,
                MenuItemType.VIDEO,
                "视频秀",
                R.mipmap.ydd_my_icon_video_cover_ui_bdxy
            )
            // 自定义打招呼
            addMenuItem(
                menuList,
                MenuItemType.CALL,
                "自定义打招呼",
                R.mipmap.ydd_my_icon_hi_ui_bdxy
            )
        }

        // 我的装扮
        addMenuItem(
            menuList,
            MenuItemType.MY_DRESS,
            "我的装扮",
            R.mipmap.ydd_app_ic_min_menu_dress_ui_bdxy
        )

        // 我的道具
        addMenuItem(
            menuList,
            MenuItemType.MY_PROPS,
            "我的道具",
            R.mipmap.ydd_app_ic_min_menu_prop_ui_bdxy
        )

        // 我的认证
        addMenuItem(
            menuList,
            MenuItemType.AUTHENTICATION,
            "我的认证",
            R.mipmap.ydd_app_ic_min_menu_authentication_ui_bdxy
        )

        // 配置页面
        AppConfig.pages?.forEach { configPage: ConfigPage ->
            addMenuItem(
                menuList,
                null,
                configPage.name,
                configPage.icon,
                configPage.url
            )
        }
    }

    /**
     * 构建 FJCL 样式菜单
     */
    fun buildMenuFjcl(menuList: ArrayList<MineMenuBean>, info: UserInfo) {
        // 填写邀请码
        if (info.bindInviteSwitch) {
            // Used for UI_FJCL. The sequence is the same as buildMenuBdxy except that no
            // AUTHENTICATION entry is added, so MY_PROPS is followed directly by the AppConfig
            // pages.
            addMenuItem(
                menuList,
                MenuItemType.INVITATION_CODE,
                "填写邀请码",
                R.mipmap.ydd_app_ic_min_menu_code_ui_fjcl
            )
        }

        // 守护
        val guardTitle = if (UserSession.isMaleUser()) "我守护的" else "守护我的"
        // As in buildMenuBdxy, every user gets GUARD_ME, and only the label follows isMaleUser.
        addMenuItem(
            menuList,
            MenuItemType.GUARD_ME,
            guardTitle,
            R.mipmap.ydd_my_icon_guard_ui_fjcl
        )

        // 优质女神（女性宝宝）
        if (!UserSession.isMaleUser()) {
            // GODDESS is added only to non-male users.
            addMenuItem(
                menuList,
                MenuItemType.GODDESS,
                "优质女神",
                R.mipmap.ydd_my_icon_goddess_ui_fjcl
            )
        }

        // 邀请有礼
        if (info.inviteTag == 1) {
            // No url is passed for INVITE in this style.
            addMenuItem(
                menuList,
                MenuItemType.INVITE,
                "邀请有礼",
                R.mipmap.ydd_app_ic_min_menu_invite_ui_fjcl
            )
        }

        // 女性宝宝
        if (!UserSession.isMaleUser()) {
            // 视频秀
            addMenuItem(
                menuList,
                MenuItemType.VIDEO,
                "视频秀",
                R.mipmap.ydd_my_icon_video_cover_ui_fjcl
            )
            // 自定义打招呼
            addMenuItem(
                menuList,
                MenuItemType.CALL,
                "自定义打招呼",
                R.mipmap.ydd_my_icon_hi_ui_fjcl
            )
        }

        // 我的装扮
        addMenuItem(
            menuList,
            MenuItemType.MY_DRESS,
            "我的装扮",
            R.mipmap.ydd_app_ic_min_menu_dress_ui_fjcl
        )

        // 我的道具
        addMenuItem(
            menuList,
            MenuItemType.MY_PROPS,
            "我的道具",
            R.mipmap.ydd_app_ic_min_menu_prop_ui_fjcl
        )

        // 配置页面
        AppConfig.pages?.forEach { configPage: ConfigPage ->
            addMenuItem(
                menuList,
                null,
                configPage.name,
                configPage.icon,
                configPage.url
            )
        }
    }

    /**
     * 获取举报中心、在线客服、意见反馈、设置菜单
     */
    fun getReportMenu(info: UserInfo): List<MineMenuBean> {
        // A new list is built on each call. It comes back empty for UI_LL, for UI_TCCL and for any
        // style not named below.
        val menuList = ArrayList<MineMenuBean>()
        when (ChannelFeatures.uiStyle) {
            // UI_LL and UI_TCCL get an empty list. Their main builders, buildMenuUi6 and
            // buildMenuUi9, already append REPORT, FEED_BACK and SERVICE.
            UiStyle.UI_LL -> return menuList
            UiStyle.UI_TCCL -> return menuList
            // UI_YDD and UI_AY share the same four ui7 icons and label SET as 设置. Every later
            // branch labels it 更多设置 and uses its own icon set.
            UiStyle.UI_YDD -> {
                addMenuItem(
                    menuList,
                    MenuItemType.REPORT,
                    "举报中心",
                    R.mipmap.ydd_my_icon_report_ui7
                )
                addMenuItem(
                    menuList,
                    MenuItemType.SERVICE,
                    "在线客服",
                    R.mipmap.ydd_my_icon_help_ui7
                )
                addMenuItem(
                    menuList,
                    MenuItemType.FEED_BACK,
                    "意见反馈",
                    R.mipmap.ydd_my_icon_feedback_ui7
                )
                addMenuItem(
                    menuList,
                    MenuItemType.SET,
                    "设置",
                    R.mipmap.ydd_my_icon_setting_ui7
                )
            }
            UiStyle.UI_AY -> {
                addMenuItem(
                    menuList,
                    MenuItemType.REPORT,
                    "举报中心",
                    R.mipmap.ydd_my_icon_report_ui7
                )
                addMenuItem(
                    menuList,
                    MenuItemType.SERVICE,
                    "在线客服",
                    R.mipmap.ydd_my_icon_help_ui7
                )
                addMenuItem(
                    menuList,
                    MenuItemType.FEED_BACK,
                    "意见反馈",
                    R.mipmap.ydd_my_icon_feedback_ui7
                )
                addMenuItem(
                    menuList,
                    MenuItemType.SET,
                    "设置",
                    R.mipmap.ydd_my_icon_setting_ui7
                )
            }
            // UI_FJSL uses the ui10 icons, the same family as buildMenuUi10, which getMenuList
            // picks for this style.
            UiStyle.UI_FJSL -> {
                addMenuItem(
                    menuList,
                    MenuItemType.REPORT,
                    "举报中心",
                    R.mipmap.ydd_my_icon_report_ui10
                )
                addMenuItem(
                    menuList,
                    MenuItemType.SERVICE,
                    "在线客服",
                    R.mipmap.ydd_my_icon_help_ui10
                )
                addMenuItem(
                    menuList,
                    MenuItemType.FEED_BACK,
                    "意见反馈",
                    R.mipmap.ydd_my_icon_feedback_ui10
                )
                addMenuItem(
                    menuList,
                    MenuItemType.SET,
                    "更多设置",
                    R.mipmap.ydd_my_icon_setting_ui10
                )
            }
            // UI_MY uses the ui11 icons, the same family as buildMenuUi11, which getMenuList picks
            // for this style.
            UiStyle.UI_MY -> {
                addMenuItem(
                    menuList,
                    MenuItemType.REPORT,
                    "举报中心",
                    R.mipmap.ydd_my_icon_report_ui11
                )
                addMenuItem(
                    menuList,
                    MenuItemType.SERVICE,
                    "在线客服",
                    R.mipmap.ydd_my_icon_help_ui11
                )
                addMenuItem(
                    menuList,
                    MenuItemType.FEED_BACK,
                    "意见反馈",
                    R.mipmap.ydd_my_icon_feedback_ui11
                )
                addMenuItem(
                    menuList,
                    MenuItemType.SET,
                    "更多设置",
                    R.mipmap.ydd_my_icon_setting_ui11
                )
            }
            // UI_HXL uses the ui12 icons, the same family as buildMenuUi12.
            UiStyle.UI_HXL -> {
                addMenuItem(
                    menuList,
                    MenuItemType.REPORT,
                    "举报中心",
                    R.mipmap.ydd_my_icon_report_ui12
                )
                addMenuItem(
                    menuList,
                    MenuItemType.SERVICE,
                    "在线客服",
                    R.mipmap.ydd_my_icon_help_ui12
                )
                addMenuItem(
                    menuList,
                    MenuItemType.FEED_BACK,
                    "意见反馈",
                    R.mipmap.ydd_my_icon_feedback_ui12
                )
                addMenuItem(
                    menuList,
                    MenuItemType.SET,
                    "更多设置",
                    R.mipmap.ydd_my_icon_setting_ui12
                )
            }
            // UI_BDXY and UI_FJCL each use their own icon family, matching buildMenuBdxy and
            // buildMenuFjcl.
            UiStyle.UI_BDXY -> {
                addMenuItem(
                    menuList,
                    MenuItemType.REPORT,
                    "举报中心",
                    R.mipmap.ydd_my_icon_report_ui_bdxy
                )
                addMenuItem(
                    menuList,
                    MenuItemType.SERVICE,
                    "在线客服",
                    R.mipmap.ydd_my_icon_help_ui_bdxy
                )
                addMenuItem(
                    menuList,
                    MenuItemType.FEED_BACK,
                    "意见反馈",
                    R.mipmap.ydd_my_icon_feedback_ui_bdxy
                )
                addMenuItem(
                    menuList,
                    MenuItemType.SET,
                    "更多设置",
                    R.mipmap.ydd_my_icon_setting_ui_bdxy
                )
            }
            UiStyle.UI_FJCL -> {
                addMenuItem(
                    menuList,
                    MenuItemType.REPORT,
                    "举报中心",
                    R.mipmap.ydd_my_icon_report_ui_fjcl
                )
                addMenuItem(
                    menuList,
                    MenuItemType.SERVICE,
                    "在线客服",
                    R.mipmap.ydd_my_icon_help_ui_fjcl
                )
                addMenuItem(
                    menuList,
                    MenuItemType.FEED_BACK,
                    "意见反馈",
                    R.mipmap.ydd_my_icon_feedback_ui_fjcl
                )
                addMenuItem(
                    menuList,
                    MenuItemType.SET,
                    "更多设置",
                    R.mipmap.ydd_my_icon_setting_ui_fjcl
                )
            }
            else -> {
            }
        }
        // This return is also reached for unmatched styles through the empty else branch, and it
        // yields an empty list for them.
        return menuList
    }

    /**
     * 获取视频秀、自定义打招呼菜单
     */
    fun getDefaultMenu(info: UserInfo): List<MineMenuBean> {
        // Builds the VIDEO and CALL pair with ui7 icons regardless of style or gender.
        // buildMenuUi7 and buildMenuUi7Compact, used for UI_AY and UI_YDD, are the builders whose
        // main lists contain neither entry.
        val menuList = ArrayList<MineMenuBean>()
        addMenuItem(
            menuList,
            MenuItemType.VIDEO,
            "视频秀",
            R.mipmap.ydd_my_icon_video_cover_ui7
        )
        addMenuItem(
            menuList,
            MenuItemType.CALL,
            "自定义打招呼",
            R.mipmap.ydd_my_icon_hi_ui7
        )
        return menuList
    }

    /**
     * 获取完整菜单列表
     */
    fun getMenuList(info: UserInfo): List<MineMenuBean> {
        // A new list is built per call, so repeated calls never carry over entries from earlier
        // ones.
        val menuList = ArrayList<MineMenuBean>()

        // This is written before dispatch and for every style, including styles with no builder.
        // CacheData.inviteTag therefore reflects this UserInfo even when the returned list is
        // empty. Example: inviteTag 2 stores false, the same as 0.
        CacheData.inviteTag = info.inviteTag == 1

        // Builder names do not follow style names. UI_YDD uses the compact ui7 builder and UI_AY
        // the full one; UI_TCCL maps to buildMenuUi9, UI_FJSL to buildMenuUi10, UI_MY to
        // buildMenuUi11, and UI_HXL to buildMenuUi12.
        when (ChannelFeatures.uiStyle) {
            UiStyle.UI_LL -> buildMenuUi6(menuList, info)
            UiStyle.UI_YDD -> buildMenuUi7Compact(menuList, info)
            UiStyle.UI_AY -> buildMenuUi7(menuList, info)
            UiStyle.UI_TCCL -> buildMenuUi9(menuList, info)
            UiStyle.UI_FJSL -> buildMenuUi10(menuList, info)
            UiStyle.UI_MY -> buildMenuUi11(menuList, info)
            UiStyle.UI_HXL -> buildMenuUi12(menuList, info)
            UiStyle.UI_BDXY -> buildMenuBdxy(menuList, info)
            UiStyle.UI_FJCL -> buildMenuFjcl(menuList, info)
            else -> {
            }
        }

        // Any style missing from the when above returns an empty list, though CacheData.inviteTag
        // has already been updated.
        return menuList
    }
}
