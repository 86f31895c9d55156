/*
 * Binds each online family member to a row built from ChatFamilyOnlineLayout's layout. The user
 * icon is loaded into the avatar view with the current avatar style when styling is enabled in
 * settings, otherwise with a plain load that skips the cache.
 */
package app.popup

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.FamilyOnlineItem
import app.ui.ext.ImageLoader
import config.AppSettings
import app.util.AppConfig
import zyxd.fish.chat.R
import zyxd.fish.chat.widget.ChatFamilyOnlineLayout

class FamilyOnlineAdapter : BaseQuickAdapter<FamilyOnlineItem, BaseViewHolder>(
    ChatFamilyOnlineLayout.layoutRes()
) {
    override fun convert(holder: BaseViewHolder, item: FamilyOnlineItem) {
        // Rows whose layout has no avatar view are left as they are.
        holder.getViewOrNull<ImageView>(R.id.avatar)?.let {
            if(AppSettings.useAvatarStyle()){
                ImageLoader.loadStyledImage(it, item.userIcon, AppConfig.currentAvatarStyle)
            }else {
                ImageLoader.loadImage(it, item.userIcon, useCache = false)
            }
        }
    }
}
