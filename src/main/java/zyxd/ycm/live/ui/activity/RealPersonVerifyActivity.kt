/*
 * Runs the real-person verification screen, which shows a tip with the official logo, an example
 * gesture photo and a start button. The start button asks for camera permission and then opens
 * CustomCameraActivity under request code 909. When that returns OK, the photo path and the
 * originating page name go on to RealPersonVerifySubmitActivity. The "fromActivity" extra, read
 * during initView, decides where back navigation leads.
 */
package zyxd.ycm.live.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import app.util.AppHelper
import app.util.CornerType
import app.util.ImageLoader2
import app.util.LogUtil
import app.util.PermissionHelper
import app.util.UserConfig
import com.talvevio.ydd.R
import zyxd.ycm.live.R.id
import zyxd.ycm.live.base.BaseActivity
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.HtmlUtils
import zyxd.ycm.live.utils.MFGT

/**
 * 真人认证页
 */
class RealPersonVerifyActivity : BaseActivity() {

    /**
     * Stays empty when the extra is absent, which makes backLastActivity fall through to finish().
     */
    private var fromActivity: String = "" // 从哪个页面进来的,如 VerifyCentreActivity、THomeActivity

    /**
     * initBackView must run first because it fills fromActivity before the back handler can use
     * it.
     */
    override fun initView() {
        this.mActivity = this

        initBackView()

        initExamplePictureView()

        startVerifyClick()
    }

    override fun initData() {
    }

    override fun start() {
    }

    /**
     * 回到上一级页面
     */
    private fun backLastActivity() {
        LogUtil.d("真人认证按钮点击 回到：$fromActivity")
        when (fromActivity) {
            "VerifyCentreActivity" -> {
                finish()
            }
            "THomeActivity" -> {
                // Only the "THomeActivity" origin opens the home page; every other value,
                // including empty, just finishes.
                MFGT.gotoHomeActivity(this)
            }
            else -> {
                finish()
            }
        }
    }

    /**
     * topView
     */
    private fun initBackView() {
        // The field is overwritten only when the extra exists, so a missing extra keeps the empty
        // default.
        if (intent.getStringExtra("fromActivity") != null) {
            fromActivity = intent.getStringExtra("fromActivity")!!
        }
        AppUtil.initBackView(this, "真人认证", 0, false) {
            backLastActivity()
        }
    }

    private fun descString(): String {
        return "获取官方认证标识<img src='2131624534'/>，回复率提升100%"
    }

    private fun initExamplePictureView() {
        // Any exception from the view lookups or the image load is only printed, so the screen
        // still opens without the example picture.
        try {
            val tvVerifyTip = findViewById<TextView>(id.txt_verify_tip)
            tvVerifyTip.setText(HtmlUtils.loadOfficialLogo())

            // The example image path is appended to UserConfig.mOssPath, so the image depends on
            // that prefix already being set.
            val url = UserConfig.mOssPath + "res/userAuth/example.png"
            LogUtil.i("真人认证-拼接 oos 域名的示例图地址：$url")
            val imageView = findViewById<ImageView>(id.img_verify_gesture)
            ImageLoader2.loadCornerImageWithSize(
                imageView, url, CornerType.ALL, 8, R.mipmap.ydd_lib_default_girl_icon
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 点击开始认证
     */
    private fun startVerifyClick() {
        LogUtil.i("真人认证-点击开始认证")
        val btnStartVerify = findViewById<TextView>(id.start_verify_button)
        btnStartVerify.setOnClickListener { v ->
            AppHelper.setClickableDelayed(findViewById<TextView>(id.start_verify_button), 1000)
            PermissionHelper.requestPermissions(this, {
                // The callback value 1 opens the camera; any other value leaves the screen
                // unchanged.
                if (it == 1) {
                    // 909: 拍照请求码
                    startActivityForResult(
                        Intent(
                            this,
                            CustomCameraActivity::class.java
                        ), 909
                    )
                }
            }, Manifest.permission.CAMERA)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            LogUtil.i("真人认证-拍照结果 ok")
            // 909 matches the request code passed when the camera was opened in startVerifyClick.
            if (requestCode == 909) {
                // The cast needs a non-null "path" extra; null data or a missing path throws here.
                val verifyPhotoPathLocal = data?.getStringExtra("path") as String
                val bundle = HashMap<String, Any?>()
                bundle["verifyPhotoPathLocal"] = verifyPhotoPathLocal
                // The origin is passed along so the submit page receives the same fromActivity
                // value.
                bundle["fromActivity"] = fromActivity
                jumpToRealPersonVerifySubmitPage(bundle)
            }
        }
    }

    private fun jumpToRealPersonVerifySubmitPage(map: HashMap<String, *>?) {
        LogUtil.i("立即认证-跳转确认照片比对页面")
        AppHelper.startActivityWithExtras(this, RealPersonVerifySubmitActivity::class.java, map, false)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // backLastActivity runs after the default back handling, so a "THomeActivity" origin still
        // leads to the home page.
        backLastActivity()
    }

    /**
     * Set to this in initView.
     */
    var mActivity: RealPersonVerifyActivity? = null

    override fun attachLayoutRes(): Int {
        return R.layout.ydd_activity_real_person_verify
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("real111", "onDestroy")
    }

    override fun onResume() {
        super.onResume()
    }
}
