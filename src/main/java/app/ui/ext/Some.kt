/*
 * Some carries one result value, and None is the single empty branch.
 */
package app.ui.ext

/**
 * 有值分支，data 为携带的结果
 */
data class Some<out T>(val data: T) : NoInstance() {
    fun unwrap(): T = data
}

/**
 * 无值分支
 */
object None : NoInstance()
