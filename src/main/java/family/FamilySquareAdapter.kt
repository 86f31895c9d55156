/*
 * Binds family square entries into list rows, with a bdxy-styled or plain layout chosen once per
 * adapter from AppSettings.isBdxyStyle. convert passes each row to bindFamilyItem. bindFamilyItem
 * fills level, name, description, member count and a score line, loads the avatar and frame
 * images, styles the join button from applyButtonStatus and fills the medal panel. viewType, fixed
 * at construction, decides whether the score line shows the weekly or the daily value. The bdxy
 * flag is read again on every bind to decide highlighting and button colors.
 */
package family

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.FamilySquareResponse
import com.jaltavel.baselibrary.widget.round.RoundTextView
import config.AppSettings
import app.ui.ext.colorOf
import app.ui.ext.highlight
import app.ui.ext.isEmptyStr
import app.ui.ext.loadImage
import app.ui.ext.setContentText
import app.ui.ext.showIf
import app.util.AppHelper
import app.util.ViewHelper
import zyxd.ycm.live.ui.family.square.FamilyLevelView
import zyxd.ycm.live.ui.family.square.FamilyMedalPanel

class FamilySquareAdapter(private val viewType: Int) :
    BaseQuickAdapter<FamilySquareResponse, BaseViewHolder>(FamilySquareAdapter.getLayoutRes()) {

    companion object {
        fun getLayoutRes(): Int {
            return if (AppSettings.isBdxyStyle()) R.layout.ydd_holder_item_family_square_bdxy else R.layout.ydd_holder_item_family_square
        }
    }

    override fun convert(helper: BaseViewHolder, item: FamilySquareResponse) {
        bindFamilyItem(helper, item)
    }

    protected fun bindFamilyItem(holder: BaseViewHolder, item: FamilySquareResponse) {
        holder.getView<FamilyLevelView>(R.id.levelView).setLevel(item.lev)
        holder.setText(R.id.familyNameTv, item.name)
        holder.setText(R.id.descTv, item.publicize)
        // The description text is still set, but the view is hidden when publicize is empty.
        holder.setGone(R.id.descTv, item.publicize.isEmptyStr())
        holder.setText(R.id.peopleCountTv, item.memberCount.toString() + "人")

        // viewType 3 shows weekScore, and any other value shows dayScore. In bdxy style only the
        // number is highlighted: a weekScore of 120 colors just "120" after the label.
        if (viewType == 3) {
            if (AppSettings.isBdxyStyle()) {
                holder.setText(
                    R.id.expTv, ("周威望值:" + item.weekScore).highlight(
                        arrayOf(item.weekScore.toString()),
                        colorRes = R.color.color_888888
                    )
                )
            } else {
                holder.setText(R.id.expTv, "周威望值:" + item.weekScore)
            }
        } else {
            if (AppSettings.isBdxyStyle()) {
                holder.setText(
                    R.id.expTv, ("日威望值:" + item.dayScore).highlight(
                        arrayOf(item.dayScore.toString()),
                        colorRes = R.color.color_888888
                    )
                )
            } else {
                holder.setText(R.id.expTv, "日威望值:" + item.dayScore)
            }
        }
        holder.getView<ImageView>(R.id.familyAvatarIv).let {
            when {
                // An empty icon uses the bundled family icon directly. Otherwise loadImage applies
                // an 8f corner radius and uses the same icon as its placeholder.
                item.icon.isEmptyStr() -> {
                    it.setImageResource(R.mipmap.ydd_app_ic_family_icon)
                }

                else -> {
                    it.loadImage(item.icon, 8f, R.mipmap.ydd_app_ic_family_icon)
                }
            }
        }
        holder.getView<ImageView>(R.id.familyFrameIv).let {
            // The literal "default_head" means no frame, and resource 0 clears any frame left from
            // a recycled row. Other values are turned into a url by AppHelper.getFrameUrl and
            // loaded without a placeholder.
            val headIconEmpty = item.familyHeadIcon == "default_head"
            if (!headIconEmpty) {
                val bor = AppHelper.getFrameUrl(item.familyHeadIcon)
                it.loadImage(bor, placeholder = 0)
            } else {
                it.setImageResource(0)
            }
        }
        holder.getView<RoundTextView>(R.id.joinTv).let { joinTV ->
            ViewHelper.setCompoundLeftIcon(joinTV, 0)
            joinTV.delegate.setStrokeColor(colorOf(R.color.transparent))
            // Status 0 shows a join button with a gradient and 1 shows the applied label, grey in
            // bdxy style and tinted main color otherwise. 2 shows the enter-chat label on white
            // with a main-color stroke. Any other value gets only the reset above.
            when (item.applyButtonStatus) {
                0 -> {
                    if (!AppSettings.isBdxyStyle()) {
                        ViewHelper.setCompoundLeftIcon(joinTV, R.mipmap.ydd_app_ic_family_add)
                    }
                    joinTV.setTextColor(colorOf(R.color.white))
                    joinTV.setContentText("加入")
                    joinTV.delegate.setGradientColors(
                        intArrayOf(
                            colorOf(R.color.main_color_btn2), colorOf(R.color.main_color_btn)
                        )
                    )
                }

                1 -> {
                    joinTV.setContentText("已申请")
                    if (AppSettings.isBdxyStyle()) {
                        joinTV.setTextColor(colorOf(R.color.white))
                        joinTV.delegate.setGradientColors(
                            intArrayOf(
                                colorOf(R.color.color_BBBBBB), colorOf(R.color.color_BBBBBB)
                            )
                        )
                    } else {
                        joinTV.setTextColor(colorOf(R.color.main_color))
                        joinTV.delegate.setGradientColors(
                            intArrayOf(
                                colorOf(R.color.main_color_t10),
                                colorOf(R.color.main_color_t10)
                            )
                        )
                    }
                }

                2 -> {
                    joinTV.setTextColor(colorOf(R.color.main_color))
                    joinTV.setContentText("进入聊天")
                    joinTV.delegate.setGradientColors(
                        intArrayOf(
                            colorOf(R.color.white), colorOf(R.color.white)
                        )
                    )
                    joinTV.delegate.setStrokeColor(colorOf(R.color.main_color))
                }
            }
        }


        holder.getView<FamilyMedalPanel>(R.id.medalPanel).let {
            // Taps on a medal item call performClick on the row, so they act like a tap on the row
            // itself. The listener is set again on every bind.
            it.adapter.setOnItemClickListener { _, _, _ ->
                holder.itemView.performClick()
            }
            it.setMedals(item.medalList)

            // The medal panel is shown only when medalList is neither null nor empty.
            holder.getView<View>(R.id.medalPanelCover).let { _ ->
                it.showIf(!item.medalList.isNullOrEmpty())
            }
        }
    }
}
