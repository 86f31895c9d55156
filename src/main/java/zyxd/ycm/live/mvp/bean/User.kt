package zyxd.ycm.live.mvp.bean

/**
 * Request body naming one user ({"a": userId}): video config, setting info.
 */
data class User(var a: Long = 0L)
