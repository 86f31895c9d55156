/*
 * Maps the current UI style to the strings, color values and drawable ids that the home screen and
 * its bottom tab bar use. Most lookups switch on ChannelFeatures.uiStyle, but the two
 * page-background lookups in the companion switch on RomUtils.pageUiStyle, and the indicator
 * helpers read AppSettings flags. Each tab's icons come in checked and unchecked pairs, and the
 * plain tab-icon getters fall back to the unchecked image for every style except UI_BDXY. A
 * resource getter returns 0 for any style it does not list, so a caller has to treat 0 as no
 * resource. The class holds no state, so every call recomputes its answer from the current style.
 */
package app.mine.menu

import android.widget.FrameLayout
import app.chat.ChannelFeatures
import config.AppSettings
import config.UiStyle
import app.ui.ext.ViewUtil
import app.util.DateUtil
import app.util.RomUtils
import app.util.UserConfig
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.widget.tab.XTabLayout
import zyxd.ycm.live.utils.AppUtil

/**
 * 首页 Tab / 样式资源聚合。
 */
class HomeTabResources {
    /**
     * UI_YDD and UI_AY take the title from DateUtil.getAppName, called with the context from
     * AppUtil. UI_BDXY, UI_FJCL and UI_HXL share one literal, UI_FJSL and UI_MY each have their
     * own, and every other style falls through to the last literal.
     */
    fun getPageTitle(): String {
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_YDD, UiStyle.UI_AY -> DateUtil.getAppName(AppUtil.getContext())
            UiStyle.UI_FJSL -> {
                "\u95ea\u604b"
            }
            UiStyle.UI_MY -> {
                "\u5999\u9047"
            }
            UiStyle.UI_BDXY, UiStyle.UI_FJCL, UiStyle.UI_HXL -> {
                "\u9996\u9875"
            }
            else -> {
                "\u7f18\u5206"
            }
        }
    }

    /**
     * Picks a color resource by style and returns what ViewUtil.getColor gives for it. UI_TCCL and
     * UI_FJCL share color_282828, UI_YDD has its own, and any other style uses main_color.
     */
    fun getTabSelectedColor(): Int {
        return ViewUtil.getColor(
            when (ChannelFeatures.uiStyle) {
                UiStyle.UI_TCCL, UiStyle.UI_FJCL -> {
                    R.color.color_282828
                }
                UiStyle.UI_YDD -> {
                    R.color.color_FF2B4D
                }
                else -> {
                    R.color.main_color
                }
            }
        )
    }

    /**
     * For UI_TCCL this resolves the same resource, color_282828, as getTabSelectedColor, so on
     * that style the two methods give the same color. UI_AY has its own resource, UI_BDXY also
     * uses color_282828, and all remaining styles use color_C7C7CC.
     */
    fun getTabUnselectedColor(): Int {
        return ViewUtil.getColor(
            when (ChannelFeatures.uiStyle) {
                UiStyle.UI_BDXY, UiStyle.UI_TCCL -> {
                    R.color.color_282828
                }
                UiStyle.UI_AY -> {
                    R.color.color_6B7785
                }
                else -> {
                    R.color.color_C7C7CC
                }
            }
        )
    }

    /**
     * Only UI_BDXY gets a separate inverted image here. Every other style delegates to
     * getHomeTabUncheckedIcon, so this getter also returns that method's 0 for unlisted styles.
     */
    fun getHomeTabIcon(): Int {
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_BDXY -> {
                R.mipmap.ydd_ui14_home_page_bt_home_uncheck_inverted
            }
            else -> getHomeTabUncheckedIcon()
        }
    }

    /**
     * Same pattern as getHomeTabIcon: the inverted image for UI_BDXY, otherwise the dynamic tab's
     * unchecked image, including its 0 fallback.
     */
    fun getDynamicTabIcon(): Int {
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_BDXY -> {
                R.mipmap.ydd_ui14_home_page_bt_dynamic_uncheck_inverted
            }
            else -> getDynamicTabUncheckedIcon()
        }
    }

    /**
     * No style is treated specially for the video tab, so this is exactly
     * getVideoTabUncheckedIcon. That means it returns 0 for UI_HXL, UI_FJSL and any unlisted
     * style.
     */
    fun getVideoTabIcon(): Int {
        return getVideoTabUncheckedIcon()
    }

    /**
     * For UI_BDXY this returns the inverted chat image rather than the plain unchecked one; other
     * styles get getChatTabUncheckedIcon.
     */
    fun getChatTabIcon(): Int {
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_BDXY -> {
                R.mipmap.ydd_ui14_home_page_bt_chat_uncheck_inverted
            }
            else -> getChatTabUncheckedIcon()
        }
    }

    /**
     * Follows the same rule as the other tab-icon getters: the inverted image for UI_BDXY,
     * otherwise getMineTabUncheckedIcon.
     */
    fun getMineTabIcon(): Int {
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_BDXY -> {
                R.mipmap.ydd_ui14_home_page_bt_mine_uncheck_inverted
            }
            else -> getMineTabUncheckedIcon()
        }
    }

    /**
     * The literal for UI_FJSL is the same escape sequence that getVideoTabLabel returns for UI_AY
     * and UI_MY. UI_BDXY and UI_FJCL share a second literal, and all other styles get the default.
     */
    fun getDynamicTabLabel(): String {
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_FJSL -> {
                "\u53d1\u73b0"
            }
            UiStyle.UI_BDXY, UiStyle.UI_FJCL -> {
                "\u5e7f\u573a"
            }
            else -> {
                "\u52a8\u6001"
            }
        }
    }

    /**
     * UI_AY and UI_MY share one literal and UI_TCCL and UI_FJCL share another. All other styles,
     * including UI_YDD and UI_LL, get the default.
     */
    fun getVideoTabLabel(): String {
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_AY, UiStyle.UI_MY -> {
                "\u53d1\u73b0"
            }
            UiStyle.UI_TCCL, UiStyle.UI_FJCL -> {
                "\u7ea6\u4f1a"
            }
            else -> {
                "\u89c6\u9891"
            }
        }
    }

    fun getChatTabLabel(): String {
        return when (ChannelFeatures.uiStyle) {
            // The seven listed styles get one literal. Any style outside the list, for example
            // UI_TCCL or UI_LL, gets the other.
            UiStyle.UI_YDD, UiStyle.UI_AY, UiStyle.UI_FJSL, UiStyle.UI_MY, UiStyle.UI_BDXY, UiStyle.UI_FJCL, UiStyle.UI_HXL -> {
                "\u804a\u5929"
            }
            else -> {
                "\u6d88\u606f"
            }
        }
    }

    fun getMineTabLabel(): String {
        // The isBaseFlag check runs first. When it is false the style switch is used, and because
        // that switch has only an else branch, every style ends up there.
        return if (ChannelFeatures.isBaseFlag) {
            "\u6211\u7684"
        } else {
            when (ChannelFeatures.uiStyle) {
                else -> {
                    "\u6211\u7684"
                }
            }
        }
    }

    /**
     * UI_AY, UI_LL and UI_YDD each get their own background color resource, and every other style
     * resolves R.color.white.
     */
    fun getHomeBackgroundColor(): Int {
        return ViewUtil.getColor(
            when (ChannelFeatures.uiStyle) {
                UiStyle.UI_AY -> {
                    R.color.color_F7F8FA
                }
                UiStyle.UI_LL -> {
                    R.color.color_F8F8F8
                }
                UiStyle.UI_YDD -> {
                    R.color.color_F1F1F1
                }
                else -> {
                    R.color.white
                }
            }
        )
    }

    /**
     * Only UI_YDD differs here, with color_FAFAFA. For styles that fall to the default in both
     * this method and getHomeBackgroundColor, the tab bar and the page resolve the same white
     * resource.
     */
    fun getTabBackgroundColor(): Int {
        return ViewUtil.getColor(
            if (ChannelFeatures.uiStyle == UiStyle.UI_YDD) {
                R.color.color_FAFAFA
            } else {
                R.color.white
            }
        )
    }

    /**
     * Seven styles have a top image. UI_AY, UI_BDXY and unlisted styles get 0. For UI_FJSL the
     * chosen image is ydd_bg_common_fjsl, not one named as a home-top image.
     */
    fun getHomeTopBackground(): Int {
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_LL -> {
                R.mipmap.ydd_bg_ui6_home_top
            }
            UiStyle.UI_HXL -> {
                R.mipmap.ydd_bg_ui12_home_top
            }
            UiStyle.UI_MY -> {
                R.mipmap.ydd_bg_ui11_home_top
            }
            UiStyle.UI_TCCL -> {
                R.mipmap.ydd_bg_ui9_home_top
            }
            UiStyle.UI_YDD -> {
                R.mipmap.ydd_bg_ui7_home_top
            }
            UiStyle.UI_FJCL -> {
                R.mipmap.ydd_bg_fjcl_home_top
            }
            UiStyle.UI_FJSL -> {
                R.mipmap.ydd_bg_common_fjsl
            }
            else -> {
                0
            }
        }
    }

    /**
     * Lists the same nine styles as getHomeTabUncheckedIcon, so each style has both home images or
     * neither. For example, UI_AY gives ui8 home_check here and ui8 home_uncheck there.
     */
    fun getHomeTabCheckedIcon(): Int {
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_BDXY -> {
                R.mipmap.ydd_ui14_home_page_bt_home_check
            }
            UiStyle.UI_AY -> {
                R.mipmap.ydd_ui8_home_page_bt_home_check
            }
            UiStyle.UI_LL -> {
                R.mipmap.ydd_ll_ui7_home_page_bt_home_check
            }
            UiStyle.UI_HXL -> {
                R.mipmap.ydd_ui12_home_page_bt_home_check
            }
            UiStyle.UI_MY -> {
                R.mipmap.ydd_ui11_home_page_bt_home_check
            }
            UiStyle.UI_TCCL -> {
                R.mipmap.ydd_ui9_home_page_bt_home_check
            }
            UiStyle.UI_YDD -> {
                R.mipmap.ydd_ui7_home_page_bt_home_check
            }
            UiStyle.UI_FJCL -> {
                R.mipmap.ydd_fjcl_home_page_bt_home_check
            }
            UiStyle.UI_FJSL -> {
                R.mipmap.ydd_ui10_home_page_bt_home_check
            }
            else -> {
                0
            }
        }
    }

    /**
     * The image names differ between styles: UI_BDXY, UI_HXL, UI_TCCL and UI_FJCL end in un_check,
     * while the others end in uncheck. Copy the exact name when adding a style. The UI_BDXY image
     * here is not the one getHomeTabIcon shows.
     */
    fun getHomeTabUncheckedIcon(): Int {
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_BDXY -> {
                R.mipmap.ydd_ui14_home_page_bt_home_un_check
            }
            UiStyle.UI_AY -> {
                R.mipmap.ydd_ui8_home_page_bt_home_uncheck
            }
            UiStyle.UI_LL -> {
                R.mipmap.ydd_ll_ui7_home_page_bt_home_uncheck
            }
            UiStyle.UI_HXL -> {
                R.mipmap.ydd_ui12_home_page_bt_home_un_check
            }
            UiStyle.UI_MY -> {
                R.mipmap.ydd_ui11_home_page_bt_home_uncheck
            }
            UiStyle.UI_TCCL -> {
                R.mipmap.ydd_ui9_home_page_bt_home_un_check
            }
            UiStyle.UI_YDD -> {
                R.mipmap.ydd_ui7_home_page_bt_home_uncheck
            }
            UiStyle.UI_FJCL -> {
                R.mipmap.ydd_fjcl_home_page_bt_home_un_check
            }
            UiStyle.UI_FJSL -> {
                R.mipmap.ydd_ui10_home_page_bt_home_uncheck
            }
            else -> {
                0
            }
        }
    }

    /**
     * Same nine styles as the home tab. Any style outside them returns 0, and the dynamic tab then
     * has no checked image.
     */
    fun getDynamicTabCheckedIcon(): Int {
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_BDXY -> {
                R.mipmap.ydd_ui14_home_page_bt_dynamic_check
            }
            UiStyle.UI_AY -> {
                R.mipmap.ydd_ui8_home_page_bt_dynamic_check
            }
            UiStyle.UI_LL -> {
                R.mipmap.ydd_ll_ui7_home_page_bt_dynamic_check
            }
            UiStyle.UI_HXL -> {
                R.mipmap.ydd_ui12_home_page_bt_dynamic_check
            }
            UiStyle.UI_MY -> {
                R.mipmap.ydd_ui11_home_page_bt_dynamic_check
            }
            UiStyle.UI_TCCL -> {
                R.mipmap.ydd_ui9_home_page_bt_dynamic_check
            }
            UiStyle.UI_YDD -> {
                R.mipmap.ydd_ui7_home_page_bt_dynamic_check
            }
            UiStyle.UI_FJCL -> {
                R.mipmap.ydd_fjcl_home_page_bt_dynamic_check
            }
            UiStyle.UI_FJSL -> {
                R.mipmap.ydd_ui10_home_page_bt_dynamic_check
            }
            else -> {
                0
            }
        }
    }

    /**
     * All nine styles use the uncheck suffix for this tab. getDynamicTabIcon falls back to this
     * method for every style except UI_BDXY.
     */
    fun getDynamicTabUncheckedIcon(): Int {
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_BDXY -> {
                R.mipmap.ydd_ui14_home_page_bt_dynamic_uncheck
            }
            UiStyle.UI_AY -> {
                R.mipmap.ydd_ui8_home_page_bt_dynamic_uncheck
            }
            UiStyle.UI_LL -> {
                R.mipmap.ydd_ll_ui7_home_page_bt_dynamic_uncheck
            }
            UiStyle.UI_HXL -> {
                R.mipmap.ydd_ui12_home_page_bt_dynamic_uncheck
            }
            UiStyle.UI_MY -> {
                R.mipmap.ydd_ui11_home_page_bt_dynamic_uncheck
            }
            UiStyle.UI_TCCL -> {
                R.mipmap.ydd_ui9_home_page_bt_dynamic_uncheck
            }
            UiStyle.UI_YDD -> {
                R.mipmap.ydd_ui7_home_page_bt_dynamic_uncheck
            }
            UiStyle.UI_FJCL -> {
                R.mipmap.ydd_fjcl_home_page_bt_dynamic_uncheck
            }
            UiStyle.UI_FJSL -> {
                R.mipmap.ydd_ui10_home_page_bt_dynamic_uncheck
            }
            else -> {
                0
            }
        }
    }

    /**
     * Only seven styles are listed. UI_HXL, UI_FJSL and any unlisted style return 0, and that 0 is
     * exactly what isVideoTabHidden tests. UI_MY and UI_BDXY use find images, and the UI_BDXY
     * checked image carries a 2 suffix.
     */
    fun getVideoTabCheckedIcon(): Int {
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_AY -> {
                R.mipmap.ydd_ui8_home_page_bt_video_check
            }
            UiStyle.UI_LL -> {
                R.mipmap.ydd_ll_ui7_home_page_bt_video_check
            }
            UiStyle.UI_MY -> {
                R.mipmap.ydd_ui11_home_page_bt_find_check
            }
            UiStyle.UI_BDXY -> {
                R.mipmap.ydd_ui14_home_page_bt_find_check2
            }
            UiStyle.UI_TCCL -> {
                R.mipmap.ydd_ui9_home_page_bt_video_check
            }
            UiStyle.UI_YDD -> {
                R.mipmap.ydd_ui7_home_page_bt_video_check
            }
            UiStyle.UI_FJCL -> {
                R.mipmap.ydd_fjcl_home_page_bt_video_check
            }
            else -> {
                0
            }
        }
    }

    /**
     * Lists the same seven styles as getVideoTabCheckedIcon, so the checked and unchecked video
     * images come together. The UI_BDXY unchecked name has no 2 suffix.
     */
    fun getVideoTabUncheckedIcon(): Int {
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_AY -> {
                R.mipmap.ydd_ui8_home_page_bt_video_uncheck
            }
            UiStyle.UI_LL -> {
                R.mipmap.ydd_ll_ui7_home_page_bt_video_uncheck
            }
            UiStyle.UI_MY -> {
                R.mipmap.ydd_ui11_home_page_bt_find_uncheck
            }
            UiStyle.UI_BDXY -> {
                R.mipmap.ydd_ui14_home_page_bt_find_uncheck
            }
            UiStyle.UI_TCCL -> {
                R.mipmap.ydd_ui9_home_page_bt_video_uncheck
            }
            UiStyle.UI_YDD -> {
                R.mipmap.ydd_ui7_home_page_bt_video_uncheck
            }
            UiStyle.UI_FJCL -> {
                R.mipmap.ydd_fjcl_home_page_bt_video_uncheck
            }
            else -> {
                0
            }
        }
    }

    /**
     * Nine styles, the same set as the home, dynamic and mine tabs. Every other style returns 0.
     */
    fun getChatTabCheckedIcon(): Int {
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_BDXY -> {
                R.mipmap.ydd_ui14_home_page_bt_chat_check
            }
            UiStyle.UI_AY -> {
                R.mipmap.ydd_ui8_home_page_bt_chat_check
            }
            UiStyle.UI_LL -> {
                R.mipmap.ydd_ll_ui7_home_page_bt_chat_check
            }
            UiStyle.UI_HXL -> {
                R.mipmap.ydd_ui12_home_page_bt_chat_check
            }
            UiStyle.UI_MY -> {
                R.mipmap.ydd_ui11_home_page_bt_chat_check
            }
            UiStyle.UI_TCCL -> {
                R.mipmap.ydd_ui9_home_page_bt_chat_check
            }
            UiStyle.UI_YDD -> {
                R.mipmap.ydd_ui7_home_page_bt_chat_check
            }
            UiStyle.UI_FJCL -> {
                R.mipmap.ydd_fjcl_home_page_bt_chat_check
            }
            UiStyle.UI_FJSL -> {
                R.mipmap.ydd_ui10_home_page_bt_chat_check
            }
            else -> {
                0
            }
        }
    }

    /**
     * getChatTabIcon uses this result for every style except UI_BDXY, so a 0 here means no chat
     * icon for those styles.
     */
    fun getChatTabUncheckedIcon(): Int {
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_BDXY -> {
                R.mipmap.ydd_ui14_home_page_bt_chat_uncheck
            }
            UiStyle.UI_AY -> {
                R.mipmap.ydd_ui8_home_page_bt_chat_uncheck
            }
            UiStyle.UI_LL -> {
                R.mipmap.ydd_ll_ui7_home_page_bt_chat_uncheck
            }
            UiStyle.UI_HXL -> {
                R.mipmap.ydd_ui12_home_page_bt_chat_uncheck
            }
            UiStyle.UI_MY -> {
                R.mipmap.ydd_ui11_home_page_bt_chat_uncheck
            }
            UiStyle.UI_TCCL -> {
                R.mipmap.ydd_ui9_home_page_bt_chat_uncheck
            }
            UiStyle.UI_YDD -> {
                R.mipmap.ydd_ui7_home_page_bt_chat_uncheck
            }
            UiStyle.UI_FJCL -> {
                R.mipmap.ydd_fjcl_home_page_bt_chat_uncheck
            }
            UiStyle.UI_FJSL -> {
                R.mipmap.ydd_ui10_home_page_bt_chat_uncheck
            }
            else -> {
                0
            }
        }
    }

    /**
     * Mirrors the other checked-icon lookups for the same nine styles, with 0 as the fallback.
     */
    fun getMineTabCheckedIcon(): Int {
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_BDXY -> {
                R.mipmap.ydd_ui14_home_page_bt_mine_check
            }
            UiStyle.UI_AY -> {
                R.mipmap.ydd_ui8_home_page_bt_mine_check
            }
            UiStyle.UI_LL -> {
                R.mipmap.ydd_ll_ui7_home_page_bt_mine_check
            }
            UiStyle.UI_HXL -> {
                R.mipmap.ydd_ui12_home_page_bt_mine_check
            }
            UiStyle.UI_MY -> {
                R.mipmap.ydd_ui11_home_page_bt_mine_check
            }
            UiStyle.UI_TCCL -> {
                R.mipmap.ydd_ui9_home_page_bt_mine_check
            }
            UiStyle.UI_YDD -> {
                R.mipmap.ydd_ui7_home_page_bt_mine_check
            }
            UiStyle.UI_FJCL -> {
                R.mipmap.ydd_fjcl_home_page_bt_mine_check
            }
            UiStyle.UI_FJSL -> {
                R.mipmap.ydd_ui10_home_page_bt_mine_check
            }
            else -> {
                0
            }
        }
    }

    /**
     * Pairs with getMineTabCheckedIcon for the same nine styles. getMineTabIcon falls back to it
     * for every style except UI_BDXY.
     */
    fun getMineTabUncheckedIcon(): Int {
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_BDXY -> {
                R.mipmap.ydd_ui14_home_page_bt_mine_uncheck
            }
            UiStyle.UI_AY -> {
                R.mipmap.ydd_ui8_home_page_bt_mine_uncheck
            }
            UiStyle.UI_LL -> {
                R.mipmap.ydd_ll_ui7_home_page_bt_mine_uncheck
            }
            UiStyle.UI_HXL -> {
                R.mipmap.ydd_ui12_home_page_bt_mine_uncheck
            }
            UiStyle.UI_MY -> {
                R.mipmap.ydd_ui11_home_page_bt_mine_uncheck
            }
            UiStyle.UI_TCCL -> {
                R.mipmap.ydd_ui9_home_page_bt_mine_uncheck
            }
            UiStyle.UI_YDD -> {
                R.mipmap.ydd_ui7_home_page_bt_mine_uncheck
            }
            UiStyle.UI_FJCL -> {
                R.mipmap.ydd_fjcl_home_page_bt_mine_uncheck
            }
            UiStyle.UI_FJSL -> {
                R.mipmap.ydd_ui10_home_page_bt_mine_uncheck
            }
            else -> {
                0
            }
        }
    }

    companion object TabStyle {
        /**
         * The video tab is left out for the styles that have no video tab icon (UI_HXL, UI_FJSL).
         */
        @JvmStatic
        fun isVideoTabHidden(): Boolean = HomeTabResources().getVideoTabCheckedIcon() == 0

        /**
         * Switches on RomUtils.pageUiStyle, not ChannelFeatures.uiStyle, so the result can differ
         * from the other lookups when those two values disagree. UI_LL and UI_YDD reuse their
         * images from getHomeTopBackground, UI_HXL and UI_FJCL share one image, and the rest
         * return 0.
         */
        fun getPageBackgroundRes(): Int {
            return when (RomUtils.pageUiStyle) {
                UiStyle.UI_TCCL -> {
                    R.mipmap.ydd_bg_common_tccl2
                }
                UiStyle.UI_LL -> {
                    R.mipmap.ydd_bg_ui6_home_top
                }
                UiStyle.UI_BDXY -> {
                    R.mipmap.ydd_bg_common_bdxy
                }
                UiStyle.UI_HXL, UiStyle.UI_FJCL -> {
                    R.mipmap.ydd_bg_ui_chat_top
                }
                UiStyle.UI_YDD -> {
                    R.mipmap.ydd_bg_ui7_home_top
                }
                else -> {
                    0
                }
            }
        }

        /**
         * Also keyed on RomUtils.pageUiStyle. Only UI_FJCL and UI_HXL have an image, and UI_FJCL
         * reuses the ydd_bg_common_tccl2 image that getPageBackgroundRes gives UI_TCCL.
         */
        fun getDynamicBackgroundRes(): Int {
            return when (RomUtils.pageUiStyle) {
                UiStyle.UI_FJCL -> {
                    R.mipmap.ydd_bg_common_tccl2
                }
                UiStyle.UI_HXL -> {
                    R.mipmap.ydd_bg_ui12_dynamic_top
                }
                else -> {
                    0
                }
            }
        }

        /**
         * Reads ChannelFeatures.uiStyle, like the instance methods. Six styles have an indicator
         * image, and UI_MY, UI_BDXY, UI_FJSL and unlisted styles return 0.
         */
        fun getTabIndicatorRes(): Int {
            return when (ChannelFeatures.uiStyle) {
                UiStyle.UI_TCCL -> {
                    R.mipmap.ydd_ui9_x_tab_indicator
                }
                UiStyle.UI_HXL -> {
                    R.mipmap.ydd_ui12_x_tab_indicator
                }
                UiStyle.UI_FJCL -> {
                    R.mipmap.ydd_fjcl_x_tab_indicator
                }
                UiStyle.UI_LL -> {
                    R.mipmap.ydd_ui6_x_tab_indicator
                }
                UiStyle.UI_AY -> {
                    R.mipmap.ydd_ui8_x_tab_indicator
                }
                UiStyle.UI_YDD -> {
                    R.mipmap.ydd_ui7_x_tab_indicator
                }
                else -> {
                    0
                }
            }
        }

        /**
         * The AppSettings checks exclude one another and run in priority order: scaled-text tab,
         * then centered tab, then hidden indicator, then colored indicator. A later flag is
         * ignored whenever an earlier one is true. With no flag set, or with a null tabLayout,
         * nothing changes.
         */
        fun applyIndicatorStyle(tabLayout: XTabLayout?) {
            // Declared outside let so the centered branch can assign the cast result; it is only
            // read in that branch.
            var layoutParams: FrameLayout.LayoutParams? = null
            tabLayout?.let { layout ->
                if (AppSettings.isScaledTextTab()) {
                    // Scaled-text mode gives the indicator zero height and scales the tab text by
                    // 1.5 instead.
                    layout.setIndicatorHeight(0f)
                    layout.setTextScale(1.5f)
                } else {
                    if (AppSettings.isCenteredTab()) {
                        // Center the tabs horizontally inside a FrameLayout parent
                        val layoutParamsBak = layout.layoutParams
                        // as? yields null when the view's current params are not
                        // FrameLayout.LayoutParams. The ?. on the next line then skips the gravity
                        // write, and return@let leaves the block without changing the layout.
                        layoutParams = (layoutParamsBak as? FrameLayout.LayoutParams)
                        layoutParams?.gravity = 17
                        // The gravity change is made on the existing params object, and handing it
                        // back through setLayoutParams makes the view lay itself out again with
                        // the new params.
                        layout.setLayoutParams(layoutParams ?: return@let)
                    } else {
                        if (AppSettings.isHiddenIndicatorTab()) {
                            // Hidden-indicator mode only zeroes the indicator height and leaves
                            // the text scale alone, unlike the scaled-text branch.
                            layout.setIndicatorHeight(0f)
                        } else if (AppSettings.isColoredIndicatorTab()) {
                            // Sets the indicator to main_color, the resource getTabSelectedColor
                            // uses for unlisted styles, and its width to 12f in whatever unit
                            // XTabLayout.setIndicatorWidth takes.
                            layout.setIndicatorColor(ViewUtil.getColor(R.color.main_color))
                            layout.setIndicatorWidth(12f)
                        }
                    }
                }
            }
        }

        /**
         * True when either the custom-layout flag or the hidden-indicator flag is set.
         * applyIndicatorStyle also acts on the hidden-indicator flag, but only when the
         * scaled-text and centered flags are both false.
         */
        fun hasCustomTabStyle(): Boolean {
            return AppSettings.isCustomTabLayout() || AppSettings.isHiddenIndicatorTab()
        }

        /**
         * Returns an .svga asset file name. For UI_FJSL the choice depends on UserConfig.mSex:
         * exactly 1 picks main_item_like_chat.svga, and any other value, including 0, picks
         * main_item_like_pat.svga. UI_HXL has its own file, and all other styles share
         * heart_like.svga.
         */
        fun getAnimationAsset(): String {
            return when (ChannelFeatures.uiStyle) {
                UiStyle.UI_FJSL -> {
                    if (UserConfig.mSex == 1) {
                        "main_item_like_chat.svga"
                    } else {
                        "main_item_like_pat.svga"
                    }
                }
                UiStyle.UI_HXL -> {
                    "dasan_ui12.svga"
                }
                else -> {
                    "heart_like.svga"
                }
            }
        }
    }
}
