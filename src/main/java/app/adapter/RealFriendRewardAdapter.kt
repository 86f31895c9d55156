/*
 * Binds rows of the real-friend reward task list from TaskInfo items, using the same layout and
 * flow as the daily reward list: title, description, reward amount, icon and a state-driven action
 * button, then child click registration. It clears the title and sets the gift placeholder when
 * those values are blank, so a recycled row shows no earlier title or image. It reads the sex flag
 * from CacheData.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.TaskInfo
import app.util.ImageLoader2
import app.util.LogUtil
import app.util.AppHelper
import app.util.ViewHelper
import app.view.ViewBgUtils
import zyxd.ycm.live.data.CacheData

class RealFriendRewardAdapter(data: MutableList<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.ydd_reward_check_in_task_item_view, data) {

    /**
     * Parses "type:amount": "5:30" becomes "+30 金币" and "4:8" becomes "+8 钻石". Only text
     * containing 钻石 switches to blue with the diamond icon, so VIP rewards and unrecognised types,
     * which produce empty text, keep the coin colour and icon.
     */
    private fun bindRewardText(view: TextView, reward: String) {
        val rewardData = reward.split(":")
        if (rewardData.size == 2) {
            val text = when (rewardData[0]) {
                "1", "3", "5" -> {
                    "+${rewardData[1]} 金币"
                }
                "4" -> {
                    "+${rewardData[1]} 钻石"
                }
                "6" -> {
                    "+${rewardData[1]} 天VIP"
                }
                else -> {
                    ""
                }
            }
            view.text = text
            if (text.contains("钻石")) {
                ViewBgUtils.setTextColor(view, context.resources.getColor(R.color.color_366CFD))
                ViewHelper.setLeftIcon(view, R.mipmap.ydd_app_ic_like_diamond, 2)
            } else {
                ViewBgUtils.setTextColor(view, context.resources.getColor(R.color.color_F8BD5A))
                ViewHelper.setLeftIcon(view, R.mipmap.ydd_app_ic_like_coin, 2)
            }

        } else {
            // A string without exactly one colon hides the amount view, overriding the VISIBLE
            // that bindTask set just before.
            view.setVisibility(View.GONE)
        }
    }

    private val viewType = 3
    protected fun bindTask(holder: BaseViewHolder, item: TaskInfo) {
        // Local helper that captures holder. It always targets rewardTaskDoTv and resolves the
        // colour resource through the adapter context.
        fun bindButton(text: String, @ColorRes color: Int, @DrawableRes bg: Int) {
            val textView = holder.getView<TextView>(R.id.rewardTaskDoTv)
            textView.text = text
            ViewBgUtils.setTextColor(textView, context.resources.getColor(color))
            ViewBgUtils.setBackgroundRes(textView, bg)
        }

        LogUtil.d("每日奖励-真实交友：convert $item")
        val taskName = holder.getView<TextView>(R.id.reward_task_title)
        if (!item.b.isNullOrBlank()) {
            taskName.text = item.b
        } else {
            // Cleared explicitly so a recycled row never keeps an earlier title.
            taskName.text = ""
        }

        if (item.label.isNullOrEmpty().not()) {
            ViewHelper.setLeftIcon(taskName, R.mipmap.ydd_app_ic_question_mark_black, 2)
        } else {
            ViewHelper.setLeftIconDrawable(taskName, null, 2)
        }

        val gold = holder.getView<TextView>(R.id.reward_task_gold)
        val desc = holder.getView<TextView>(R.id.reward_task_desc)

        if (item.c.isNullOrEmpty().not()) {
            desc.visibility = View.VISIBLE
            desc.text = item.c
        } else {
            desc.visibility = View.GONE
        }

        if (item.d.isNullOrEmpty().not()) {
            gold.visibility = View.VISIBLE
            bindRewardText(gold, item.d!!)
        } else {
            gold.visibility = View.GONE
        }

        if (!item.h.isNullOrBlank()) {
            ImageLoader2.loadImageWithPlaceholder(
                holder.getView<ImageView>(R.id.reward_task_icon),
                item.h,
                R.mipmap.ydd_lib_iv_bg_tv_gift_default
            )
        } else {
            // Without an icon URL the gift placeholder is set directly, replacing any image loaded
            // for an earlier item.
            holder.getView<ImageView>(R.id.reward_task_icon)
                .setImageResource(R.mipmap.ydd_lib_iv_bg_tv_gift_default)
        }

        // Default button text when m is empty: the gold string when CacheData.mSex is 1, otherwise
        // the diamond string. State 2 ignores it.
        val getStr = if (item.m.isNullOrEmpty()) {
            LogUtil.d("任务列表---按钮文案为空= " + item.m)
            val resId = if (CacheData.mSex == 1) {
                R.string.daily_get_gold
            } else {
                R.string.daily_get_diamond
            }
            AppHelper.getStringRes(resId)
        } else {
            item.m.toString()
        }

        // Only states 0, 1 and 2 restyle the button; any other value leaves its text and style
        // unchanged.
        when (item.g) {
            0 -> {
                LogUtil.i("真实交友列表 去完成 " + item.g)
                bindButton(getStr, R.color.main_color, R.drawable.ydd_reward_btn_get_bg)
            }
            1 -> {
                LogUtil.i("真实交友列表 领取 " + item.g)
                bindButton(getStr, R.color.white, R.drawable.ydd_reward_btn_get_gold_bg)
            }
            2 -> {
                LogUtil.i("真实交友列表 已完成 " + item.g)
                val mTextConfirm = AppHelper.getStringRes(R.string.daily_reward_finish)
                bindButton(
                    mTextConfirm,
                    R.color.main_color_default,
                    R.drawable.ydd_reward_btn_finish_bg
                )
            }
        }

        // Registers the button and title ids, then binds the adapter's click listeners to this
        // holder, so both views report child clicks.
        addChildClickViewIds(R.id.rewardTaskDoTv, R.id.reward_task_title)
        bindViewClickListener(holder, R.id.rewardTaskDoTv)
        bindViewClickListener(holder, R.id.reward_task_title)
    }

    /**
     * Items are cast to TaskInfo, so any other type in the data throws ClassCastException.
     */
    override fun convert(holder: BaseViewHolder, item: Any) = bindTask(holder, item as TaskInfo)
}
