/*
 * Shows a splash advertisement with a skip counter for three seconds, then moves to the login
 * page. A single Runnable on the main-thread Handler ticks the counter. Every exit path (skip,
 * timeout, tapping the ad, destruction) removes it, so no tick runs after the page leaves.
 */
package zyxd.ycm.live.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import browser.IntentKeys

import com.bumptech.glide.Glide
import com.talvevio.ydd.R

import app.util.LogUtil
import app.util.StorageSpec

import java.io.File

import zyxd.ycm.live.base.MyBaseActivity2
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.web.InviteFriendWeb

/**
 * 闪屏广告页：展示 SplashManager 经 AdvertiseService 缓存的开屏广告图（yidui_splash/advertise.jpg），倒计时结束或点
 * “跳过”进入登录页（同 SplashActivity.jumpToLoginPage）；点图片打开广告链接，网页返回时再到登录页。
 */
class AdvertiseActivity : MyBaseActivity2() {
    private val TAG = "闪屏广告页："
    private val handler = Handler(Looper.getMainLooper())
    private var secondsLeft = 3
    private var skipView: TextView? = null

    private val countDown = object : Runnable {
        override fun run() {
            // Starting at 3, the label shows 3, then 2 and 1 after each second. The third tick
            // reaches 0 and jumps instead of posting again.
            secondsLeft--
            if (secondsLeft <= 0) {
                jumpToLoginPage()
            } else {
                showCountDown()
                handler.postDelayed(this, 1000L)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setBackgroundDrawable(null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_advertise)
        val image = findViewById<ImageView>(R.id.advertiseImage)
        val file = File(
            StorageSpec.StorageDirs.getInstance().getPath(StorageSpec.StorageDirType.images),
            "yidui_splash/advertise.jpg"
        )
        LogUtil.logWithTag(TAG, "广告图：" + file.exists() + "---" + CacheData.advertisePictureUrl)
        // The cached file is preferred; the remote URL is loaded only when no file exists.
        if (file.exists()) {
            Glide.with(this).load(file).into(image)
        } else {
            Glide.with(this).load(CacheData.advertisePictureUrl).into(image)
        }
        image.setOnClickListener { openAdvertiseLink() }
        skipView = findViewById(R.id.advertiseSkip)
        skipView?.setOnClickListener { jumpToLoginPage() }
        showCountDown()
        handler.postDelayed(countDown, 1000L)
    }

    private fun showCountDown() {
        skipView?.text = "跳过 $secondsLeft"
    }

    /**
     * 点击广告图：有跳转链接时打开网页（返回时网页按 splashAdvertise=Login 去登录页），没有链接不处理。
     */
    private fun openAdvertiseLink() {
        val link = CacheData.advertiseJumpUrl
        LogUtil.logWithTag(TAG, "点击广告：$link")
        if (TextUtils.isEmpty(link)) {
            return
        }
        // Stops the timer so it cannot also start the login page while the web page is open.
        handler.removeCallbacks(countDown)
        val intent = Intent(this, InviteFriendWeb::class.java)
        intent.putExtra(IntentKeys.KEY_URL, link)
        intent.putExtra("splashAdvertise", "Login")
        startActivity(intent)
        finish()
    }

    private fun jumpToLoginPage() {
        handler.removeCallbacks(countDown)
        // A tick and a skip tap can both arrive. Removing the callbacks stops further ticks, and
        // this check skips a second start once the activity is closing.
        if (isFinishing) {
            return
        }
        LogUtil.logWithTag(TAG, "跳转登录注册页")
        AppUtil.startLoginActivity(this, null, true, 9)
    }

    override fun onDestroy() {
        // Removing the pending tick keeps it from running after the activity is destroyed.
        handler.removeCallbacks(countDown)
        super.onDestroy()
    }
}
