package zyxd.ycm.live

import android.app.Application
import android.content.Context

import app.util.ActivityCache
import app.util.AppGlobals
import app.util.AppHelper
import timer.TimeTicker
import videocall.CallHandler
import videocall.VideoHelper
import zyxd.ycm.live.utils.AppInit

/**
 * The application: holds the process-wide context for the helpers that read it, and starts the
 * domain/config fetch before the first page opens.
 */
class App : Application() {

    /** What the SDK initialisers and the call pages reach through [serviceHub]. */
    class AppServiceHub(val context: Context) {
        /** Invitation / engine side of 1:1 calls (VideoCallManager forwards every signalling event). */
        val callHandler = CallHandler(context)

        /** The peer's video of the running call. */
        val videoHelper = VideoHelper(context)
    }

    companion object {
        lateinit var serviceHub: AppServiceHub

        /** The running call's side that the in-call gesture game reports to. */
        val callManager: CallHandler get() = serviceHub.callHandler
    }

    override fun onCreate() {
        super.onCreate()
        AppGlobals.context = this
        AppGlobals.application = this
        AppHelper.setApplication(this)
        ActivityCache.setApplication(this)
        serviceHub = AppServiceHub(this)
        AppInit.getInstance().init()
        TimeTicker.start()
    }
}
