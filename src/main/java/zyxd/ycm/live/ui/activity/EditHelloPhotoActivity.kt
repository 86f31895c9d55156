/*
 * Shows the user's photo greetings in a three-column grid and lets the user upload new photos and
 * delete existing ones. Every change goes through EditHelloManager, and each successful upload or
 * delete reloads the whole list with getHelloList. The grid's adapter holds the same list object
 * as mHelloContentList. getHelloList therefore refills that list in place and then calls
 * notifyDataSetChanged. The photo count and limit from the last list response decide whether a new
 * upload is allowed.
 */
package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.DelHelloContentRequest
import com.jaltavel.baselibrary.bean.HelloContentListV3
import com.jaltavel.baselibrary.bean.UserHelloContentVoV3

import app.adapter.HelloPhotoAdapter
import app.api.ApiCallback
import app.chat.EditHelloManager
import app.util.AppHelper
import app.util.ErrorToast
import app.util.LogUtil
import util.NetworkUtil
import app.util.UploadIconManager

import zyxd.ycm.live.R.id
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil

//自定义图片招呼
class EditHelloPhotoActivity : BasePage() {
    private val TAG = "自定义招呼--文字招呼页面"
    /**
     * Shared with mAdapter by reference, so it must be changed in place and never reassigned, or
     * the grid would keep showing the old list.
     */
    private var mHelloContentList: MutableList<UserHelloContentVoV3?> = ArrayList()
    /**
     * Set by the item click listener just before delPhoto reads it.
     */
    private var position = 0
    /**
     * Stays 0 until a list response arrives, so 0 >= 0 blocks uploads before the first load
     * succeeds.
     */
    private var maxNumPhoto = 0
    private var numPhoto = 0
    private var maxNumTip = ""
    private val editHelloManager = EditHelloManager()
    private val mAdapter by lazy {
        // The unchecked cast returns the same list instance, which is why in-place edits reach the
        // adapter.
        HelloPhotoAdapter(mHelloContentList as MutableList<Any>)
    }

    private fun clickView() {
        findViewById<TextView>(id.addHelloPhotoBtn).setOnClickListener { //上传图片
            LogUtil.log((TAG + "相册招呼最大值= " + maxNumPhoto.toString()) + "_招呼数量= " + numPhoto)
            // Example: with b2 = 9 and nine photos listed, 9 >= 9 shows the server tip, or "at
            // most 9" when the tip is empty, and no picker opens.
            if (numPhoto >= maxNumPhoto) {
                ErrorToast.showError(if (TextUtils.isEmpty(maxNumTip)) "最多只能上传" + maxNumPhoto.toString() + "张哦~" else maxNumTip)
                return@setOnClickListener
            }
            UploadIconManager().uploadIcon(this@EditHelloPhotoActivity, { icon -> //选好图片后上传到后端
                if (TextUtils.isEmpty(icon)) {
                    ErrorToast.showError("请选择心仪的图片上传")
                } else editHelloManager.uploadPhoto(this@EditHelloPhotoActivity, icon) { code ->
                    if (code == 1) {
                        LogUtil.log("${TAG}上传图片到后端成功--刷新列表")
                        getHelloList()
                    }
                }
            }, false)
        }
    }

    //删除图片招呼
    private fun delPhoto() {
        // Items whose b is 0 cannot be deleted, so a tap on one does nothing.
        if (mHelloContentList[position] != null && mHelloContentList[position]!!.b == 0) {
            return
        }
        if (mHelloContentList.size > 0) {
            val requestData =
                DelHelloContentRequest(CacheData.mUserId, mHelloContentList[position]!!.a, 0)
            editHelloManager.delHelloContent(this@EditHelloPhotoActivity, requestData) {
                LogUtil.log("${TAG}删除图片招呼成功")
                getHelloList()
            }
        }
    }

    //刷新列表
    private fun getHelloList() {
        editHelloManager.myHelloContentListV3(this@EditHelloPhotoActivity, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String, code: Int, type: Int) {
                super.onSuccess(data, msg, code, type)
                LogUtil.log("${TAG}招呼列表请求成功= $data")
                // Start from the shown list so a null response keeps the count in step with the
                // photos still listed.
                numPhoto = mHelloContentList.size
                if (data != null) {
                    val helloContentListV3 = data as HelloContentListV3
                    maxNumPhoto = helloContentListV3.b2
                    maxNumTip = helloContentListV3.b3
                    // An empty b1 clears the grid and resets the count, so a later upload is not
                    // blocked by stale items.
                    if (helloContentListV3.b1.size > 0) {
                        mHelloContentList.clear()
                        mHelloContentList.addAll(helloContentListV3.b1)
                        numPhoto = helloContentListV3.b1.size
                    } else {
                        mHelloContentList.clear()
                        numPhoto = 0
                    }
                }
                // Runs on every successful response, even when data is null, so the error view
                // follows the current list contents.
                editHelloManager.showErrorViewPhoto(
                    this@EditHelloPhotoActivity,
                    1,
                    mHelloContentList as List<UserHelloContentVoV3>,
                    null
                )
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    //获取数据
    private fun initData() {
        // When the network is down, no request is made at first; the error view's retry action
        // starts the same reload.
        if (!NetworkUtil.isNetworkAvailable(this@EditHelloPhotoActivity)) {
            editHelloManager.showErrorViewPhoto(
                this@EditHelloPhotoActivity,
                0,
                mHelloContentList as List<UserHelloContentVoV3>
            ) { //无网络重试 重新获取招呼数据
                LogUtil.log(TAG + "自定义图片招呼--无网络重试")
                getHelloList()
            }
        } else {
            getHelloList()
        }
    }

    private fun initRl() {
        val helloPhotoRl = findViewById<RecyclerView>(id.helloPhotoRl)
        helloPhotoRl.adapter = mAdapter
        // Three columns, vertical scrolling, not reversed.
        helloPhotoRl.layoutManager = GridLayoutManager(this@EditHelloPhotoActivity, 3, RecyclerView.VERTICAL, false)
        helloPhotoRl.isNestedScrollingEnabled = true
        helloPhotoRl.setHasFixedSize(true)
        // The lambda's position shadows the field, so this.position is needed to store it.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            LogUtil.log(TAG + "删除图片招呼= " + position)
            this.position = position
            if (view.id == R.id.helloPhotoDel) { //点击删除招呼
                // delPhoto runs only when AppHelper.passedIntervalI(1000) returns true, so some
                // rapid taps are dropped.
                if (AppHelper.passedIntervalI(1000)) {
                    delPhoto()
                }
            }
        }
    }

    private fun initView() {
        AppUtil.initBackView(this@EditHelloPhotoActivity, "相册招呼", 0, false, null)
        initRl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_edit_photo)
        // Loading starts before the grid is attached; the lazy adapter is created by whichever of
        // these first uses it.
        initData()
        initView()
        clickView()
    }

    override fun onNetChange(netMobile: Boolean?) {
        super.onNetChange(netMobile)
        // A null value is ignored; only an explicit false shows the retry view.
        if (netMobile != null && !netMobile) {
            editHelloManager.showErrorViewPhoto(
                this@EditHelloPhotoActivity,
                0,
                mHelloContentList as List<UserHelloContentVoV3>
            ) { getHelloList() }
        }
    }
}
