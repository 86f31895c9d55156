/*
 * Renders a family card on a user profile. updateFamilyInfo fills the title, name, member count,
 * description, avatar and level badge from a MyFamilyGroup, and a tap on the card goes through
 * onFamilyClicked to the family's detail page. Child views come from the inflated layout through
 * getCachedView, which stores each lookup by id in viewCache.
 */
package zyxd.ycm.live.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.chat.family.ChatNavigator
import family.FamilyLevelHelper
import app.schedule.UserSession
import app.ui.ext.ImageLoader
import app.ui.ext.StringUtils
import app.ui.ext.ViewUtil
import app.ui.ext.otherwise
import app.ui.ext.yes
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.MyFamilyGroup
import com.jaltavel.baselibrary.widget.StrokeTextView
import com.jaltavel.baselibrary.widget.round.RoundConstraintLayout
import com.jaltavel.baselibrary.widget.round.RoundTextView
import config.AppSettings
import zyxd.ycm.live.R as LiveR
import zyxd.ycm.live.data.CacheData

class PersonFamilyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {
     init {
         LayoutInflater.from(context).inflate(R.layout.ydd_include_user_person_family, this, true)
     }

    /**
     * Maps each view id to the view found for it. Ids with no view are never stored, so they are
     * searched again on each call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> getCachedView(viewId: Int): T? {
        // getOrPut is inline, so the return null inside the lambda exits getCachedView itself and
        // skips the cache insert.
        return viewCache.getOrPut(viewId) { findViewById<View>(viewId) ?: return null } as T
    }

    /**
     * A null group makes the tap do nothing.
     */
    private fun onFamilyClicked(group: MyFamilyGroup?, view: View) {
        if (group != null) {
            ChatNavigator.openFamilyDetail(group.familyId)
        }
    }

    fun updateFamilyInfo(userId:Long, group: MyFamilyGroup?) {
        AppSettings.isVariantA().yes {
            getCachedView<RoundConstraintLayout>(LiveR.id.rootContentLayout)!!.setPadding(0, 0, 0, 0)
        }

        UserSession.isCurrentUser(userId).yes {
            ViewUtil.setText(getCachedView<TextView>(LiveR.id.familyTitleTv), "我的家族")
        }.otherwise {
            ViewUtil.setText(getCachedView<TextView>(LiveR.id.familyTitleTv), "Ta的家族")
        }

        // The listener is set even when group is null. Each call replaces it with one that
        // captures the latest group.
        ViewUtil.setOnClick(this) {
            onFamilyClicked(group, it)
        }

        group?.let {
            // 设置可见性
            ViewUtil.setVisible(this, it.memberCount > 0 && CacheData.showFamily)

            // The visibility above needs both a positive member count and CacheData.showFamily, so
            // memberCount 0 hides the card. A null group leaves visibility and every field as a
            // previous call set them.
            ViewUtil.setText(getCachedView<TextView>(LiveR.id.familyNameTv), it.name)
            ViewUtil.setText(getCachedView<RoundTextView>(LiveR.id.peopleCountTv), it.memberCount)
            ViewUtil.setText(getCachedView<TextView>(LiveR.id.descTv), it.publicize)
            // The description is hidden when publicize is empty.
            ViewUtil.setVisible(getCachedView<TextView>(LiveR.id.descTv), StringUtils.isNotEmpty(it.publicize))
            ImageLoader.loadImage(
                imageView = getCachedView<ImageView>(LiveR.id.familyAvatarIv),
                url = it.icon,
                dpValue = 8f,
                placeholderRes = R.mipmap.ydd_app_ic_family_icon
            )

            getCachedView<StrokeTextView>(LiveR.id.personTv)?.text = it.lev.toString()
            // The level number shows only for lev above 0, e.g. lev 3 shows "3". The stroke color
            // and level icon are still set from FamilyLevelHelper for every lev.
            ViewUtil.setVisible(getCachedView<StrokeTextView>(LiveR.id.personTv), it.lev > 0)
            getCachedView<StrokeTextView>(LiveR.id.personTv)!!.setStrokeColor(ViewUtil.getColor(FamilyLevelHelper.levelColor(it.lev)))
            getCachedView<ImageView>(LiveR.id.levelIconIv)!!.setImageResource(FamilyLevelHelper.levelIcon(it.lev))
        }
    }
}
