/*
 * Shows the about screen: links to the agreement pages, the personal-information lists and the
 * user management page; the channel's about text and filing number; the app name and version; and,
 * in debug mode only, a service switch row. At the end of initView, checkUpdateInfo reads update
 * extras from the intent. It shows a badge and lets the update row open UpdateDialog through
 * startUpdate, whose background image getUpdateTopBg picks by UI style.
 */
package zyxd.ycm.live.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.chat.ChannelFeatures
import app.chat.ChannelInfo
import com.jaltavel.leliao.library.entity.AppUpdate
import app.ui.ext.StringUtils
import app.ui.ext.ViewUtil
import config.UiStyle
import app.update.UpdateDialog
import app.util.DateUtil
import app.util.LogUtil
import app.util.RomUtils
import app.chat.family.WebNavigator
import zyxd.ycm.live.R
import zyxd.ycm.live.base.BaseActivity
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.DialogHelper
import zyxd.ycm.live.utils.MFGT
import zyxd.ycm.live.utils.showToast

class ActivityAboutApp : BaseActivity(){
    override fun initData() {

    }

    // 弹窗工具
    private val dialogHelper = DialogHelper()

    // 回退关闭页面
    private fun back() {
        finish()
    }

    private fun checkUpdateInfo() {
        val desc: String? = intent.getStringExtra("desc")
        val url: String? = intent.getStringExtra("url")
        // A missing code defaults to -1, which hides the badge and makes the update row do
        // nothing.
        val code: Int = intent.getIntExtra("code", -1)
        val title: String? = intent.getStringExtra("title")
        LogUtil.log("版本信息：$code desc:$desc url:$url")
        // Only code 1 shows the badge; every other code, including 2, hides it.
        if (code == 1) {
            findViewById<View>(R.id.aboutUsCheckUpdateVersionBg).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.aboutUsCheckUpdateVersionBg).visibility = View.GONE
        }
        val layout_app_update = findViewById<RelativeLayout>(R.id.layout_app_update)
        layout_app_update.setOnClickListener {
            // The mapping is 0 for a toast saying the app is current, 1 for an optional update
            // (force 0) and 2 for a forced one (force 1); any other code is ignored.
            when (code) {
                0 -> {
                    AppUtil.showToast("当前版本已是最新版本")
                }

                1 -> {//可选升级
                    // A null url becomes empty, which startUpdate ignores. The string templates
                    // turn a null desc or title into the text "null".
                    startUpdate(url ?: "", 0, "$desc", "$title")
                }

                2 -> {//强制升级
                    startUpdate(url ?: "", 1, "$desc", "$title")
                }
            }
        }
    }

    private fun copyText(text: String) {
        //获取剪贴板管理器：
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("simple text", text)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)
        // The toast confirms that the plain-text clip was set as the primary clipboard content.
        showToast(this, getString(com.talvevio.ydd.R.string.copy_success_clipboard))
    }

    private fun initBackView() {
        AppUtil.initBackView(this, "关于我们", 0, false) { back() }
    }

    override fun initView() {
        initBackView()
        // 跳转到隐私政策
        findViewById<FrameLayout>(R.id.layout_privacy_policy).setOnClickListener {
            MFGT.gotoWebAgentActivity(this, 1)
        }
        // 跳转到用户服务协议
        findViewById<FrameLayout>(R.id.layout_user_service).setOnClickListener {
            MFGT.gotoWebAgentActivity(this, 0)
        }
        /**
         * 点击个人信息共享第三方清单
         */
        findViewById<FrameLayout>(R.id.infoSharingOfProctolLayout).setOnClickListener(View.OnClickListener {
            AppUtil.jumpToMyWebPage(
                this,
                CacheData.infoSharingOfProctolUrl,
                "个人信息第三方共享清单",
                false
            )
        })
        /**
         *点击个人信息收集与使用清单
         */
        findViewById<FrameLayout>(R.id.personalInfoOfProctolLayout).setOnClickListener(View.OnClickListener {
            AppUtil.jumpToMyWebPage(this, CacheData.personalInfoOfProctolUrl, "个人信息收集与使用清单", false)
        })

        val layout_app_user_manager = findViewById<FrameLayout>(R.id.layout_app_user_manager)
        layout_app_user_manager.setOnClickListener {
            MFGT.gotoWebAgentActivity(this, 4)
        }

        val bodyTv = findViewById<TextView>(R.id.bodyTv)
        val bodyAboutUs = ChannelInfo.getAboutBody()
        ViewUtil.setText(bodyTv, bodyAboutUs)

        val filingLayout = findViewById<LinearLayout>(R.id.filingLayout)
        val airCountry = ChannelInfo.getFilingNumber()
        // The filing row is visible only when the channel supplies a non-empty filing number.
        ViewUtil.setVisible(filingLayout, StringUtils.isNotEmpty(airCountry))
        // 备案号
        ViewUtil.setText(findViewById<TextView>(R.id.filingTv), airCountry)
        ViewUtil.setOnClick(findViewById<TextView>(R.id.filingTv)) {
            WebNavigator.navigate(0, "https://beian.miit.gov.cn")
        }
        findViewById<TextView>(R.id.about_name).setText(DateUtil.getAppName(this))
        // If packageName returns null, the template prints "null" as the version.
        findViewById<TextView>(R.id.version_code).setText("版本号:${packageName(this@ActivityAboutApp)}")

        // Tapping the icon rewrites the version line to add the version code and package name from
        // DateUtil.
        ViewUtil.setOnClick(findViewById<ImageView>(R.id.aboutIcon)) {
            findViewById<TextView>(R.id.version_code).text =
                "版本号:${packageName(this@ActivityAboutApp)} " + " ui7_ydd_huawei code: ${DateUtil.getVersionCode(this)} \n pkg:${DateUtil.getPackageName(this)}"
        }
        // The service switch row is shown only in debug mode; its click handler opens the service
        // type dialog.
        if (RomUtils.debugMode) {
            ViewUtil.show(findViewById<RelativeLayout>(R.id.layoutChangeService))
        }
        findViewById<RelativeLayout>(R.id.layoutChangeService)
            .setOnClickListener {
                dialogHelper.showServiceTypeChangeDialog(this)
            }
        checkUpdateInfo()
    }

    override fun attachLayoutRes(): Int {
        return com.talvevio.ydd.R.layout.ydd_activity_about_app
    }


    override fun start() {

    }

    private fun startUpdate(url: String, force: Int, desc: String, title: String) {
        // An empty url skips the dialog entirely.
        if (!TextUtils.isEmpty(url)) {
            // The title extra is passed as the new version label, and force decides whether the
            // dialog allows skipping.
            val update = AppUpdate.Builder()
                .newVersionUrl(url)
                .isSilentMode(false)
                .newVersionCode(title)
                .updateInfo(desc)
                .updateResourceId(com.talvevio.ydd.R.layout.ydd_t_dialog_update)
                .updateResource(getUpdateTopBg())
                .forceUpdate(force)
                .build()
            UpdateDialog().show(this, update)
        }
    }

    fun copyStr(text: String) {
        copyText(text)
    }

    fun getUpdateTopBg(): Int {
        val uiStyle = ChannelFeatures.uiStyle
        // Each listed UI style has its own update header image; any other style falls back to the
        // default one.
        return when (uiStyle) {
            UiStyle.UI_FJSL -> com.talvevio.ydd.R.mipmap.ydd_lib_update_version_bg_ui10

            UiStyle.UI_MY -> com.talvevio.ydd.R.mipmap.ydd_lib_update_version_bg_ui11

            UiStyle.UI_HXL -> com.talvevio.ydd.R.mipmap.ydd_lib_update_version_bg_ui12

            UiStyle.UI_BDXY -> com.talvevio.ydd.R.mipmap.ydd_lib_update_version_bg_ui14

            UiStyle.UI_FJCL -> com.talvevio.ydd.R.mipmap.ydd_lib_update_version_bg_fjcl

            else -> {
                com.talvevio.ydd.R.mipmap.ydd_t_update_version_bg
            }
        }
    }

    /**
     * 获取软件版本号
     */
    fun packageName(context: Context): String? {
        // 获取packagemanager的实例
        val packageManager = context.packageManager
        // Stays null when the package lookup throws NameNotFoundException, which is only printed.
        var version: String? = null
        try {
            // getPackageName()是当前类的包名，0代表是获取版本信息
            version = packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return version
    }

    override fun onBackPressed() {
        super.onBackPressed()
        back()
    }
}
