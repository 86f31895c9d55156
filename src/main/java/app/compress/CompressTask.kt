/*
 * Compressor constraint that resamples an image toward width×height, corrects its rotation and
 * overwrites the file in the given format and quality.
 */
package app.compress

import android.graphics.Bitmap
import id.zelory.compressor.constraint.Constraint
import id.zelory.compressor.decodeSampledBitmapFromFile
import id.zelory.compressor.determineImageRotation
import id.zelory.compressor.overWrite
import java.io.File

class CompressTask(
    private val width: Int,
    private val height: Int,
    private val format: Bitmap.CompressFormat,
    private val quality: Int
) : Constraint {

    /**
     * Set after the first satisfy and never reset, so isSatisfied is true after one pass.
     */
    private var compressed = false

    override fun satisfy(imageFile: File): File {
        var temp = decodeSampledBitmapFromFile(imageFile, width, height)
        temp = determineImageRotation(imageFile, temp)
        val result = overWrite(imageFile, temp, format, quality)
        compressed = true
        return result
    }

    override fun isSatisfied(imageFile: File): Boolean = compressed
}
