/*
 * Lets the user confirm two photos for real-person verification, the current avatar and a
 * verification photo, and then submit them for comparison. Each photo is compressed, then uploaded
 * to object storage, and the upload callbacks save the resulting URLs in fields. The verification
 * photo comes in through the intent and starts uploading when the screen opens; tapping either
 * photo frame picks a replacement from the gallery or the custom camera, and the result comes back
 * in onActivityResult. The submit button checks the saved paths and calls DailyRewardPresenter,
 * which answers through showError or uploadUserAuthDataSuccess. Callers must set compressPicType
 * before calling compressorImage, because that field decides where the compressed file is
 * uploaded.
 */
package zyxd.ycm.live.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.luck.picture.lib.config.PictureConfig
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View

import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.RefreshHello2
import com.jaltavel.baselibrary.bean.TaskInfoResponds
import com.jaltavel.baselibrary.bean.UploadUserAuthData

import app.util.ActivityCache
import app.util.AppHelper
import app.util.CornerType
import app.util.ImageLoader2
import app.util.LogUtil

import com.luck.picture.lib.basic.PictureSelector

import kotlinx.android.synthetic.main.ydd_activity_real_person_verify_submit.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import contract.RewardTaskView

import permission.PermissionUtil

import app.ui.ext.StringUtils
import app.ui.ext.ViewUtil

import zyxd.ycm.live.base.BaseActivity
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.mvp.presenter.DailyRewardPresenter
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.DataUtil
import zyxd.ycm.live.utils.MFGT
import zyxd.ycm.live.utils.SettingUtil
import zyxd.ycm.live.utils.UploadListener
import zyxd.ycm.live.utils.UploadUtils
import zyxd.ycm.live.utils.showToast

/**
 * Implements RewardTaskView so the presenter attached in initData can report back;
 * sendTaskRewardSuccess and setContactDetailsSuccess are empty here.
 */
class RealPersonVerifySubmitActivity : BaseActivity(), RewardTaskView {
    private val TAG = "真人认证-确认无误页"

    /**
     * Copies compressPicType into a local before starting the coroutine, so changing the field
     * later does not redirect a compression that is already running.
     */
    private fun compressorImage(path: String) {
        val type = compressPicType
        GlobalScope.launch {
            AppUtil.compressImage(this@RealPersonVerifySubmitActivity, path) { imgFile ->
                LogUtil.d(
                    TAG,
                    "-压缩前图片：$path-压缩后图片：$imgFile-压缩状态：$compressPicType"
                )
                if (imgFile != null) {
                    // The type is read when compression starts, not when it finishes: 0 uploads as
                    // the current avatar, 1 as the verification photo, and any other value uploads
                    // nothing. A null result also skips the upload without a message.
                    when (type) {
                        0 -> uploadNowPhotoToOos(imgFile.absolutePath)
                        1 -> uploadVerifyPhotoToOos(imgFile.absolutePath)
                    }
                }
            }
        }
    }

    /**
     * Set to 1 by initPhotoView and the camera result, and to 0 by the gallery result.
     */
    private var compressPicType = 0 //0-当前头像；1-认证照片

    /**
     * Maps the caller name taken from the intent to a destination, and any other value, including
     * "", goes home. For example, "MyInComeActivity" only finishes screens, through
     * jumpToMinePage.
     */
    private fun backLastActivity() {
        LogUtil.i("-回到原来：$fromActivity")
        when(fromActivity) {
            "DailyRewardActivity" -> jumpDailyRewardAt()
            "VerifyCentreActivity" -> jumpToVerifyCentrePage()
            "MyInComeActivity" -> jumpToMinePage()
            "THomeActivity" -> jumpToHomePage()
            else -> {  jumpToHomePage() }
        }
    }

    private fun initBackView() {
        if (intent != null) {
            // The extra is force-unwrapped, so starting this screen without "fromActivity" throws
            // here.
            fromActivity = intent.getStringExtra("fromActivity")!!
        }
        // The back arrow only finishes this screen and skips the routing that backLastActivity
        // does after success.
        AppUtil.initBackView(this, "确认照片", 0, false) {
            finish()
        }
    }

    private fun initPhotoView() {
        if (intent != null) {
            // Also force-unwrapped. A non-empty path is compressed and uploaded as type 1 straight
            // away, so verifyPhotoPathSubmit fills in without any tap.
            verifyPhotoPathLocal = intent.getStringExtra("verifyPhotoPathLocal")!!
            LogUtil.i("真人认证-确认照片-上个页面认证照片参数：$verifyPhotoPathLocal")
            if (!TextUtils.isEmpty(verifyPhotoPathLocal)) {
                compressPicType = 1
                compressorImage(verifyPhotoPathLocal)
            }
        }

        // Starts as the cached avatar URL, and nowPhotoPathServer stays "" until a new avatar is
        // uploaded. If the cached avatar is kept, nowPhotoPath passes submitVerify's check while
        // the request carries an empty avatar field.
        nowPhotoPath = CacheData.mAvatarReview
        LogUtil.i("真人认证-确认照片-当前头像远程地址：$nowPhotoPath")
        if (!TextUtils.isEmpty(nowPhotoPath)) {
            ImageLoader2.loadCornerImageWithSize(
                img_now,
                nowPhotoPath,
                CornerType.ALL,
                8,
                R.mipmap.ydd_lib_default_girl_icon
            )
        }

        fl_now_header.setOnClickListener {
            openPhotoEvent(0)
        }

        fl_verify_header.setOnClickListener {
            openPhotoEvent(1)
        }

        sure_verify_button.setOnClickListener {
            // submitVerify also sets the button unclickable after its checks pass and hands the
            // view to the presenter.
            AppHelper.setClickableDelayed(sure_verify_button, 1000)
            submitVerify(it)
        }
    }

    private fun jumpDailyRewardAt() {
        LogUtil.w("${TAG}真人认证成功回到指定页--奖励页")
        val intent = Intent(this, DailyRewardActivity::class.java)
        // With CLEAR_TOP, an existing DailyRewardActivity in the task is brought forward and the
        // activities above it are removed; finish() also covers the case where it was not in the
        // stack.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()

    }
    private fun jumpToHomePage() {
        LogUtil.i("跳转首页 ${CacheData.showVerifyGirlDialog}")

        // The jump to home is posted with a 1000 ms delay, and this screen is not finished here.
        ActivityCache.mainHandler.postDelayed({
            MFGT.gotoHomeActivity(this)
        }, 1000)
    }

    private fun jumpToMinePage() {
        // Builds a fresh RealPersonVerifyActivity object and finishes whatever its mActivity
        // holds, if that is non-null.
        RealPersonVerifyActivity().mActivity?.finish()
        LogUtil.i("开始跳转我的页面")
        finish()
    }

    private fun jumpToVerifyCentrePage() {
        LogUtil.w("${TAG}真人认证成功回到指定页--认证页")
        val intent = Intent(this, VerifyCentreActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    private var fromActivity = ""

    /**
     * Both branches first request the storage permissions. Type 0 opens the gallery, whose result
     * returns as PictureConfig.CHOOSE_REQUEST, and any exception is caught and shown as a toast.
     * Type 1 opens CustomCameraActivity with request code 909.
     */
    private fun openPhotoEvent(type: Int) {
        LogUtil.i("-打开相册-类型：$type")
        when (type) {
            0 -> {
                PermissionUtil.request(this, {
                    try {
                        AppHelper.openPictureSelector(this)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showToast(context = this, msg = "打开相册异常")
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            1 -> {
                PermissionUtil.request(this, {
                    startActivityForResult(
                        Intent(this, CustomCameraActivity::class.java),
                        909
                    )
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

            }
        }
    }

    /**
     * Created on first use; initData attaches this view to it.
     */
    private val mPresenter by lazy {
        DailyRewardPresenter()
    }

    /**
     * nowPhotoPath is the displayed avatar URL and nowPhotoPathServer its uploaded URL.
     * verifyPhotoPath is the full display URL, verifyPhotoPathLocal the local file and
     * verifyPhotoPathSubmit the relative key sent to the server.
     */
    private var nowPhotoPath = ""
    private var nowPhotoPathServer = ""
    private var verifyPhotoPath = ""
    private var verifyPhotoPathLocal = ""
    private var verifyPhotoPathSubmit = ""

    private fun submitVerify(view: View) {
        LogUtil.i("-提交认证：请求比对接口")
        // The verification photo is checked first, so when both photos are missing only the
        // "upload verification photo" toast appears.
        if (TextUtils.isEmpty(verifyPhotoPathSubmit)) {
            showToast(context = this, msg = "请上传认证照片")
            return
        }
        if (TextUtils.isEmpty(nowPhotoPath)) {
            showToast(context = this, msg = "请上传当前头像")
            return
        }
        view.isClickable = false
        // Besides the request data, the presenter gets the button and the avatar URL.
        mPresenter.uploadUserAuth(
            this,
            UploadUserAuthData(CacheData.mUserId, verifyPhotoPathSubmit, nowPhotoPathServer),
            view, nowPhotoPath
        )
    }

    private fun uploadNowPhotoToOos(filePath: String) {
        val uploadListener = object : UploadListener {
            override fun uploadProgress(progress: Long, max: Long) {}

            override fun uploadSuccess(fileName: String, progress: Int) {
                LogUtil.i("-头像上传OOS成功:$fileName")
                // Built as domain + "client/head/img/" + userId + "_" + fileName; for user 42 and
                // file "a.png", the key part is "client/head/img/42_a.png". Overwriting
                // nowPhotoPath makes submitVerify and showError use the uploaded avatar.
                nowPhotoPathServer =
                    DataUtil.getSourceDomain(this@RealPersonVerifySubmitActivity) + "client/head/img/" + CacheData.mUserId + "_" + fileName
                nowPhotoPath = nowPhotoPathServer
                // The image load is posted to the main handler so the view is touched on the UI
                // thread, whatever thread the callback runs on.
                ActivityCache.mainHandler.post {
                    ImageLoader2.loadCornerImageWithSize(
                        img_now,
                        nowPhotoPath,
                        CornerType.ALL,
                        8,
                        R.mipmap.ydd_lib_iv_bg_rect_girl
                    )
                }
            }

            override fun uploadFail(errMsg: String) {
                showToast(msg = "头像上传失败",context = this@RealPersonVerifySubmitActivity)
            }
        }
        // Uploads under the "client/head/img/" folder with a millisecond-timestamp .png name; the
        // result name comes back through uploadSuccess.
        UploadUtils.upload(
            "client/head/img/",
            "${System.currentTimeMillis()}.png",
            filePath,
            1,
            uploadListener,
            this,
            CacheData.mUserId
        )
    }


    private fun uploadVerifyPhotoToOos(filePath: String) {
        val startTime = System.currentTimeMillis()
        LogUtil.e(TAG,"开始上传时间：${startTime}")
        val uploadListener = object : UploadListener {
            override fun uploadProgress(progress: Long, max: Long) {}

            override fun uploadSuccess(fileName: String, progress: Int) {
                LogUtil.d(TAG,"-认证照片上传OOS成功:$fileName -上传成功耗时 ${System.currentTimeMillis() - startTime}")
                verifyPhotoPath =
                    DataUtil.getSourceDomain(this@RealPersonVerifySubmitActivity) +
                            "client/head/img/" + CacheData.mUserId + "_" + fileName
                // Only this relative key, without the domain, is submitted; the full
                // verifyPhotoPath is used just for display.
                verifyPhotoPathSubmit = "client/head/img/" + CacheData.mUserId + "_" + fileName
                LogUtil.d(
                    TAG,
                    "-认证照片拼接OOS成功:$verifyPhotoPath -提交的地址：$verifyPhotoPathSubmit"
                )
                ActivityCache.mainHandler.post {
                    ImageLoader2.loadCornerImageWithSize(
                        img_verify,
                        verifyPhotoPath,
                        CornerType.ALL,
                        8,
                        R.mipmap.ydd_lib_iv_bg_rect_girl
                    )
                }
                showToast(context = this@RealPersonVerifySubmitActivity, msg = "图片上传成功")
            }

            override fun uploadFail(errMsg: String) {
                showToast(msg = "图片上传失败",context = this@RealPersonVerifySubmitActivity)
            }
        }
        UploadUtils.upload(
            "client/head/img/",
            "${System.currentTimeMillis()}.png",
            filePath,
            1,
            uploadListener,
            this,
            CacheData.mUserId
        )
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun initData() {
        mPresenter.attachView(this)
    }

    override fun initView() {
        initBackView()
        initPhotoView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, and the current photos stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            LogUtil.i("-选择照片回调结果")
            when (requestCode) {
                // 相册选择结果
                PictureConfig.CHOOSE_REQUEST -> {
                    val list = PictureSelector.obtainSelectorList(data)
                    val picPath = SettingUtil.getPicPath(list)
                    LogUtil.d(
                        TAG,
                        "-选择照片回调结果 localMedia: $list picPath: $picPath"
                    )
                    // Only the first selected path is used, compressed as the avatar.
                    if (picPath.isNotEmpty()) {
                        val any = picPath[0]
                        if (!TextUtils.isEmpty(any)) {
                            compressPicType = 0
                            compressorImage(any)
                        }
                    }
                }
                // 拍照结果
                909 -> {
                    // The cast to non-null String throws if data is null or the camera returned no
                    // "path" extra.
                    val picPath =
                        data?.getStringExtra("path") as String
                    LogUtil.d(
                        TAG,
                        "-拍照回调结果 path: $picPath"
                    )


                    verifyPhotoPathLocal = picPath
                    if (!TextUtils.isEmpty(verifyPhotoPathLocal)) {
                        compressPicType = 1
                        compressorImage(verifyPhotoPathLocal)
                    }
                }
                else -> {}
            }
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.ydd_activity_real_person_verify_submit
    }

    override fun onResume() {
        super.onResume()
    }

    override fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds) {}

    override fun setContactDetailsSuccess(code: Int, msg: String) {}

    /**
     * Shows the server message, or a default "no face detected in avatar" text when the message is
     * empty, with a warning icon.
     */
    override fun showError(errCode: Int, subCode: Int, msg: String) {
        if (StringUtils.isNotEmpty(msg)) ViewUtil.setText(
            txt_verify_warning,
            msg
        )
        else ViewUtil.setText(txt_verify_warning, "当前头像未检测到人脸，请更换头像")
        val drawable: Drawable =
            resources.getDrawable(R.mipmap.ydd_app_ic_real_person_verify_warn)
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size; with empty bounds the icon would not show.
        drawable.setBounds(
            0,
            0,
            drawable.minimumWidth,
            drawable.minimumHeight
        )
        txt_verify_warning.setCompoundDrawables(drawable, null, null, null)

        // Saves the submitted key and avatar URL of the failed attempt in CacheData.
        CacheData.verifyPhotoPathUrl = verifyPhotoPathSubmit
        CacheData.nowPhotoPathUrl = nowPhotoPath
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun start() {}

    override fun uploadUserAuthDataSuccess(errCode: Int, msg: String, dataRes: RefreshHello2) {
        // Sets the flag that jumpToHomePage logs.
        CacheData.showVerifyGirlDialog = true
        showToast(context = this@RealPersonVerifySubmitActivity, msg = "认证成功")
        LogUtil.i("$TAG"+"认证成功--")
        // Both branches call backLastActivity, so the reward check (a > 0 with non-empty b) only
        // changes what is logged.
        if (dataRes.a > 0 && !TextUtils.isEmpty(dataRes.b)) {
            LogUtil.i("$TAG"+"认证成功--有奖励")
            backLastActivity()
        } else {
            backLastActivity()
        }

    }
}
