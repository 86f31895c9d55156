// Stands in for the Kotlin Android Extensions synthetic accessors (kotlinx.android.synthetic.main.ydd_fragment_vip_member_tag.*); the compiler plugin can't be used here.
package kotlinx.android.synthetic.main.ydd_fragment_vip_member_tag

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.talvevio.ydd.R
import kotlinx.android.synthetic.main.SyntheticViews

val Fragment.vip_member_tag_rl get() = SyntheticViews.find<RecyclerView>(this, R.id.vip_member_tag_rl)
val Fragment.vip_center_tag_tip get() = SyntheticViews.find<TextView>(this, R.id.vip_center_tag_tip)
