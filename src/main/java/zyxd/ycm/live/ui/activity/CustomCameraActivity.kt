/*
 * Shows a live camera preview on a SurfaceView and returns one captured photo to the caller. The
 * surface callbacks drive the camera's lifetime: surfaceCreated opens the front camera (or camera
 * 0) and starts the preview, and surfaceDestroyed and onDestroy release it. The shutter writes the
 * JPEG bytes to a new cache file and finishes with its path. The taking flag blocks a second
 * capture while one is pending.
 */
package zyxd.ycm.live.ui.activity

import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import app.util.LogUtil
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BaseActivity
import zyxd.ycm.live.utils.showToast
import java.io.File

/**
 * The selfie camera of the real-person verification (RealPersonVerify* start it for request 909 once
 * CAMERA is granted): front camera preview, the shutter saves a JPEG in the cache dir and returns
 * RESULT_OK with its path in the "path" extra; back / close cancels.
 */
@Suppress("DEPRECATION")
class CustomCameraActivity : BaseActivity(), SurfaceHolder.Callback {

    /**
     * Non-null only between a successful open and releaseCamera.
     */
    private var camera: Camera? = null
    private var cameraId = 0
    /**
     * True from the shutter tap until the file is written or the write fails.
     */
    private var taking = false

    override fun attachLayoutRes(): Int = R.layout.ydd_activity_custom_camera

    override fun initData() {
    }

    override fun initView() {
        findViewById<SurfaceView>(R.id.cameraPreview).holder.addCallback(this)
        findViewById<View>(R.id.cameraTakeIv).setOnClickListener { takePicture() }
        findViewById<View>(R.id.cameraCloseIv).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun start() {
    }

    /**
     * The camera opens here because setPreviewDisplay needs the holder of a ready surface.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            cameraId = frontCameraId()
            val cam = Camera.open(cameraId)
            camera = cam
            // The preview is turned by a fixed 90 degrees, with no check of the sensor or display
            // orientation.
            cam.setDisplayOrientation(90)
            cam.setPreviewDisplay(holder)
            cam.startPreview()
        } catch (e: Exception) {
            LogUtil.log("真人认证-相机打开失败：" + e.message)
            releaseCamera()
            showToast(this, "相机打开失败")
            finish()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    /**
     * Releases the camera whenever the surface goes away; the next surfaceCreated opens it again.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        releaseCamera()
    }

    /** The front camera when there is one, else the first camera. */
    private fun frontCameraId(): Int {
        val info = Camera.CameraInfo()
        // Checks each camera in turn and returns the first one that faces front; with no front
        // camera, or no cameras at all, it returns 0.
        for (i in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return i
        }
        return 0
    }

    private fun takePicture() {
        val cam = camera ?: return
        // A second tap while a capture is pending is ignored.
        if (taking) return
        taking = true
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        cam.takePicture(null, null) { data, _ ->
            try {
                // The millisecond timestamp gives each capture its own file name.
                val file = File(cacheDir, "verify_${System.currentTimeMillis()}.jpg")
                file.writeBytes(data)
                setResult(Activity.RESULT_OK, Intent().putExtra("path", file.absolutePath))
                finish()
            } catch (e: Exception) {
                taking = false
                showToast(this, "拍照失败")
                // On a write failure the shutter is unlocked and the preview restarted, since the
                // camera stops its preview after takePicture.
                cam.startPreview()
            }
        }
    }

    private fun releaseCamera() {
        camera?.let {
            it.stopPreview()
            it.release()
        }
        // Clearing the field turns the later calls from surfaceDestroyed and onDestroy into
        // no-ops.
        camera = null
    }

    override fun onDestroy() {
        releaseCamera()
        super.onDestroy()
    }
}
