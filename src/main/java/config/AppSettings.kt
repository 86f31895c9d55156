/*
 * Because uiStyle is a fixed val, every style query here gives the same answer for the whole run:
 * the checks against UI_YDD are true, and the other style checks and the long run of other-channel
 * variants are false. Several names are aliases of one test, so callers may use any of them. The
 * view helpers never hide anything; they make a view visible or, for the verify steps, set
 * selection by page number. teenModel and isInterceptInit are the only mutable state.
 */
package config

import android.view.View
import android.widget.TextView
import com.talvevio.ydd.R

/**
 * 渠道（马甲包）风格配置。本包的风格为 [UiStyle.UI_YDD]；各判断方法回答“当前渠道是否为某种风格/变体”。
 */
object AppSettings {

    /** 当前渠道的 UI 风格 */
    @JvmField
    val uiStyle: UiStyle = UiStyle.UI_YDD

    /** 青少年模式（来自用户信息接口） */
    var teenModel: Int = 0

    /** 为 true 时 FileProvider 跳过初始化 */
    @JvmField
    var isInterceptInit: Boolean = false

    // ---------- 按 UI 风格判断 ----------
    @JvmStatic fun isBdxy(): Boolean = uiStyle == UiStyle.UI_BDXY
    /**
     * isBdxy, isBdxyStyle and isBdxyTheme are the same UI_BDXY test, so all three are false in
     * this build.
     */
    @JvmStatic fun isBdxyStyle(): Boolean = uiStyle == UiStyle.UI_BDXY
    @JvmStatic fun isBdxyTheme(): Boolean = uiStyle == UiStyle.UI_BDXY
    /**
     * isFjcl, isFjclTheme and isUiFjcl all test UI_FJCL and always agree.
     */
    @JvmStatic fun isFjcl(): Boolean = uiStyle == UiStyle.UI_FJCL
    @JvmStatic fun isFjclTheme(): Boolean = uiStyle == UiStyle.UI_FJCL
    /**
     * isUi10 and isUiSl both test UI_FJSL.
     */
    @JvmStatic fun isUi10(): Boolean = uiStyle == UiStyle.UI_FJSL
    /**
     * isUi11 tests UI_MY and is false here.
     */
    @JvmStatic fun isUi11(): Boolean = uiStyle == UiStyle.UI_MY
    /**
     * isUi12, isUi12Mode and isUi12Skin are three names for the UI_HXL test.
     */
    @JvmStatic fun isUi12(): Boolean = uiStyle == UiStyle.UI_HXL
    @JvmStatic fun isUi12Mode(): Boolean = uiStyle == UiStyle.UI_HXL
    @JvmStatic fun isUi12Skin(): Boolean = uiStyle == UiStyle.UI_HXL
    /**
     * isUi6 tests UI_LL and is false here.
     */
    @JvmStatic fun isUi6(): Boolean = uiStyle == UiStyle.UI_LL
    /**
     * isUi7, isUi7Enabled, isUi7Style and isUiYdd are the four UI_YDD checks, and they are the
     * only style checks that return true while uiStyle is fixed at UI_YDD.
     */
    @JvmStatic fun isUi7(): Boolean = uiStyle == UiStyle.UI_YDD
    @JvmStatic fun isUi7Enabled(): Boolean = uiStyle == UiStyle.UI_YDD
    @JvmStatic fun isUi7Style(): Boolean = uiStyle == UiStyle.UI_YDD
    @JvmStatic fun isUiFjcl(): Boolean = uiStyle == UiStyle.UI_FJCL
    @JvmStatic fun isUiSl(): Boolean = uiStyle == UiStyle.UI_FJSL
    @JvmStatic fun isUiYdd(): Boolean = uiStyle == UiStyle.UI_YDD

    // ---------- 其它渠道的风格变体：本渠道均未启用 ----------
    @JvmStatic fun isBannerHome(): Boolean = false
    /**
     * From here through useRoundedAvatar every query is a constant false, whatever uiStyle or any
     * runtime state is.
     */
    @JvmStatic fun isBoldStyle(): Boolean = false
    @JvmStatic fun isBottomAgreementStyle(): Boolean = false
    @JvmStatic fun isCallAnimStyle(): Boolean = false
    @JvmStatic fun isCenteredTab(): Boolean = false
    @JvmStatic fun isChatMessageStyle(): Boolean = false
    @JvmStatic fun isCheckHidden(): Boolean = false
    @JvmStatic fun isCircleAvatar(): Boolean = false
    @JvmStatic fun isCircleIconStyle(): Boolean = false
    @JvmStatic fun isClassicHome(): Boolean = false
    @JvmStatic fun isColoredIndicatorTab(): Boolean = false
    @JvmStatic fun isCompactAgreementStyle(): Boolean = false
    @JvmStatic fun isCompactMode(): Boolean = false
    @JvmStatic fun isContactsStyle(): Boolean = false
    @JvmStatic fun isCustomTabLayout(): Boolean = false
    @JvmStatic fun isDarkMode(): Boolean = false
    @JvmStatic fun isDatingStyle(): Boolean = false
    @JvmStatic fun isDiscountStyle(): Boolean = false
    @JvmStatic fun isEnabled(): Boolean = false
    @JvmStatic fun isFemaleUi(): Boolean = false
    @JvmStatic fun isFindMode(): Boolean = false
    @JvmStatic fun isFindStyle(): Boolean = false
    @JvmStatic fun isFlagEnabled(): Boolean = false
    @JvmStatic fun isGrayBackground(): Boolean = false
    @JvmStatic fun isFriendTabStyle(): Boolean = false
    @JvmStatic fun isFullScreenStyle(): Boolean = false
    @JvmStatic fun isGlowStyle(): Boolean = false
    @JvmStatic fun isHfzy(): Boolean = false
    @JvmStatic fun isHiddenIndicatorTab(): Boolean = false
    @JvmStatic fun isHomeBannerEnabled(): Boolean = false
    @JvmStatic fun isLargeFont(): Boolean = false
    @JvmStatic fun isLightAgreementStyle(): Boolean = false
    @JvmStatic fun isMainTagColor(): Boolean = false
    @JvmStatic fun isMenuHome(): Boolean = false
    @JvmStatic fun isMenuListMode(): Boolean = false
    @JvmStatic fun isMenuStyle(): Boolean = false
    @JvmStatic fun isMihbh(): Boolean = false
    @JvmStatic fun isMnsj(): Boolean = false
    @JvmStatic fun isModeK(): Boolean = false
    @JvmStatic fun isModeL(): Boolean = false
    @JvmStatic fun isModeM(): Boolean = false
    @JvmStatic fun isModeN(): Boolean = false
    @JvmStatic fun isModeO(): Boolean = false
    @JvmStatic fun isModeP(): Boolean = false
    @JvmStatic fun isModeQ(): Boolean = false
    @JvmStatic fun isNewTheme(): Boolean = false
    @JvmStatic fun isNoStateBarStyle(): Boolean = false
    @JvmStatic fun isPagerStyle(): Boolean = false
    @JvmStatic fun isPinkSkin(): Boolean = false
    @JvmStatic fun isPinkTheme(): Boolean = false
    @JvmStatic fun isPlainStyle(): Boolean = false
    @JvmStatic fun isPriceWithoutUnit(): Boolean = false
    @JvmStatic fun isRectIconStyle(): Boolean = false
    @JvmStatic fun isRoundAvatarStyle(): Boolean = false
    @JvmStatic fun isRoundIconStyle(): Boolean = false
    @JvmStatic fun isScaledTextTab(): Boolean = false
    @JvmStatic fun isSimpleMode(): Boolean = false
    @JvmStatic fun isSingleTabStyle(): Boolean = false
    @JvmStatic fun isSmallTheme(): Boolean = false
    @JvmStatic fun isSquareMode(): Boolean = false
    @JvmStatic fun isStyleA(): Boolean = false
    @JvmStatic fun isStyleB(): Boolean = false
    @JvmStatic fun isTabMode(): Boolean = false
    @JvmStatic fun isTabStyleA(): Boolean = false
    @JvmStatic fun isTabStyleB(): Boolean = false
    @JvmStatic fun isTabStyleC(): Boolean = false
    @JvmStatic fun isToolbarFixed(): Boolean = false
    /**
     * isUi12LiteSkin is a fixed false and is not tied to the UI_HXL test behind isUi12Skin.
     */
    @JvmStatic fun isUi12LiteSkin(): Boolean = false
    @JvmStatic fun isUi13(): Boolean = false
    @JvmStatic fun isUi14(): Boolean = false
    @JvmStatic fun isUi14Theme(): Boolean = false
    /**
     * isUi7AltStyle stays false even though isUi7 is true.
     */
    @JvmStatic fun isUi7AltStyle(): Boolean = false
    @JvmStatic fun isUi8(): Boolean = false
    @JvmStatic fun isUi8Style(): Boolean = false
    @JvmStatic fun isUi9(): Boolean = false
    @JvmStatic fun isUi9Style(): Boolean = false
    @JvmStatic fun isUiPmJz(): Boolean = false
    @JvmStatic fun isVariantA(): Boolean = false
    @JvmStatic fun isVariantB(): Boolean = false
    @JvmStatic fun isVariantC(): Boolean = false
    @JvmStatic fun isVisitorHidden(): Boolean = false
    @JvmStatic fun isVoiceBubbleStyle(): Boolean = false
    @JvmStatic fun isXufw(): Boolean = false
    @JvmStatic fun isYxjr(): Boolean = false
    @JvmStatic fun isZyzb(): Boolean = false
    @JvmStatic fun shouldBlockInit(): Boolean = false
    @JvmStatic fun shouldLimitListHeight(): Boolean = false
    @JvmStatic fun shouldRefreshToolbar(): Boolean = false
    @JvmStatic fun showsBackgroundText(): Boolean = false
    @JvmStatic fun showsGoodBadge(): Boolean = false
    @JvmStatic fun showsOnlineLayout(): Boolean = false
    @JvmStatic fun showsOnlineTag(): Boolean = false
    @JvmStatic fun useAvatarStyle(): Boolean = false
    @JvmStatic fun useRoundedAvatar(): Boolean = false

    /** 圆角背景样式：0 为默认 */
    @JvmStatic fun getRoundStyle(): Int = 0

    /**
     * Returns the ydd placeholder mipmap resource id, the same on every call.
     */
    @JvmStatic fun getAvatarPlaceholder(): Int = R.mipmap.ydd_app_ic_placeholder_avatar

    /** 动态发布按钮：本渠道显示 */
    @JvmStatic fun setupWriteDynamicIcon(view: View?) {
        // A null view is ignored; otherwise the view is made visible and never hidden.
        view?.visibility = View.VISIBLE
    }

    /** 话题按钮样式：本渠道沿用布局默认样式 */
    @JvmStatic fun applyTopicStyle(view: TextView?) {
        view?.visibility = View.VISIBLE
    }

    /** 三步认证弹框：已到达的步骤标为选中 */
    @JvmStatic fun applyVerifyTexts(step1: TextView?, step2: TextView?, step3: TextView?, step4: TextView?, pageNum: Int) {
        // Step n is selected when n is at most pageNum. pageNum 2 selects step1 and step2 and
        // clears step3 and step4; 0 or less clears all four; 4 or more selects all four. Null
        // views are skipped.
        arrayOf(step1, step2, step3, step4).forEachIndexed { index, tv -> tv?.isSelected = index + 1 <= pageNum }
    }

    /** 认证弹框内容区：本渠道沿用布局默认样式 */
    @JvmStatic fun applyContentStyle(view: View?, pageNum: Int) {
        // pageNum does not change the result; the view is only made visible.
        view?.visibility = View.VISIBLE
    }

    /** 认证弹框按钮：本渠道沿用布局默认样式 */
    @JvmStatic fun applyButtonStyle(view: View?, pageNum: Int) {
        // Same as applyContentStyle: the view is made visible whatever pageNum is.
        view?.visibility = View.VISIBLE
    }

    /** 认证弹框标题：本渠道沿用布局默认样式 */
    @JvmStatic fun applyTitleStyle(view: TextView?) {
        // A null view is skipped.
        view?.visibility = View.VISIBLE
    }
}
