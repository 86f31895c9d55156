package zyxd.ycm.live.utils

/**
 * Told when the first item of a home list comes into or goes out of view.
 */
interface ScrollStateListener {
    fun onFirstItemVisibilityChanged(isFirstItemVisible: Boolean)
}
