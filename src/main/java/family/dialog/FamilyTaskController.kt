package family.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.FamilyTaskAdapter
import com.google.gson.Gson
import com.jaltavel.baselibrary.bean.FamilyTask
import app.api.ApiCallback
import com.jaltavel.baselibrary.utils.http.RequestManagerNew
import com.talvevio.ydd.R
import zyxd.ycm.live.utils.showToast

/**
 * The family task entrance of the family chat: members get the family's task list (the
 * getFamilyTaskInfo answer, a FamilyTask array) in a bottom sheet; others are told to join first.
 */
class FamilyTaskController(private val activity: Activity) {

    fun updateEntrance(isAddFamily: Boolean, familyId: Long) {
        if (!isAddFamily) {
            showToast(activity, "加入家族后才能参与家族任务哦")
            return
        }
        RequestManagerNew.getFamilyTask(familyId, 0, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                super.onSuccess(data, msg, code, type)
                val gson = Gson()
                val tasks = gson.fromJson(gson.toJson(data), Array<FamilyTask>::class.java)?.toList().orEmpty()
                showTasks(tasks)
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                super.onFail(msg, code, type)
                showToast(activity, msg)
            }
        })
    }

    private fun showTasks(tasks: List<FamilyTask>) {
        if (activity.isFinishing) return
        val density = activity.resources.displayMetrics.density
        val dialog = Dialog(activity, R.style.theme_dialog)
        val root = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            val pad = (16 * density).toInt()
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                val r = 16 * density
                cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
            }
        }
        root.addView(TextView(activity).apply {
            text = "家族任务"
            gravity = Gravity.CENTER
            typeface = Typeface.DEFAULT_BOLD
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            setTextColor(Color.parseColor("#FF222222"))
        })
        root.addView(RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = FamilyTaskAdapter().also { it.setList(tasks) }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (400 * density).toInt()))
        dialog.setContentView(root)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
    }
}
