// Stands in for the Kotlin Android Extensions synthetic accessors (kotlinx.android.synthetic.main.ydd_dialog_memorial_gift_send.*); the compiler plugin can't be used here.
package kotlinx.android.synthetic.main.ydd_dialog_memorial_gift_send

import android.app.Dialog
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jaltavel.baselibrary.widget.round.RoundTextView
import com.talvevio.ydd.R
import kotlinx.android.synthetic.main.SyntheticViews

val Dialog.giftIv get() = SyntheticViews.find<ImageView>(this, R.id.giftIv)
val Dialog.giftNameTv get() = SyntheticViews.find<TextView>(this, R.id.giftNameTv)
val Dialog.descTv get() = SyntheticViews.find<TextView>(this, R.id.descTv)
val Dialog.achieveTv get() = SyntheticViews.find<TextView>(this, R.id.achieveTv)
val Dialog.priceTv get() = SyntheticViews.find<TextView>(this, R.id.priceTv)
val Dialog.giftCuntTv get() = SyntheticViews.find<TextView>(this, R.id.giftCuntTv)
val Dialog.giftSendLayout get() = SyntheticViews.find<LinearLayout>(this, R.id.giftSendLayout)
val Dialog.giftNumLayout get() = SyntheticViews.find<LinearLayout>(this, R.id.giftNumLayout)
val Dialog.giftNumTv get() = SyntheticViews.find<TextView>(this, R.id.giftNumTv)
val Dialog.giftSendTv get() = SyntheticViews.find<RoundTextView>(this, R.id.giftSendTv)
