/*
 * Two static helpers: one reads the topmost Activity from ActivityUtils, and the other adds a
 * Fragment to a container view through a FragmentManager transaction.
 */
package app.util

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ActivityUtils

/**
 * 当前页面与 Fragment 添加。
 */
object ActivityTracker {

    /** 栈顶 Activity，没有时为 null */
    @JvmStatic
    fun getTopActivity(): Activity? = ActivityUtils.getTopActivity()

    /** 把 fragment 加到容器 containerId */
    @JvmStatic
    fun addFragment(manager: FragmentManager, fragment: Fragment, containerId: Int) {
        // Commits even after the host has saved its state instead of throwing, so this add can be
        // lost if that saved state is later restored.
        manager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss()
    }
}
