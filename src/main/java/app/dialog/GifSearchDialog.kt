/*
 * Shows a GIF search screen over the activity and hands the actual searching to the activity, if
 * it implements ChatPageCallback. A search, a history chip tap or a load-more request calls
 * onInputChange with the trimmed query and the current page. The host answers through showResult,
 * which fills or extends the grid and advances the page. Every search is saved to GifSearchHistory
 * and the history chips are rebuilt. Tapping a GIF passes it to the host, clears the query and
 * closes the dialog.
 */
package app.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FaceGifAdapter
import base.BaseDialog
import app.cache.LayoutManagers
import app.ui.ext.StringUtils
import app.ui.ext.ViewUtil
import app.ui.ext.handle
import app.ui.ext.or
import app.util.AppHelper
import chat.ui.ChatPageCallback
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.jaltavel.baselibrary.bean.EmoteHotImgData
import com.jaltavel.baselibrary.widget.QMUIFloatLayout
import family.dialog.GifSearchHistory
import zyxd.fish.chat.R

class GifSearchDialog(private val activity: Activity) : BaseDialog(activity) {

    private var searchInput: EditText? = null
    private var historyLayout: QMUIFloatLayout? = null
    private val adapter = FaceGifAdapter(R.layout.ydd_holder_item_face_gif)
    private var noDataView: View? = null
    /**
     * Next page to request; starts at 1 and is bumped by showResult only when a page came back
     * non-empty.
     */
    private var page = 1
    private var refreshLayout: SmartRefreshLayout? = null

    override fun getLayoutId(): Int = R.layout.ydd_dialog_gif_search

    override fun initViews() {
        findViewById<View>(R.id.backIv).setOnClickListener { onBackClick(it) }
        findViewById<View>(R.id.topLayout).setOnClickListener { onTopLayoutClick(it) }
        historyLayout = findViewById(R.id.searchHistoryLayout)
        // Pull-to-refresh stays off, and load-more stays off until showResult gets a non-empty
        // page, so the footer cannot ask for page 2 before page 1 exists.
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.apply {
            setEnableRefresh(false)
            setEnableLoadMore(false)
            setRefreshFooter(ClassicsFooter(context))
            setOnLoadMoreListener { onRefreshRequest(it) }
        }
        noDataView = findViewById(R.id.noDataTv)
        searchInput = findViewById(R.id.searchInput)
        val inputClearIv = findViewById<ImageView>(R.id.inputClearIv)
        ViewUtil.setClickListener(inputClearIv) { clearInput(it) }
        searchInput?.setOnEditorActionListener { v, actionId, event -> onSearchAction(v, actionId, event) }
        searchInput?.let {
            // Emptying the field, by typing or by the clear icon, drops the current results and
            // page, so a later search starts again from page 1.
            ViewUtil.addTextChangedListener(it) { s ->
                val isEmptyString = (s?.length ?: 0) == 0
                ViewUtil.setVisible(inputClearIv, isEmptyString.not())
                if (isEmptyString) {
                    resetSearch()
                }
            }
        }
        findViewById<RecyclerView>(R.id.searchListView).apply {
            layoutManager = LayoutManagers.createGridLayoutManager(this@GifSearchDialog.context, 4)
            adapter = this@GifSearchDialog.adapter
        }.also {
            // The listener is attached to the dialog's own adapter, which is the same instance the
            // grid was given just above.
            adapter.setOnItemClickListener(::onGifItemClick)
        }
        setOnShowListener(::onDialogShow)
        refreshHistory()
    }

    override fun isOutsideCancelable(): Boolean {
        return true
    }

    /**
     * Public so the host can also clear results; it disables load-more until a new non-empty page
     * arrives.
     */
    fun resetSearch() {
        adapter.setList(emptyList())
        refreshLayout?.setEnableLoadMore(false)
        page = 1
    }

    private fun search() {
        // Resetting first makes page 1 the page sent below, and resetNoMoreData lifts a "no more
        // data" state left by the previous query.
        resetSearch()
        refreshLayout?.resetNoMoreData()
        val input = searchInput?.text?.trim()?.toString() ?: ""
        getHostCallback()?.onInputChange(input, page)
        GifSearchHistory.add(input)
        refreshHistory()
    }

    /**
     * Called by the host with the results for the page last requested. Page 1 replaces the list,
     * and later pages are appended. For example, 20 items at page 1 replace the grid, enable
     * load-more and set page to 2. An empty reply for page 2 appends nothing, marks the footer "no
     * more data", keeps page at 2 and leaves the empty hint hidden.
     */
    fun showResult(dataList: MutableList<EmoteHotImgData>?) {
        if (page>1) {
            dataList?.let { adapter.addData(it) }
        } else {
            adapter.setList(dataList)
        }
        val haveNoFace = dataList.isNullOrEmpty()
        val haveFace = haveNoFace.not()
        val searchInputStr = searchInput?.text?.trim()?.toString() ?: ""
        // the empty hint only shows for a typed query without results on the first page
        if (StringUtils.hasText(searchInputStr) && !haveFace && page<=1) {
            ViewUtil.show(noDataView)
        } else {
            ViewUtil.hide(noDataView)
        }
        // A non-empty page re-enables load-more and ends the spinner; an empty one ends loading
        // with the no-more-data state.
        haveFace.handle {
            refreshLayout?.setEnableLoadMore(true)
            refreshLayout?.finishLoadMore()
        }.or {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        }
        if (haveFace) {
            page += 1
        }
    }

    /**
     * Null when the activity does not implement ChatPageCallback, in which case searches,
     * load-more and GIF taps reach no one.
     */
    private fun getHostCallback(): ChatPageCallback? {
        return activity as? ChatPageCallback
    }

    private fun clearInput(v: View?) {
        searchInput?.setText("")
    }

    private fun onSearchAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search()
            hideKeyboard()
        }
        // Returning true consumes every editor action, not only the search key.
        return true
    }

    private fun onBackClick(view: View) {
        hideKeyboard()
        dismiss()
    }

    private fun onTopLayoutClick(view: View) {
        hideKeyboard()
        dismiss()
    }

    private fun onGifItemClick(adapter: BaseQuickAdapter<*, *>, v: View, pos: Int) {
        // The tap is acted on only when AppHelper.passedIntervalM(1000) returns true.
        if (AppHelper.passedIntervalM(1000)) {
            val item = this.adapter.getItem(pos)
            getHostCallback()?.onFaceGifSend(item)
            searchInput?.setText("")
            resetSearch()
            hideKeyboard()
            dismiss()
        }
    }

    /**
     * Requests the page stored in the page field with the current trimmed text; showResult appends
     * the answer because page is above 1 by then.
     */
    private fun onRefreshRequest(layout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        val input = searchInput?.text?.trim()?.toString() ?: ""
        getHostCallback()?.onInputChange(input, page)
    }

    /**
     * Fills the field with the saved query and puts the cursor at its end, then runs a full
     * search, which also re-adds the query to history.
     */
    private fun onHistoryItemClick(query: String, v: View) {
        searchInput?.let { ViewUtil.setText(it, query) }
        searchInput?.let { it.setSelection(query.length) }
        search()
    }

    /**
     * The soft keyboard is opened only once the dialog is showing, because the input must be on
     * screen and focused for it to open.
     */
    private fun onDialogShow(dialog: DialogInterface) {
        searchInput?.let { i ->
            KeyboardUtils.showSoftInput(i)
            i.isSelected = true
            i.requestFocus()
        }
    }

    private fun hideKeyboard() {
        searchInput?.let { i ->
            KeyboardUtils.hideSoftInput(i)
            i.isSelected = false
            i.clearFocus()
        }
    }

    private fun refreshHistory() {
        historyLayout?.removeAllViews()
        // All chips are removed and re-inflated from GifSearchHistory.getAll() on every refresh;
        // each chip's click re-runs its own query string.
        GifSearchHistory.getAll().toMutableList().forEach {
            val itemView = activity.layoutInflater.inflate(R.layout.ydd_layout_gif_search_history_item, null).also { v ->
                ViewUtil.setClickListener(v) { view -> onHistoryItemClick(it, view) }
                ViewUtil.setText(v.findViewById<TextView>(R.id.textTv), it)
            }
            historyLayout?.addView(itemView)
        }
    }
}
