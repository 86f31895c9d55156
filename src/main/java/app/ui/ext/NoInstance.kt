package app.ui.ext

/**
 * [Some] 与 [None] 的密封基类
 */
sealed class NoInstance
