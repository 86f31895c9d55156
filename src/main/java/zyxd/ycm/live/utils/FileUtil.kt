package zyxd.ycm.live.utils

import java.io.File

/**
 * Size of a file or a directory tree.
 */
object FileUtil {
    /**
     * Size of path in the unit sizeType names: 1 bytes, 2 KB, 3 MB, 4 GB. A missing path is 0.
     */
    @JvmStatic
    fun getFileOrFilesSize(path: String?, sizeType: Int): Double {
        val file = File(path ?: return 0.0)
        val bytes = if (file.exists()) sizeOf(file) else 0L
        return when (sizeType) {
            2 -> bytes / 1024.0
            3 -> bytes / (1024.0 * 1024.0)
            4 -> bytes / (1024.0 * 1024.0 * 1024.0)
            else -> bytes.toDouble()
        }
    }

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()
}
