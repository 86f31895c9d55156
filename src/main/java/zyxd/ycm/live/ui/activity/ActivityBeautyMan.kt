/*
 * Lets the user tune three face-beauty levels (smoothing, whitening, rosiness) while watching a
 * live local camera preview from the TRTCCloud engine. The levels are kept in CacheData. On open,
 * setBeautyManager pushes all three to the engine's beauty manager, and beautySetting then applies
 * the active one and moves the single seek bar to it. beautyType picks which level the seek bar
 * drives, and the three tab rows change it. The preview starts in initView and onResume and stops
 * in onPause and when leaving. EventBus events reset the levels or restart the preview after a
 * delay.
 */
package zyxd.ycm.live.ui.activity

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.widget.MSeekBar

import app.util.ActivityCache
import app.util.LogUtil

import app.view.ViewBgUtils

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.Subscribe

import event.BeautyResetEvent

import zyxd.ycm.live.R as LiveR
import zyxd.ycm.live.base.BaseActivity
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.DialogHelper

//美颜设置 --Android腾讯美颜
open class ActivityBeautyMan : BaseActivity() {
    /**
     * Shared TRTCCloud singleton, created on first access from the application context, so every
     * call in this screen talks to the same engine and beauty manager.
     */
    private val trtCloud by lazy { TRTCCloud.sharedInstance(this.applicationContext) }
    /**
     * 1 is smoothing, 2 is whitening and 3 is rosiness; it selects both the CacheData field and
     * the beauty-manager setter the seek bar drives, and any other value makes beautySetting do
     * nothing.
     */
    var beautyType: Int = 1
    private val dialogHelper by lazy { DialogHelper() }

    override fun attachLayoutRes(): Int {
        return R.layout.ydd_activity_beauty_man
    }

    override fun start() {
    }

    override fun initView() {
        // The title-bar back action goes through recycleBeauty, which stops the preview before
        // finishing.
        AppUtil.initBackView(this, "美颜设置", 0, true)
        {
            recycleBeauty()
        }
        //恢复之前调节的美颜参数

//进行美颜参数设置
        setBeautyManager()

        // Start on the smoothing tab with its cached level; the seek-bar listener is attached only
        // after this call.
        beautyType = 1
        beautySetting(beautyType, CacheData.beautyLevelMan)

        //美颜进度条监听
        findViewById<MSeekBar>(LiveR.id.beauty_tencet_process).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                // fromUser is not checked, so any change of progress saves and applies the value
                // for the current tab; e.g. on tab 2, moving to 70 stores beautyWhiteMan = 70 and
                // sets whiteness to AppUtil.getBeautyFloat(70).
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    LogUtil.debug("腾讯美颜进度条参数：$progress")
                    beautySetting(beautyType, progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })
        findViewById<TextView>(LiveR.id.beauty_reset_man).setOnClickListener {

            // Nothing is reset in this handler; in this class the reset runs in onBeautyCZ when a
            // BeautyResetEvent arrives.
            dialogHelper.showBeauty_CZ(this)
        }
        findViewById<LinearLayout>(LiveR.id.lin_my).setOnClickListener {
            // beautyType is set before the bar moves, so any listener call stores the cached level
            // into the matching field; the chosen row then gets its highlighted icon and
            // color_6e3af9_app text, and the other two get the plain icon and white text.
            beautyType = 1
            findViewById<MSeekBar>(LiveR.id.beauty_tencet_process).setProgress(CacheData.beautyLevelMan)
            ViewBgUtils.setImage(findViewById<ImageView>(LiveR.id.beauty_bg1), R.mipmap.ydd_lib_beauty_ic_mp2)
            ViewBgUtils.setImage(findViewById<ImageView>(LiveR.id.beauty_bg2), R.mipmap.ydd_lib_beauty_ic_mb)
            ViewBgUtils.setImage(findViewById<ImageView>(LiveR.id.beauty_bg3), R.mipmap.ydd_lib_beauty_ic_mp)
            ViewBgUtils.setTextColor(findViewById<TextView>(LiveR.id.beauty_text1), resources.getColor(R.color.color_6e3af9_app))
            ViewBgUtils.setTextColor(findViewById<TextView>(LiveR.id.beauty_text2), resources.getColor(R.color.color_ffffff_app))
            ViewBgUtils.setTextColor(findViewById<TextView>(LiveR.id.beauty_text3), resources.getColor(R.color.color_ffffff_app))
        }
        findViewById<LinearLayout>(LiveR.id.lin_mb).setOnClickListener {
            // Same tab switch for whitening, loading beautyWhiteMan into the bar.
            beautyType = 2
            findViewById<MSeekBar>(LiveR.id.beauty_tencet_process).setProgress(CacheData.beautyWhiteMan)
            ViewBgUtils.setImage(findViewById<ImageView>(LiveR.id.beauty_bg1), R.mipmap.ydd_lib_beauty_ic_mp)
            ViewBgUtils.setImage(findViewById<ImageView>(LiveR.id.beauty_bg2), R.mipmap.ydd_lib_beauty_ic_mb2)
            ViewBgUtils.setImage(findViewById<ImageView>(LiveR.id.beauty_bg3), R.mipmap.ydd_lib_beauty_ic_mp)
            ViewBgUtils.setTextColor(findViewById<TextView>(LiveR.id.beauty_text1), resources.getColor(R.color.color_ffffff_app))
            ViewBgUtils.setTextColor(findViewById<TextView>(LiveR.id.beauty_text2), resources.getColor(R.color.color_6e3af9_app))
            ViewBgUtils.setTextColor(findViewById<TextView>(LiveR.id.beauty_text3), resources.getColor(R.color.color_ffffff_app))
        }
        findViewById<LinearLayout>(LiveR.id.lin_hr).setOnClickListener {
            // Same tab switch for rosiness, loading beautyRuddyMan into the bar.
            beautyType = 3
            findViewById<MSeekBar>(LiveR.id.beauty_tencet_process).setProgress(CacheData.beautyRuddyMan)
            ViewBgUtils.setImage(findViewById<ImageView>(LiveR.id.beauty_bg1), R.mipmap.ydd_lib_beauty_ic_mp)
            ViewBgUtils.setImage(findViewById<ImageView>(LiveR.id.beauty_bg2), R.mipmap.ydd_lib_beauty_ic_mb)
            ViewBgUtils.setImage(findViewById<ImageView>(LiveR.id.beauty_bg3), R.mipmap.ydd_lib_beauty_ic_mp2)
            ViewBgUtils.setTextColor(findViewById<TextView>(LiveR.id.beauty_text1), resources.getColor(R.color.color_ffffff_app))
            ViewBgUtils.setTextColor(findViewById<TextView>(LiveR.id.beauty_text2), resources.getColor(R.color.color_ffffff_app))
            ViewBgUtils.setTextColor(findViewById<TextView>(LiveR.id.beauty_text3), resources.getColor(R.color.color_6e3af9_app))
        }

        // 设置美颜效果
        trtCloud?.startLocalPreview(true, findViewById<TXCloudVideoView>(LiveR.id.pusher_tx_cloud_view))
    }

    //重置美颜
    private fun beautyRest() {
        // All three levels go back to 50, setBeautyManager pushes them to the engine, and the
        // current tab is re-applied so the seek bar also shows 50.
        CacheData.beautyLevelMan = 50
        CacheData.beautyWhiteMan = 50
        CacheData.beautyRuddyMan = 50
        //重新进行美颜参数设置
        setBeautyManager()
        beautySetting(beautyType, 50)
    }

    override fun initData() {
    }

    /**
     * 美颜
     */
    private fun beautySetting(type: Int, process: Int) {
        // Each branch stores the value in CacheData, syncs the bar, and passes the value through
        // AppUtil.getBeautyFloat because the beauty-manager setters take a float.
        when (type) {
            1 -> {
                //美颜
                CacheData.beautyLevelMan = process
                findViewById<MSeekBar>(LiveR.id.beauty_tencet_process).setProgress(process)
                trtCloud?.beautyManager?.setBeautyLevel(AppUtil.getBeautyFloat(process))
                LogUtil.debug("腾讯美颜参数：$process")
            }
            2 -> {
                //美白
                CacheData.beautyWhiteMan = process
                findViewById<MSeekBar>(LiveR.id.beauty_tencet_process).setProgress(process)
                trtCloud?.beautyManager?.setWhitenessLevel(AppUtil.getBeautyFloat(process))
                LogUtil.debug("腾讯美白参数：$process")
            }
            3 -> {
                //红润
                CacheData.beautyRuddyMan = process
                findViewById<MSeekBar>(LiveR.id.beauty_tencet_process).setProgress(process)
                trtCloud?.beautyManager?.setRuddyLevel(AppUtil.getBeautyFloat(process))
                LogUtil.debug("腾讯红润参数：$process")
            }
        }
    }

    /**
     * Stops the camera preview and closes the screen; used by the back action and onBackPressed.
     */
    private fun recycleBeauty() {
        LogUtil.info("腾讯美颜设置销毁")
        trtCloud?.stopLocalPreview()
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Stops the local preview when leaving with the system back key as well.
        recycleBeauty()
    }

    // 美颜设置
    private fun setBeautyManager() {
        //进行美颜参数设置
        val beauty = CacheData.beautyLevelMan
        // All three cached levels are applied regardless of beautyType, so the engine matches
        // CacheData before one tab is shown.
        val white = CacheData.beautyWhiteMan
        val ruddy = CacheData.beautyRuddyMan
        // 美颜等级
        trtCloud?.beautyManager?.setBeautyLevel(AppUtil.getBeautyFloat(beauty))
        // 美白等级
        trtCloud?.beautyManager?.setWhitenessLevel(AppUtil.getBeautyFloat(white))
        // 红润等级
        trtCloud?.beautyManager?.setRuddyLevel(AppUtil.getBeautyFloat(ruddy))
    }

    /**
     * Paired with onPause, so the camera runs only while the screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        // 设置美颜效果
        trtCloud?.startLocalPreview(true, findViewById<TXCloudVideoView>(LiveR.id.pusher_tx_cloud_view))
    }

    override fun onPause() {
        super.onPause()
        // 离开页面时停止预览，onResume 时重新开启
        trtCloud?.stopLocalPreview()
    }
    /**
     * Receives every String event; only "postBeautyOpenPreview" is handled, any other string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun BeautyPreview(event: String) {
        when (event) {
            "postBeautyOpenPreview" -> {
                LogUtil.print("美颜设置页--自己挂断后加载视频幕布--TRTCCloudStop")
                // Restarts the preview on the main handler 1000 ms after the event.
                ActivityCache.mainHandler.postDelayed(object : Runnable {
                    override fun run() {
                        trtCloud?.startLocalPreview(true, findViewById<TXCloudVideoView>(LiveR.id.pusher_tx_cloud_view))
                    }
                }, 1000)
            }
        }
    }
    /**
     * Reset confirmation event; applies the default level 50 to all three settings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBeautyCZ(event: BeautyResetEvent) {
        LogUtil.debug("腾讯美颜：重置美颜")
        beautyRest()
    }
}
