// Stands in for the Kotlin Android Extensions synthetic accessors (kotlinx.android.synthetic.main.activity_single_chat.*); the compiler plugin can't be used here.
package kotlinx.android.synthetic.main.activity_single_chat

import android.app.Activity
import android.widget.TextView
import com.talvevio.ydd.R
import kotlinx.android.synthetic.main.SyntheticViews
import zyxd.fish.chat.gift.GiftPanel
import zyxd.fish.chat.gift.WishPanel
import zyxd.fish.chat.widget.ChatFaceLayout
import zyxd.fish.chat.widget.ChatInputLayout
import zyxd.fish.chat.widget.ChatMessageLayout
import zyxd.fish.chat.widget.ChatMoreLayout
import zyxd.fish.chat.widget.ChatOperationLayout
import zyxd.fish.chat.widget.ChatToolBar
import zyxd.fish.chat.widget.QuickHelloLayout

/**
 * Each read runs findViewById again, whereas the plugin's generated accessors cache a found view
 * per activity and look it up only once.
 */
val Activity.toolbar get() = SyntheticViews.find<ChatToolBar>(this, R.id.toolbar)
val Activity.intimacyTipsTv get() = SyntheticViews.find<TextView>(this, R.id.intimacyTipsTv)
val Activity.msgLayout get() = SyntheticViews.find<ChatMessageLayout>(this, R.id.msgLayout)
val Activity.mChatOperationLayout get() = SyntheticViews.find<ChatOperationLayout>(this, R.id.mChatOperationLayout)
val Activity.mQuickHelloLayout get() = SyntheticViews.find<QuickHelloLayout>(this, R.id.mQuickHelloLayout)
val Activity.inputLayout get() = SyntheticViews.find<ChatInputLayout>(this, R.id.inputLayout)
val Activity.faceView get() = SyntheticViews.find<ChatFaceLayout>(this, R.id.faceView)
val Activity.moreLayout get() = SyntheticViews.find<ChatMoreLayout>(this, R.id.moreLayout)
val Activity.mGiftPanel get() = SyntheticViews.find<GiftPanel>(this, R.id.mGiftPanel)
val Activity.mWishPanel get() = SyntheticViews.find<WishPanel>(this, R.id.mWishPanel)
