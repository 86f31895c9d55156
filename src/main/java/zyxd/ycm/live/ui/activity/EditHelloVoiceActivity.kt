/*
 * Manages the user's voice greetings. The list comes from the manager's config field a1. A touch
 * listener on the record button turns press and release into starting and stopping the manager's
 * recorder. A press first checks the permitted flag; until a permission result sets it, a press
 * only asks for the microphone. On release the length is measured from recordStart, and the take
 * is either uploaded or rejected.
 */
package zyxd.ycm.live.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HelloHiAdapter2
import app.chat.EditHelloManager
import app.api.ApiCallback
import app.util.AppHelper
import app.util.ErrorToast
import app.util.LogUtil
import app.util.PermissionHelper
import com.jaltavel.baselibrary.bean.DelHelloContentRequest
import com.jaltavel.baselibrary.bean.UserHelloContentVoV3
import com.talvevio.ydd.R
import util.NetworkUtil
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil

/**
 * 语音招呼 (MFGT.gotoEditHelloVoiceAt): the user's voice greetings (myHelloContentCfg a1) and a
 * hold-to-record button (EditHelloManager recorder, microphone permission); releasing uploads the
 * take with its length in seconds (uploadVoice, type 1). Takes under 1 s are dropped. Long press
 * on a row deletes it; a tap chooses it as the voice HelloDialog sends first (bindInvite).
 */
class EditHelloVoiceActivity : BasePage() {
    private val TAG = "自定义招呼--语音招呼页面"
    private val editHelloManager = EditHelloManager()
    private val helloList: MutableList<UserHelloContentVoV3> = ArrayList()
    /**
     * The cast lets the adapter take the greeting list as a list of Any; it is the same object
     * that loadList refills.
     */
    private val adapter by lazy { HelloHiAdapter2(helloList as MutableList<Any>, 1) }
    /**
     * Wall-clock time of the last press that started a recording.
     */
    private var recordStart = 0L
    /**
     * Starts false each time the page opens, so the first press always goes through
     * requestPermissions.
     */
    private var permitted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_edit_hello_voice)
        AppUtil.initBackView(this, "语音招呼", 0, false, null)
        val list = findViewById<RecyclerView>(R.id.helloVoiceRl)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            editHelloManager.bindInvite(this, helloList[position].a, object : ApiCallback() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) = loadList()
            })
        }
        adapter.setOnItemLongClickListener { _, _, position ->
            if (AppHelper.passedIntervalI(1000)) {
                val request = DelHelloContentRequest(CacheData.mUserId, helloList[position].a, 0)
                editHelloManager.delHelloContent(this, request) { loadList() }
            }
            true
        }
        editHelloManager.initMediaManager(this)
        bindRecordButton()
        loadList()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindRecordButton() {
        val button = findViewById<TextView>(R.id.helloVoiceRecord)
        button.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (!permitted) {
                        // A callback code of 1 counts as granted, and any other code keeps
                        // recording off. The press is consumed without recording, so the user must
                        // press again.
                        PermissionHelper.requestPermissions(this, { code -> permitted = code == 1 },
                            Manifest.permission.RECORD_AUDIO)
                        return@setOnTouchListener true
                    }
                    // The start time is taken before startRecord, so the measured length includes
                    // the recorder's start-up.
                    recordStart = System.currentTimeMillis()
                    button.text = "松开结束录音"
                    editHelloManager.startRecord(this)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // A release with no active recording does nothing, such as the release after a
                    // press that only asked for permission.
                    if (!editHelloManager.isRecording) return@setOnTouchListener true
                    button.text = "按住录音"
                    // Integer division rounds down: a 1900 ms hold gives 1 and is kept, and a 950
                    // ms hold gives 0 and is dropped.
                    val seconds = ((System.currentTimeMillis() - recordStart) / 1000).toInt()
                    // The recorder stops before the length check, so a take that is too short
                    // still ends.
                    editHelloManager.stopRecord(this, null)
                    if (seconds < 1) {
                        ErrorToast.showError("录音时间太短")
                    } else {
                        LogUtil.log(TAG + "录音时长= " + seconds)
                        // Only the whole seconds reach the upload, and the list reloads once the
                        // upload reports back.
                        editHelloManager.uploadVoice(this, seconds) { loadList() }
                    }
                }
            }
            // Each touch event is consumed, so the button never runs its own click handling.
            true
        }
    }

    private fun loadList() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // Same loader as the text page, but with 1 as the second argument and a1 in place of
            // c1.
            editHelloManager.showErrorView(this, 0, 1, helloList) { loadList() }
            return
        }
        editHelloManager.myHelloContentCfg {
            helloList.clear()
            editHelloManager.getHelloContentCfg()?.a1?.let { helloList.addAll(it) }
            adapter.notifyDataSetChanged()
            editHelloManager.showErrorView(this, 1, 1, helloList, null)
        }
    }

    override fun onDestroy() {
        // Releases the manager's player before the page goes.
        editHelloManager.releasePlayer()
        super.onDestroy()
    }
}
