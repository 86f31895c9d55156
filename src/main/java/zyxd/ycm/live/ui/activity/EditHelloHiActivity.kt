/*
 * Manages the user's text greetings through an EditHelloManager. loadList fetches the greeting
 * config and refills helloList from c1. Each add, edit, delete or selection reloads the list when
 * the manager reports back. A single input field serves both new and edited texts, and the editing
 * field decides which request save sends. onDestroy releases the manager's player.
 */
package zyxd.ycm.live.ui.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HelloHiAdapter
import app.chat.EditHelloManager
import app.api.ApiCallback
import app.util.AppHelper
import app.util.ErrorToast
import app.util.LogUtil
import com.jaltavel.baselibrary.bean.AddHelloContentRequest
import com.jaltavel.baselibrary.bean.DelHelloContentRequest
import com.jaltavel.baselibrary.bean.EditHelloContentRequest
import com.jaltavel.baselibrary.bean.UserHelloContentVoV3
import com.talvevio.ydd.R
import util.NetworkUtil
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil

/**
 * 文字招呼 (MFGT.gotoEditHelloHiAt, extras isHand and autoInput = open the keyboard at once): the
 * user's text greetings (myHelloContentCfg c1) in HelloHiAdapter; a new text is added as type 2;
 * a row's edit button loads its text into the input, and saving edits it in place
 * (editHelloContent); a tap on a row chooses it as the text HelloDialog sends first (bindInvite).
 */
class EditHelloHiActivity : BasePage() {
    private val TAG = "自定义招呼--文字招呼页面"
    private val editHelloManager = EditHelloManager()
    private val helloList: MutableList<UserHelloContentVoV3> = ArrayList()
    /**
     * Lazy, so it is built on first use in onCreate, around the same helloList object that
     * loadList refills in place.
     */
    private val adapter by lazy { HelloHiAdapter(helloList, false) }
    /**
     * The row being edited, or null when the input holds a new greeting; the edit button sets it
     * and save clears it.
     */
    private var editing: UserHelloContentVoV3? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_edit_hello_hi)
        AppUtil.initBackView(this, "文字招呼", 0, false, null)
        LogUtil.log(TAG + "isHand= " + intent.getBooleanExtra("isHand", false))
        val list = findViewById<RecyclerView>(R.id.helloHiRl)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.helloHiEdit) {
                // The position indexes helloList directly, so the adapter's rows must be in the
                // same order as the list.
                editing = helloList[position]
                val input = findViewById<EditText>(R.id.helloHiInput)
                input.setText(editing?.c)
                input.setSelection(input.text.length)
                showKeyboard(input)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            editHelloManager.bindInvite(this, helloList[position].a, object : ApiCallback() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) = loadList()
            })
        }
        adapter.setOnItemLongClickListener { _, _, position ->
            if (AppHelper.passedIntervalI(1000)) delete(helloList[position], null)
            true
        }
        findViewById<TextView>(R.id.helloHiSave).setOnClickListener { save() }
        if (intent.getBooleanExtra("autoInput", false)) {
            showKeyboard(findViewById(R.id.helloHiInput))
        }
        loadList()
    }

    private fun showKeyboard(input: EditText) {
        input.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun save() {
        val input = findViewById<EditText>(R.id.helloHiInput)
        val text = input.text.toString().trim()
        if (TextUtils.isEmpty(text)) {
            ErrorToast.showError("请输入招呼内容")
            return
        }
        // The one-second gate comes after the empty check, so an empty save still shows its toast.
        if (!AppHelper.passedIntervalI(1000)) return
        // Built before the branch but used only when adding; the 2 and the three zeros go
        // unchanged to addHelloContent.
        val add = AddHelloContentRequest(CacheData.mUserId, 2, text, 0, 0, 0)
        // The editing row is read and cleared, and the input emptied, before any request, so the
        // page is ready for a new text however the request ends.
        val old = editing
        editing = null
        input.setText("")
        if (old != null) {
            // An edit keeps the row's id a and replaces only its text.
            editHelloManager.editHelloContent(this, EditHelloContentRequest(CacheData.mUserId, old.a, text)) { loadList() }
        } else {
            editHelloManager.addHelloContent(this, add) { loadList() }
        }
    }

    /**
     * Deletes by the row's id; a non-null then replaces the usual reload. Every call in this class
     * passes null, so a delete here always reloads.
     */
    private fun delete(item: UserHelloContentVoV3, then: (() -> Unit)?) {
        val request = DelHelloContentRequest(CacheData.mUserId, item.a, 0)
        editHelloManager.delHelloContent(this, request) {
            if (then != null) then() else loadList()
        }
    }

    private fun loadList() {
        // When offline, the error view gets status 0 and a retry that calls loadList again; the
        // list stays as it was.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            editHelloManager.showErrorView(this, 0, 0, helloList) { loadList() }
            return
        }
        editHelloManager.myHelloContentCfg {
            // The list is cleared inside the callback, so old rows stay on screen until new data
            // arrives. A missing config or a missing c1 leaves the list empty.
            helloList.clear()
            editHelloManager.getHelloContentCfg()?.c1?.let { helloList.addAll(it) }
            adapter.notifyDataSetChanged()
            // Same call as the offline branch, but with status 1, the refreshed list and no retry.
            editHelloManager.showErrorView(this, 1, 0, helloList, null)
        }
    }

    override fun onDestroy() {
        editHelloManager.releasePlayer()
        super.onDestroy()
    }
}
