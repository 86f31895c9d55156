package app.compress

import android.graphics.Bitmap
import app.compress.util.ImageUtil
import java.io.File

class CompressTask(
    private val width: Int,
    private val height: Int,
    private val format: Bitmap.CompressFormat,
    private val quality: Int
) : Constraint {

    private var compressed = false

    override fun compress(imageFile: File): File {
        var temp = ImageUtil.decodeBitmap(imageFile, width, height)
        temp = ImageUtil.rotateBitmap(imageFile, temp)
        val result = ImageUtil.saveBitmap(imageFile, temp, format, quality)
        // Set only after a successful save, and kept per task, not per file: every later file
        // reports compressed.
        compressed = true
        return result
    }

    override fun isCompressed(imageFile: File): Boolean = compressed
}
