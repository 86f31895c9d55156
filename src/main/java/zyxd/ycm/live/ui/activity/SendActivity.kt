/*
 * Builds and publishes a post made of either up to nine images or one video, plus text, topics,
 * location flag, comment mode and users to notify. initData fills the form from intent extras,
 * binds the image grid and loads page settings; initView wires every tap. Picked media land in
 * imglist/anchors or in videopath. sendData then sends images through uploadManager.startUpload,
 * or compresses and uploads the video, then its saved thumbnail, and finally calls
 * mPresenter.publishDynamic. A successful publish ends in doSuccess, which returns result 101.
 * videopath == "" means "no video", and anchors mirrors imglist with a trailing "add" entry that
 * drives the add tile.
 */
package zyxd.ycm.live.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.PicOrVideoList
import com.jaltavel.baselibrary.bean.PublishDynamicPageResult
import com.jaltavel.baselibrary.bean.PublishDynamicRequest
import com.jaltavel.baselibrary.bean.RefreshHello
import com.jaltavel.baselibrary.bean.SendRemind
import com.jaltavel.baselibrary.bean.UserId
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay
import com.jaltavel.baselibrary.videocompressor.VideoCompressor

import app.util.AppHelper
import app.util.CornerType
import app.util.ImageLoader2
import app.util.LogUtil
import app.util.UploadDynamicManager

import app.chat.ChannelFeatures
import app.chat.DynamicImageUploader
import app.chat.UploadProgressHelper
import zyxd.ycm.live.utils.LiveRoomListener

import app.ui.ext.ViewUtil
import app.ui.ext.runOnWorkThread
import app.ui.ext.toDisplayText

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import contract.PicOperationListener
import listener.TopicSelectListener

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL

import kotlinx.android.synthetic.main.ydd_activity_send.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import zyxd.ycm.live.base.BaseActivity
import zyxd.ycm.live.data.CacheData
import com.jaltavel.baselibrary.utils.http.RetrofitHelper
import com.jaltavel.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.ycm.live.mvp.presenter.PicPresenter
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.BusinessHelper
import zyxd.ycm.live.utils.CircleOrCardImageView
import zyxd.ycm.live.utils.DialogHelper
import zyxd.ycm.live.utils.FileUtil
import zyxd.ycm.live.utils.MFGT
import zyxd.ycm.live.utils.SettingUtil
import zyxd.ycm.live.utils.UploadListener
import zyxd.ycm.live.utils.UploadUtils
import zyxd.ycm.live.utils.showToast

class SendActivity : BaseActivity(), PicOperationListener, UploadListener {

    /**
     * Backing list of madapter2: one display path per picked image, normally followed by the
     * sentinel "add" that renders the add tile. The adapter holds this same instance, so it is
     * only ever mutated and never reassigned.
     */
    private var anchors: MutableList<String> = ArrayList()
    /**
     * Local paths actually uploaded. The grid's close button removes the same index from anchors
     * and imglist, so both lists must stay in the same order.
     */
    private var imglist: MutableList<String> = ArrayList()
    private var realimglist: MutableList<String> = ArrayList()
    var select_topiclist: MutableList<Long> = ArrayList() //选中的话题
    /**
     * 0 or 1 sent in each publish request; set from the page config's c flag and flipped by the
     * location switch.
     */
    var send_ip: Int = 0 //是否公开当前位置
    var send_city: String = ""
    /**
     * Flipped together with send_ip by the location switch and decides which switch icon is shown
     * next.
     */
    var locationFlag = true
    /**
     * Comment mode from the comment dialog; 0 shows "公开评论", 1 shows "私密评论".
     */
    var comment_type = 0
    var select_firendlist: MutableList<Long> = ArrayList() //提醒哪些人查看的uid集合
    /**
     * Set to 2 only when a video is sent; doSuccess returns it as the "sendtype" extra, so an
     * image post reports 0.
     */
    private var sendtype = 0 //0:照片 2:视频
    /**
     * Stays null until publishDynamicPage answers with code 0; the topic, remind and rules taps do
     * nothing while it is null.
     */
    private var configData: PublishDynamicPageResult? = null

    private val mPresenter: PicPresenter by lazy {PicPresenter()}

    private val uploadManager: DynamicImageUploader by lazy {DynamicImageUploader()}

    private var videopath = "" // 视频路径

    /**
     * Full URL of the uploaded thumbnail (CacheData.mOssPath prefix). When this and both names
     * below are non-empty, sendData skips compressing and uploading and goes straight to
     * uploadFinish; the delete-video tap resets all three.
     */
    private var imageUrl: String? = null // 视频封面路径
    /**
     * Name returned by the video upload, stored in the thumbnail upload's success callback.
     */
    private var fileName: String? = null // 视频名
    /**
     * Name returned by the thumbnail upload.
     */
    private var fileName2: String? = null // 视频封面名
    private var firstPressedTime: Long = 0

    override fun attachLayoutRes(): Int {
        // The feature-F layout shows topics as text in send_item_text1 instead of chips, which is
        // why several methods branch on isFeatureF.
        return if (ChannelFeatures.isFeatureF()) R.layout.ydd_activity_send_ui7 else R.layout.ydd_activity_send
    }

    /**
     * Rebuilds the topic chip row from scratch: removes old chips, then inflates one 24dp-high
     * chip per string with an 8dp end margin. Feature F has no chip row, so it returns at once.
     */
    @SuppressLint("InflateParams")
    private fun addTopicItemView(list: ArrayList<String>) {
        if (ChannelFeatures.isFeatureF()) return
        topicList?.removeAllViews()
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            ViewUtil.dp2px(24)
        )
        lp.marginEnd = ViewUtil.dp2px(8)
        for (json in list) {
            val imageView =
                layoutInflater.inflate(R.layout.ydd_include_layout_dynamic_topic, null)
            imageView.findViewById<TextView>(R.id.topicTv).text = json
            topicList.addView(imageView, lp)
        }
    }

    override fun initData() {
        // A topic_id of 0 means no preselected topic.
        val topicId = intent.getIntExtra("topic_id", 0)
        val topicContent = intent.getStringExtra("topic_content")

        if (topicId != 0) {
            select_topiclist.add(topicId.toLong())
        }
        // With a preset topic, feature F writes its text into send_item_text1 in the main color;
        // other layouts show it as a chip and hide that label.
        if (topicContent != null && topicContent != "") {
            addTopicItemView(arrayListOf(topicContent))
            if (ChannelFeatures.isFeatureF()) {
                send_item_text1.text = topicContent
                send_item_text1.setTextColor(getColor(R.color.main_color))
            } else {
                ViewUtil.hide(send_item_text1)
            }
        }


        // Attached before any upload path can call publishDynamic and route results back to this
        // view.
        mPresenter.attachView(this)
        val content = intent.getStringExtra("key_content")
        val imagePath = intent.getStringExtra("key_image")

        ViewUtil.setText(send_edtext, content)
        // A passed image becomes the only item through loadImage, which appends the "add" sentinel
        // itself. Without one, the sentinel alone makes the grid show just the add tile.
        if (imagePath != null && !TextUtils.isEmpty(imagePath)) {
            loadImage(arrayListOf(imagePath))
            checkButton()
        } else {
            anchors.add("add")
        }

        val send_list: RecyclerView = this.send_list
        send_list.adapter = madapter2
        send_list.setNestedScrollingEnabled(true)
        // Three-column grid; with nine images plus the sentinel that is four rows.
        send_list.layoutManager = GridLayoutManager(send_list.context, 3)
        send_list.setHasFixedSize(true)

        // Loads page settings for the current user. retryWhen passes errors to RetryWithDelay,
        // which decides whether to resubscribe. Only the success callback is given, and a non-zero
        // code leaves configData null.
        RetrofitHelper.service().publishDynamicPage(
            UserId(
                CacheData.mUserId
            )
        )
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe { t2 ->
                if (t2.code == 0) {
                    configData = t2.data
                    // Sets d on the config entry whose a equals the preselected topicId, the same
                    // marking onUpdate applies to picked topics.
                    if (topicId != 0) {
                        for (i in 0 until configData!!.a.size) {
                            if (topicId.toLong() == configData!!.a[i].a) {
                                configData!!.a[i].d = true
                            }
                        }
                    }

                    // The c flag decides both the initial send_ip and whether the location row
                    // send_item_lin2 is shown.
                    if ((t2.data as PublishDynamicPageResult).c) {
                        send_ip = 1
                        send_item_lin2.visibility = View.VISIBLE
                    } else {
                        send_ip = 0
                        send_item_lin2.visibility = View.GONE
                    }
                }
            }
    }

    override fun initView() {
        // 点击播放
        ViewUtil.click(sendvideo_play) {
            playVideo()
        }

        // 返回
        ViewUtil.click(send_back) {
            // Confirm-close dialog. Its exitLiveRoom callback is used as the confirm action and
            // finishes the activity; openLiveRed is ignored.
            val cancelSendUI = DialogHelper()
            cancelSendUI.showCloseDialog(
                this,
                "确认取消发布?",
                "取消",
                "确认",
                object : LiveRoomListener {
                    override fun exitLiveRoom() {
                        finish()
                    }

                    override fun openLiveRed() {}
                }
            )
        }

        // 发送按钮
        ViewUtil.click(send_btn) {
            // A false result from passedIntervalW(2000) drops the tap. sendData itself disables
            // the button until an upload or publish ends.
            if (AppHelper.passedIntervalW(2000)) {
                sendData()
            } else {
            }
        }

        // 删除视频
        ViewUtil.click(send_imgx2) {
            // Clears the video and every cached upload result, so the next send compresses and
            // uploads again. Because videopath is cleared first, the button check below depends
            // only on imglist.
            videopath = ""
            imageUrl = null
            fileName = null
            fileName2 = null
            send_re_video.visibility = View.GONE
            send_list.visibility = View.VISIBLE
            if (videopath == "" && imglist.size == 0) {
                send_btn.setBackgroundResource(R.drawable.ydd_bg_send_unpress)
            } else {
                send_btn.setBackgroundResource(R.drawable.ydd_bg_send_press)
            }
        }

        // 图片预览
        madapter2.setOnItemClickListener { adapter, view, position ->
            Log.e("sendimg_log", "item点击")
            // The grid position is used directly as an imglist index, which relies on anchors and
            // imglist sharing order.
            openPhoto(imglist, position)
        }

        // 添加话题
        ViewUtil.click(send_item_lin1) {
            if (configData != null) {
                if (configData?.a != null) {
                    val cancelSendUI = DialogHelper()
                    // Opens the topic picker over configData.a; the callback replaces the whole
                    // topic selection.
                    cancelSendUI.showSendTopicDialog(this, configData!!.a,
                        object : TopicSelectListener {
                            // Each selected id is matched against every config entry's a. Matches
                            // are marked d, their b is collected for chips, and the running count
                            // drives the feature-F label. Example: selecting ids [5, 9] that match
                            // entries titled X and Y gives label "X、Y" and chips [X, Y]. A third
                            // match adds a chip but leaves the label unchanged.
                            override fun onUpdate(select: MutableList<Long>?) {
                                if (select == null) return
                                select_topiclist = select
                                var number = 0
                                var titel_list = ArrayList<String>()
                                for (i in 0 until configData!!.a.size) {
                                    for (j in 0 until select.size) {
                                        if (select[j] == configData!!.a[i].a) {
                                            number += 1
                                            configData!!.a[i].d =
                                                true
                                            if (ChannelFeatures.isFeatureF()) {
                                                if (number == 1) {
                                                    send_item_text1?.text = configData!!.a[i].b
                                                } else if (number == 2) {
                                                    send_item_text1?.let {
                                                        it.text =
                                                            "${send_item_text1?.text}\u3001${configData!!.a[i].b}"
                                                    }
                                                }
                                            }
                                            // Chip text passes through toDisplayText, while the
                                            // feature-F label above uses b unchanged.
                                            titel_list.add(configData!!.a[i].b.toDisplayText())
                                        }
                                    }
                                }
                                addTopicItemView(titel_list)
                                // A non-empty selection recolors the label and hides the hint or
                                // label. An empty one restores the "添加话题" default text, color and
                                // icon and removes all chips.
                                if (select.size > 0) {
                                    send_item_text1?.setTextColor(getColor(R.color.main_color))
                                    if (ChannelFeatures.isFeatureF()) {
                                        ViewUtil.hide(tv_topic_tips)
                                    } else {
                                        ViewUtil.hide(send_item_text1)
                                    }
                                } else {
                                    ViewUtil.show(tv_topic_tips)
                                    send_item_text1?.setTextColor(getColor(R.color.main_color_default2))
                                    send_item_text1?.text = "添加话题"
                                    send_item_text1?.let { ViewUtil.show(send_item_text1) }
                                    topicList?.removeAllViews()
                                    send_img1?.setImageResource(R.mipmap.ydd_app_ic_send_img1)
                                }
                            }
                        })
                }
            }
        }

        // 当前位置定位开关
        ViewUtil.click(send_location_switch){
            // Keeps locationFlag and send_ip in step and swaps the switch icon; true pairs with
            // send_ip 1.
            if (locationFlag){
                locationFlag = false
                send_ip = 0
                send_location_switch.setImageResource(R.mipmap.ydd_app_ic_setting_close)
            }else{
                locationFlag = true
                send_ip = 1
                send_location_switch.setImageResource(R.mipmap.ydd_app_ic_setting_open)

            }
        }

        // 评论
        ViewUtil.click(send_item_lin3) {
            val cancelSendUI = DialogHelper()

            // The dialog receives the current comment_type and reports the new one. Any value
            // other than 0 or 1 is stored but leaves the label text unchanged.
            cancelSendUI?.showSendCommentDialog(this, comment_type) { type: Int ->
                comment_type = type
                if (type == 0) {
                    send_item_text3.text = "公开评论"
                }
                if (type == 1) {
                    send_item_text3.text = "私密评论"

                }
            }
        }

        // 发布动态页提醒谁看
        ViewUtil.click(send_item_lin4) {
            if (configData != null) {
                // Combines configData.b with the currently chosen uids through markSelected and
                // opens the remind picker with the result. onActivityResult reads a "remind_list"
                // extra back under request 20002 and result 20001.
                val uids = uploadManager.markSelected(configData?.b, select_firendlist)
                MFGT.gotoSendRemindAt(this, uids as MutableList<SendRemind>?)
            }
        }

        // 发帖规范
        ViewUtil.click(findViewById<View>(R.id.send_item_lin5)) {
            if (configData != null) {
                if (configData?.d != null) {
                    // Opens the page whose address is configData.d, titled "发帖规范".
                    AppHelper.openWebPage(this, configData?.d, "发帖规范", false)
                }
            }
        }
    }

    /**
     * Both branches clear UploadDynamicManager's selection only when neither a video nor images
     * are held, so a selection made while media is held is not cleared. The callback chooses
     * loadVideo or loadImage from hasVideo(), then refreshes the send button.
     */
    private fun openAlbum(maxselected: Int, mode: Int) {
        if (TextUtils.isEmpty(videopath)) {
            if (imglist.size == 0) {
                UploadDynamicManager.getInstance().clearSelected()
            }
        } else {
            if (imglist.size == 0 && TextUtils.isEmpty(videopath)) {
                UploadDynamicManager.getInstance().clearSelected()
            }
        }

        UploadDynamicManager.getInstance().upload(this) {
            if (UploadDynamicManager.getInstance().hasVideo()) {
                loadVideo(it)
            } else {
                loadImage(it)
            }
            checkButton()
        }
    }

    private fun openPhoto(imgs: List<String>, position: Int) {
        AppHelper.previewImages(imgs, position)
    }

    private fun playVideo() {

    }

    /**
     * Built lazily over anchors; mutating anchors and then calling notifyDataSetChanged is how the
     * grid is refreshed.
     */
    private val madapter2: sendAdapter by lazy {sendAdapter(anchors)}

    /**
     * Binds one grid cell: either the add tile for the "add" sentinel or an image cell with a
     * close button.
     */
    inner class sendAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.ydd_holder_item_sendimg, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            val btn_close = holder.getView<View>(R.id.send_imgx)
            ViewUtil.click(btn_close) {
                // A stale holder position beyond either list is ignored. Example: anchors [p1, p2,
                // add] and imglist [p1, p2]; closing index 1 leaves [p1, add] and [p1].
                if (holder.position >= anchors.size || holder.position >= imglist.size) {
                    return@click
                } else {
                    anchors.removeAt(holder.position)
                    imglist.removeAt(holder.position)
                    madapter2.notifyDataSetChanged()
                    if (videopath == "" && imglist.size == 0) {
                        send_btn.setBackgroundResource(R.drawable.ydd_bg_send_unpress)
                    } else {
                        send_btn.setBackgroundResource(R.drawable.ydd_bg_send_press)
                    }
                }

            }

            if (item == "add") {
                // anchors holds the sentinel plus one entry per image, so a size above 9 means
                // nine images. Example: nine images give size 10 and the add tile is hidden,
                // capping the grid at nine.
                if (anchors.size > 9) {
                    holder.getView<RelativeLayout>(R.id.send_re_add).visibility = View.GONE
                    holder.getView<RelativeLayout>(R.id.send_re_img).visibility = View.GONE
                } else {
                    holder.getView<RelativeLayout>(R.id.send_re_add).visibility = View.VISIBLE
                    holder.getView<RelativeLayout>(R.id.send_re_img).visibility = View.GONE

                }
            } else {
                holder.getView<RelativeLayout>(R.id.send_re_add).visibility = View.GONE
                holder.getView<RelativeLayout>(R.id.send_re_img).visibility = View.VISIBLE
                // Loads from anchors at the holder position rather than the bound item; both name
                // the same entry after a full refresh.
                loadImg(holder.getView(R.id.item_sendimg), anchors[holder.position])
            }

            val btn_close2 = holder.getView<View>(R.id.send_re_add)
            ViewUtil.click(btn_close2) {
                Log.e("sendlog", "" + anchors[0])
                if (anchors.size > 1) {
                    // First argument is the number of free slots: 3 images plus the sentinel gives
                    // 9 - 4 + 1 = 6. Second argument is 1 when images already exist, otherwise 0.
                    openAlbum(9 - anchors.size + 1, 1)
                } else {
                    openAlbum(9 - anchors.size + 1, 0)
                }

            }

        }

    }

    override fun deletePic(renwuid: Int) {

    }

    override fun deletePicSuccess(renwuid: Int) {
    }

    private fun loadImg(img: ImageView, url: String) {
        // Both loaders get CornerType.ALL with 6; the choice between them follows
        // getImageLoadType.
        if (AppHelper.getImageLoadType() == 0) {
            ImageLoader2.loadCornerImage(img, url, CornerType.ALL, 6)
        } else {
            ImageLoader2.loadTopHomeImage(img, url, CornerType.ALL, 6)
        }
    }

    @SuppressLint("CheckResult")
    private fun checkCameraPermission_wz() {
        openAlbum(0, 0)
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun start() {

    }

    /**
     * Hides progress and re-enables the send button so the user can retry after the error toast.
     */
    override fun showError(renwuid: Int, error: Int, msg: String) {
        showToast(this, msg)
        UploadProgressHelper.hideUploadProgress(this)
        send_btn.isEnabled = true
    }

    /**
     * Progress and button state are reset before the code is examined. Code 0 shows the server
     * message and closes through doSuccess; any other code goes to SettingUtil.dealWithError with
     * the code passed twice.
     */
    override fun publishDynamicSuccess(publishDynamicRequest: RefreshHello) {
        send_btn.isEnabled = true
        UploadProgressHelper.hideUploadProgress(this)
        if (publishDynamicRequest.code == 0) {
            showToast(this, publishDynamicRequest.msg)
            doSuccess()
        } else {
            SettingUtil.dealWithError(publishDynamicRequest.code, publishDynamicRequest.code, this, publishDynamicRequest.msg)
        }
    }



    fun getImageListSuccess(picOrVideoList: PicOrVideoList) {

    }


    // 逐张压缩并上传图片，全部上传完成后发布动态
    fun loadimg(action: Int, bb: String, type: Int) {
        var bb = bb
        var type = type
        GlobalScope.launch {
            // An index past the end ends the chain without publishing.
            if (imglist.size <= type) {
                return@launch
            }
            AppUtil.compressImage(this@SendActivity,
                imglist[type],
                { file ->
                    if (file != null) {
                        val imgName: String =
                            System.currentTimeMillis().toString() + action + ".png"
                        UploadUtils.upload("client/dynamic/img/",
                            imgName,
                            file.absolutePath,
                            1,
                            object : UploadListener {
                                override fun uploadProgress(currentSize: Long, totalSize: Long) {}
                                override fun uploadSuccess(fileName: String, uploadType: Int) {
                                        // Checked before the increment, so progress appears when
                                        // the image at index 1 finishes uploading.
                                        if (type == 1) {
                                            runOnUiThread {
                                                UploadProgressHelper.showUploadProgress(this@SendActivity)
                                            }
                                        }
                                    Log.e("sendlog_", fileName + "   " + (type + 1))
                                    bb = bb + "client/dynamic/img/" + CacheData.mUserId + "_" + fileName + ";"
                                    type += 1
                                    if (type == imglist.size) {
                                        val strings = bb.substring(0, bb.length - 1)
                                        Log.e("sendlog_", strings)
                                            mPresenter.publishDynamic(
                                                PublishDynamicRequest(
                                                    CacheData.mUserId,
                                                    2,
                                                    send_edtext.text.toString(),
                                                    strings, "", "", 0, 0,select_topiclist,send_ip,
                                                    send_city,comment_type,select_firendlist)
                                            )
                                    }else{
                                        loadimg(action,bb,type)
                                    }
                                }

                                // A failed upload stops the chain; progress is hidden and the
                                // button re-enabled, with no publish.
                                override fun uploadFail(errMsg: String) {
                                    runOnUiThread {
                                        UploadProgressHelper.hideUploadProgress(this@SendActivity)
                                    }
                                    send_btn.isEnabled = true
                                }
                            }, this@SendActivity, CacheData.mUserId)
                    }

                })
        }
    }

    override fun uploadProgress(currentSize: Long, totalSize: Long) {
    }

    /**
     * Activity-level upload callback, used by compressorVideoFinish and compressorImage. If
     * saveBitmap stored a thumbnail, it is uploaded first and its success fills imageUrl and both
     * names before uploadFinish. Otherwise the video is published at once as kind 3, with width
     * and height 0.
     */
    override fun uploadSuccess(fileName: String, type: Int) {
        if (videopath_img != "") {
            UploadUtils.upload("client/dynamic/video/",
                System.currentTimeMillis().toString() + "_thumbnail.jpg",
                videopath_img,
                1,
                object : UploadListener {
                    override fun uploadProgress(currentSize: Long, totalSize: Long) {}
                    override fun uploadSuccess(fileName2: String, type: Int) {
                        // fileName here is the outer video upload name, because the inner
                        // parameter is fileName2.
                        imageUrl = CacheData.mOssPath + "client/dynamic/video/" + CacheData.mUserId + "_" + fileName2
                        this@SendActivity.fileName = fileName
                        this@SendActivity.fileName2 = fileName2
                        uploadFinish()
                    }

                    override fun uploadFail(errMsg: String) {
                        // Routes thumbnail failure into the same toast, progress and button reset
                        // as a video failure.
                        this@SendActivity.uploadFail(errMsg)
                    }
                }, this, CacheData.mUserId)
        } else {
            mPresenter.publishDynamic(
                PublishDynamicRequest(
                    CacheData.mUserId,
                    3,
                    send_edtext.text.toString(),
                    "client/dynamic/video/" + CacheData.mUserId + "_" + fileName,
                    "", "", 0, 0,select_topiclist,send_ip,
                    send_city,comment_type,select_firendlist)
            )
        }
    }

    override fun uploadFail(errMsg: String) {
        // Wrapped in runOnUiThread because upload callbacks may arrive off the main thread.
        runOnUiThread {
            send_btn?.let { it.isEnabled = true }
            showToast(this, "上传失败")
            UploadProgressHelper.hideUploadProgress(this)
        }
    }

    override fun uploadPicSuccess() {
    }

    private fun uploadImg() {

    }

    // 压缩图片后上传
    private fun compressorImage(filePath: String, fileName: String) {
        // Passes this activity as the listener, so a finished upload also lands in uploadSuccess.
        val lister: UploadListener = this
        GlobalScope.launch {
            AppUtil.compressImage(this@SendActivity,
                filePath,
                { file ->
                    if (file != null) {
                        UploadUtils.upload("client/video-auth/img/",
                            "$fileName.png",
                            file.absolutePath,
                            1,
                            lister, this@SendActivity, CacheData.mUserId)
                    }
                })
        }
    }

    /**
     * Writes compressed output to <cache>/video/<outName>.mp4. A size of at most 5, measured with
     * FileUtil unit 3, skips compression and uploads the original; a larger file is compressed
     * first and the output is uploaded on success.
     */
    private fun compressorVideo(outName: String, path: String) {
        val outPath: String =
            getPublickDiskCacheDir(this, "video") + File.separator + outName + ".mp4"
        Log.i("compressVideo", "未压缩前大小 = $path")
        val length = FileUtil.getFileOrFilesSize(path, 3)
        if (length <= 5) { //如果小于5M 就不压缩了,直接上传
            // In this branch the upload starts before the processing indicator is shown.
            videopath = path
            compressorVideoFinish()
            UploadProgressHelper.showProcessing(this)

        } else {
            Log.i("compressVideo", "未压缩前大小 = $length")
            VideoCompressor.compress(path, outPath, object : VideoCompressor.CompressListener {
                override fun onStart() {
                      UploadProgressHelper.showProcessing(this@SendActivity)
                }

                override fun onSuccess() {
                    // Switches videopath to the compressed file, so both the upload and any later
                    // send use it.
                    this@SendActivity.videopath = outPath
                    compressorVideoFinish()
                    Log.i("压缩进度", "onSuccess()")
                    Log.i(
                        "compressVideo",
                        "压缩后大小 = " + FileUtil.getFileOrFilesSize(
                            outPath,
                            3
                        ) + " " + outPath
                    )
                }

                // Compression failure only hides progress and re-enables the button; no message is
                // shown.
                override fun onFail() {
                    send_btn.isEnabled = true
                    UploadProgressHelper.hideUploadProgress(this@SendActivity)
                }

                override fun onProgress(percent: Float) {
                    Log.i("压缩进度", "percent = $percent")
                }
            })
        }
    }



    /**
     * A missing or empty file (size 0) is refused with "发布失败,请重新发布"; otherwise the video is
     * uploaded as type 2 with this activity as listener, continuing in uploadSuccess.
     */
    private fun compressorVideoFinish() {
        val length = FileUtil.getFileOrFilesSize(videopath, 3)
        if (length > 0) {
            UploadUtils.upload("client/dynamic/video/",
                System.currentTimeMillis().toString() + ".mp4",
                videopath,
                2,
                this, this, CacheData.mUserId)
        } else {
            send_btn.isEnabled = true
            showToast(this, "发布失败,请重新发布")
            UploadProgressHelper.hideUploadProgress(this)
        }
    }

    /**
     * Expects at least one path and uses only the first. Its frame is shown as the preview, and
     * the thumbnail is saved under the name "1011", which sets videopath_img for uploadSuccess.
     */
    private fun loadVideo(list: List<String>) {
        send_re_video.visibility = View.VISIBLE
        send_list.visibility = View.GONE
        videopath = list[0]
        val imgurl: CircleOrCardImageView = item_sendvideo
        loadImg(imgurl, videopath)
        val bitmap = BusinessHelper.getVideoThumb(videopath)
        bitmap?.let { saveBitmap("1011", it, this) }
    }

    /**
     * Replaces the selection rather than adding to it: both lists are emptied, imglist is rebuilt
     * without duplicate paths while anchors takes every path, and the "add" sentinel is appended
     * last.
     */
    private fun loadImage(list: List<String>) {
        send_re_video.visibility = View.GONE
        send_list.visibility = View.VISIBLE


        if (anchors.size > 0) {
            anchors.removeAt(anchors.size - 1)
        }
        imglist.clear()
        anchors.clear()
        if (imglist != null) {
            for (path in list) {
                if (imglist != null && !imglist.contains(path)) {
                    imglist.add(path)
                }
                LogUtil.print("上传动态图片 选择：$path")
            }
        }
        for (file in list) {
            anchors.add(file)
        }
        anchors.add("add")
        madapter2.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // PictureConfig.CHOOSE_REQUEST is the picker result. Only the first selected item decides between the video and the
        // image branch.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            try {
                val selectList = PictureSelector.obtainSelectorList(data)
                Log.e("sendlog", "" + selectList[0].getPath())

                val paths = SettingUtil.getPicPath(selectList)
                // Video branch: the real path is preferred, then the plain path; with neither, the
                // page shows "获取不到路径" and closes.
                if (selectList[0].getMimeType().toString().contains("video")) {
                    if (selectList[0].getRealPath() != null) {
                        videopath = selectList[0].getRealPath()
                    } else {
                        if (selectList[0].getPath() != null) {
                            videopath = selectList[0].getPath()
                        } else {
                            showToast(this, "获取不到路径")
                            finish()
                        }
                    }

                    send_re_video.visibility = View.VISIBLE
                    send_list.visibility = View.GONE
                    val imgurl: CircleOrCardImageView = item_sendvideo
                    // The preview loads from SettingUtil's path list, while the thumbnail bitmap
                    // comes from videopath.
                    loadImg(imgurl, paths[0])
                    val bitmap = BusinessHelper.getVideoThumb(videopath)
                    bitmap?.let { saveBitmap("1011", it, this) }
                } else {
                    // Image branch adds to the current selection: the trailing sentinel is
                    // removed, new display paths are appended to anchors, new local paths not
                    // already held are appended to imglist, and the sentinel is put back.
                    send_re_video.visibility = View.GONE
                    send_list.visibility = View.VISIBLE

                    if (anchors.size > 0) {
                        anchors.removeAt(anchors.size - 1)
                    }
                    if (paths.size != 0) {
                        if (imglist != null) {
                            val list = AppUtil.getPhotoLocalPath(selectList)
                            for (path in list) {
                                if (imglist != null && !imglist.contains(path)) {
                                    imglist.add(path)
                                }
                                LogUtil.print("上传动态图片 选择：$path")
                            }
                        }

                        for (file in paths) {
                            anchors.add(file)
                        }
                        anchors.add("add")
                        madapter2.notifyDataSetChanged()
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // The send button style is refreshed after a picker result whichever branch ran.
            if (videopath == "" && imglist.size == 0) {
                send_btn.setBackgroundResource(R.drawable.ydd_bg_send_unpress)
            } else {
                send_btn.setBackgroundResource(R.drawable.ydd_bg_send_press)
            }
        }
        if (requestCode == 20002 && resultCode == 20001) {
            // 提醒谁看
            if (data != null) {
                // Reads the remind list returned under the "remind_list" key.
                val list: MutableList<SendRemind> =
                    data.extras?.getSerializable("remind_list") as MutableList<SendRemind>
                LogUtil.debug("发布动态页_提醒谁看传值回来= " + list.size + "__列表= " + list)

                val selectedIds = uploadManager.getSelectedIds(list)
                select_firendlist.clear()
                // select_firendlist is emptied first and replaced only when at least one id was
                // selected.
                if (selectedIds.size > 0) select_firendlist = selectedIds as MutableList<Long>
                LogUtil.debug(
                    "发布动态页_提醒谁看用户id= " + selectedIds.size + "__列表= " + selectedIds
                )

                updateRemindView(list)
            }
        }

    }

    /**
     * Null or empty input hides all avatars and resets color and icon, plus the "提醒谁看" label on
     * feature F. Otherwise feature F joins the b fields with "、" and drops the final one ([A, B]
     * gives "A、B"). Up to three avatars load from c; with more than three names, only the first
     * three are shown.
     */
    private fun updateRemindView(nameList: List<SendRemind>?) {
        if (nameList == null || nameList.size <= 0) {
            send_aite_img1?.visibility = View.GONE
            send_aite_img2?.visibility = View.GONE
            send_aite_img3?.visibility = View.GONE
            topic_details_text5?.setTextColor(getColor(R.color.main_color_default2))
            send_img4?.setImageResource(R.mipmap.ydd_app_ic_send_img4)
            if (ChannelFeatures.isFeatureF()) topic_details_text5?.text = "提醒谁看"
            return
        }

        send_img4?.setImageResource(R.mipmap.ydd_app_ic_send_img_red4)
        topic_details_text5?.setTextColor(getColor(R.color.main_color))

        if (ChannelFeatures.isFeatureF()) {
            val sb = StringBuilder()
            for (info in nameList) {
                sb.append(info.b)
                sb.append("、")
            }
            topic_details_text5?.text = sb.substring(0, sb.length - 1)
        }

        if (nameList.size == 1) {
            send_aite_img1?.visibility = View.VISIBLE
            send_aite_img2?.visibility = View.GONE
            send_aite_img3?.visibility = View.GONE
            ImageLoader2.loadCornerImage(send_aite_img1, nameList[0].c, CornerType.ALL, 6)
        } else if (nameList.size == 2) {
            send_aite_img1?.visibility = View.VISIBLE
            send_aite_img2?.visibility = View.VISIBLE
            send_aite_img3?.visibility = View.GONE
            ImageLoader2.loadCornerImage(send_aite_img1, nameList[0].c, CornerType.ALL, 6)
            ImageLoader2.loadCornerImage(send_aite_img2, nameList[1].c, CornerType.ALL, 6)
        } else {
            send_aite_img1?.visibility = View.VISIBLE
            send_aite_img2?.visibility = View.VISIBLE
            send_aite_img3?.visibility = View.VISIBLE
            ImageLoader2.loadCornerImage(send_aite_img1, nameList[0].c, CornerType.ALL, 6)
            ImageLoader2.loadCornerImage(send_aite_img2, nameList[1].c, CornerType.ALL, 6)
            ImageLoader2.loadCornerImage(send_aite_img3, nameList[2].c, CornerType.ALL, 6)
        }
    }

    /**
     * Only switches the background between pressed and unpressed styles; it does not change
     * isEnabled.
     */
    private fun checkButton() {
        if (videopath == "" && imglist.size == 0) {
            send_btn.setBackgroundResource(R.drawable.ydd_bg_send_unpress)
        } else {
            send_btn.setBackgroundResource(R.drawable.ydd_bg_send_press)
        }
    }

    private fun sendData() {
        LogUtil.printTag("imglist_", imglist.toString())
        send_btn.isEnabled = false
        // The button is disabled before the checks. anchors of size 1 or less holds only the
        // sentinel, so this branch means nothing was picked.
        if (videopath == "" && anchors.size <= 1) {
            send_btn.isEnabled = true
            showToast(this, "请上传图片/视频")
        } else {
            // A video takes precedence over images; sendtype 2 is set so doSuccess reports it.
            if (videopath != "") {
                sendtype = 2
                //选择视频逻辑
                if (!imageUrl.isNullOrEmpty() && !fileName.isNullOrEmpty() && !fileName2.isNullOrEmpty()) {
                    UploadProgressHelper.showProcessing(this)
                    uploadFinish()

                } else {
                    compressorVideo("leliao_sendvideo", videopath)
                }
            } else { //选择图片逻辑
                if (imglist.size > 0) {
                    UploadProgressHelper.showProcessing(this)
                    val desc = send_edtext.text.toString()
                    // Images are uploaded and published by uploadManager. Its callback treats code
                    // 200 as success; any other code goes to dealWithError with the code passed
                    // twice.
                    uploadManager.startUpload(
                        imglist,
                        desc,
                        select_topiclist,
                        send_ip,
                        send_city,
                        comment_type,
                        select_firendlist
                    ) { code, msg ->
                        runOnUiThread {
                            UploadProgressHelper.hideUploadProgress(this)
                            send_btn.isEnabled = true
                        }

                        if (code == 200) {
                            doSuccess()
                            LogUtil.print("动态图片上传成功")
                        } else {
                            LogUtil.print("动态图片上传失败")
                            SettingUtil.dealWithError(code, code, this, msg)
                        }
                    }
                }
            }

        }
    }

    /**
     * Returns result code 101 with the "sendtype" extra, then closes.
     */
    private fun doSuccess() {
        val intent = Intent()
        intent.putExtra("sendtype", sendtype)
        setResult(101, intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNetChange(isConnect: Boolean) {
        super.onNetChange(isConnect)
        LogUtil.print("网络状态变化：回调【$isConnect】")
        // On disconnect, shows a toast and hides any upload progress.
        if (!isConnect) {
            showToast(
                this,
                "网络开小差了o(╥﹏╥)o请检查您的网络设置~"
            )
            UploadProgressHelper.hideUploadProgress(this)
        }
    }


    /**
     * Needs imageUrl, so it runs only after the thumbnail upload succeeded. On a worker thread it
     * fetches the thumbnail with inJustDecodeBounds, which reads only the width and height without
     * building a bitmap. An IOException is printed and the post is still sent as kind 3 with
     * whatever outWidth and outHeight the options then hold.
     */
    private fun uploadFinish() {
        if (imageUrl == null) return
        runOnWorkThread {
            var videoWidth = 0
            var videoHeight = 0
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            try {
                val url = URL(imageUrl)
                (url.content as InputStream).use { BitmapFactory.decodeStream(it, null, options) }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            videoWidth = options.outWidth
            videoHeight = options.outHeight
            val temp_imageUrl = "client/dynamic/video/" + CacheData.mUserId + "_" + fileName
            val temp_videoUrl = "client/dynamic/video/" + CacheData.mUserId + "_" + fileName2

            mPresenter.publishDynamic(PublishDynamicRequest(
                CacheData.mUserId,
                3,
                send_edtext.text.toString(),
                temp_imageUrl,
                temp_videoUrl,
                "",
                videoWidth,
                videoHeight,select_topiclist,send_ip,
                send_city,comment_type,select_firendlist))
        }
    }

    /**
     * 检查文件是否存在  不存储就创建
     */
    fun fileIsExist(strFile: String?): Boolean {
        // Returns true when the path exists, otherwise the result of creating it as a directory
        // tree.
        val file = File(strFile)
        return if (file.exists()) true else file.mkdirs()
    }

    /**
     * 获取缓存目录路径，不存在则创建
     */
    fun getPublickDiskCacheDir(context: Context, fileName: String): String {
        var cachePath: String? = null
        // External cache is chosen when storage is mounted or not removable; otherwise the
        // internal cache. The subdirectory is created if it is missing.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
            cachePath = context.externalCacheDir?.path + "/" + fileName
        } else {
            cachePath = context.cacheDir.path + "/" + fileName
        }
        val file = File(cachePath)
        if (!file.exists()) {
            file.mkdirs()
        }
        Log.i("sendactivity", "path=" + file.absolutePath)
        return file.absolutePath
    }


    // 保存视频缩略图
    fun saveBitmap(bitName: String?, bm: Bitmap, mContext: Context) {
        Log.d("Save Bitmap", "Ready to save picture")
        // Target folder is <filesDir>/images/.
        val path =
            mContext.filesDir.toString() + "/images/" //这里设置自定义文件夹的路径，这里是在files目录下创建了一个images文件夹
        Log.d("Save Bitmap", "Save Path=$path")
        //判断路径是否存在
        if (!fileIsExist(path)) {
            Log.d("Save Bitmap", "TargetPath isn't exist")
        } else {
            //如果路径存在则文件名为  bitName
            val fileName = bitName
            // A fixed bitName such as "1011" makes each new thumbnail overwrite the previous one.
            val file = File(path, fileName)
            var fos: FileOutputStream? = null
            //将截图内容保存至文件中
            try {
                fos = FileOutputStream(file)
                //80表示质量，0-100，数值越大质量越好
                bm.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                fos.flush()
                fos.close()
                // Set only after a successful write; a non-empty value makes uploadSuccess upload
                // the thumbnail before publishing.
                videopath_img = file.absolutePath
                Log.d("Save Bitmap", "The picture is save to your phone!" + videopath_img)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Refreshes the send button style on every resume, as checkButton does.
        if (videopath == "" && imglist.size == 0) {
            send_btn.setBackgroundResource(R.drawable.ydd_bg_send_unpress)
        } else {
            send_btn.setBackgroundResource(R.drawable.ydd_bg_send_press)
        }
    }

    /**
     * Local path of the saved video thumbnail; an empty string means none was saved.
     */
    private var videopath_img: String = ""

    override fun onRestart() {
        super.onRestart()
        Log.e("sendcccc", "11111111111")
        // When CacheData.iswindow is false and a call is active, ActivityCall is opened on top.
        if (!CacheData.iswindow) {
            //判断当前是否在通话界面
            if (CacheData.iscall) {
                //去通话界面页面
                this@SendActivity.startActivity(Intent(
                    this@SendActivity,
                    ActivityCall::class.java))
            } else {
                if (CacheData.isanswer) {
                } else { }
            }
        }
    }

    /**
     * 检查权限
     */
    private val REQUEST_EXTERNAL_STORAGE = 1
    /**
     * Both storage permissions are requested together under REQUEST_EXTERNAL_STORAGE.
     */
    private val PERMISSIONS_STORAGE = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Checks only WRITE_EXTERNAL_STORAGE. If it is not granted, both storage permissions are
     * requested with code 1.
     */
    fun verifyStoragePermissions(activity: Activity?) {
        val permission =
            ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE,
                REQUEST_EXTERNAL_STORAGE)
        }
    }

}
