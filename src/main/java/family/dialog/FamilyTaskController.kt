/*
 * Opens the family task sheet on demand, but only for family members. updateEntrance checks
 * membership and fetches the family task info. On success it splits the answer into the task list
 * and the challenge tiers, which showTasks lays out in a new dialog each time. A tap on a tier's
 * button goes to claim, which asks for the reward and marks that row claimed in place. Any failure
 * only shows the server message as a toast.
 */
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
import app.chat.family.FamilyChallengeTaskPicker
import app.chat.message.FamilyChallengeAdapter
import app.chat.message.FamilyTaskAdapter
import com.google.gson.Gson
import com.jaltavel.baselibrary.bean.FamilyChallengeTasks
import com.jaltavel.baselibrary.bean.FamilyTask
import app.api.ApiCallback
import com.jaltavel.baselibrary.utils.http.RequestManagerNew
import com.talvevio.ydd.R
import zyxd.ycm.live.utils.showToast

/**
 * The family task entrance of the family chat: members get the family's task list and its challenge
 * tiers (the getFamilyTaskInfo answer: taskList, challengeList) in a bottom sheet, where 去领取 claims
 * a reached tier's coins (getFamilyTaskReward); others are told to join first.
 */
class FamilyTaskController(private val activity: Activity) {

    /**
     * Called on each tap of the entrance. Non-members get a toast and no request is sent.
     */
    fun updateEntrance(isAddFamily: Boolean, familyId: Long) {
        if (!isAddFamily) {
            showToast(activity, "加入家族后才能参与家族任务哦")
            return
        }
        RequestManagerNew.getFamilyTask(familyId, 0, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                super.onSuccess(data, msg, code, type)
                val gson = Gson()
                // The answer is re-read through a JSON tree so that each key can be parsed as a
                // typed array. A missing key makes fromJson return null, which becomes an empty
                // list.
                val info = gson.toJsonTree(data).asJsonObject
                val tasks = gson.fromJson(info["taskList"], Array<FamilyTask>::class.java)?.toList().orEmpty()
                val tiers = gson.fromJson(info["challengeList"], Array<FamilyChallengeTasks>::class.java)?.toList().orEmpty()
                showTasks(familyId, tasks, tiers)
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                super.onFail(msg, code, type)
                showToast(activity, msg)
            }
        })
    }

    private fun showTasks(familyId: Long, tasks: List<FamilyTask>, tiers: List<FamilyChallengeTasks>) {
        // The answer can arrive after the page has started closing; in that case the sheet is not
        // shown at all.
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
                // Only the top two corners are rounded, because the sheet sits on the bottom edge.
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
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The challenge heading reads tiers[0], so it is added only when there is at least one
        // tier. With no tiers, the list below is simply empty.
        if (tiers.isNotEmpty()) root.addView(TextView(activity).apply {
            // the current tier: the highest one to claim, else the next one to reach
            text = "家族挑战 · 当前：" + FamilyChallengeTaskPicker.pickTaskByScore(tiers, tiers[0].completeScore).title
            typeface = Typeface.DEFAULT_BOLD
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(Color.parseColor("#FF222222"))
        })
        root.addView(RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = FamilyChallengeAdapter().also { challenges ->
                challenges.setList(tiers)
                // Only taps on a row's btn view reach the listener. They carry the row position,
                // which claim uses as the tier index.
                challenges.addChildClickViewIds(R.id.btn)
                challenges.setOnItemChildClickListener { _, _, position -> claim(familyId, challenges, position) }
            }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.setContentView(root)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
    }

    /** 去领取 on a reached tier: its coins are paid once, then the tier shows 已领取. */
    private fun claim(familyId: Long, challenges: FamilyChallengeAdapter, position: Int) {
        // Only status 1 can be claimed; taps on tiers in any other status send nothing. After a
        // successful claim the row holds 2, so a later tap is ignored.
        if (challenges.data[position].status != 1) return
        // The request gets the row position. Since the tiers are shown in the order of
        // challengeList, this is the tier's place in that answer.
        RequestManagerNew.getFamilyTaskReward(familyId, position, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                super.onSuccess(data, msg, code, type)
                showToast(activity, msg)
                // The tier is updated locally rather than fetched again. notifyItemChanged rebinds
                // just that row so it shows as claimed.
                challenges.data[position].status = 2
                challenges.notifyItemChanged(position)
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                super.onFail(msg, code, type)
                showToast(activity, msg)
            }
        })
    }
}
