/*
 * Adds a CompressTask to the list, defaulting to 612×816 JPEG at quality 80.
 */
package app.compress

import android.graphics.Bitmap

fun ConstraintList.addCompressor(
    width: Int = 612,
    height: Int = 816,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    quality: Int = 80
) {
    addConstraint(CompressTask(width, height, format, quality))
}
