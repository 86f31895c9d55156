/*
 * Keeps at most one location picker on screen. showFiltrateDialog first closes any earlier picker,
 * and both the picker's callback and reset remove it and clear the field.
 */
package zyxd.ycm.live.utils

import android.app.Activity
import android.widget.RelativeLayout
import app.util.AppHelper
import com.jaltavel.baselibrary.bean.HomeTabObjectList
import com.jaltavel.baselibrary.bean.SiftInfo
import zyxd.ycm.live.ui.view.LocationPickerView

/**
 * 首页筛选辅助：按年龄范围挑出首页配置里可筛的年龄，以及地区选择。
 */
class FiltrateHelper {
    private var picker: LocationPickerView? = null

    /**
     * 首页配置（HomeTabObjectList.b）里落在 [minAge, maxAge] 内的年龄项。
     */
    fun filterAgeList(homeTab: HomeTabObjectList?, minAge: Int, maxAge: Int): List<SiftInfo>? {
        // A null config gives an empty list. The bounds are inclusive, e.g. 18..30 keeps both 18
        // and 30.
        return homeTab?.b.orEmpty().filter { it.a in minAge..maxAge }
    }

    /**
     * 关闭还开着的地区选择。
     */
    fun reset() {
        val view = picker ?: return
        picker = null
        (view.context as? Activity)?.let { AppHelper.removeViewSafely(it, view, null) }
    }

    /**
     * 地区选择盖在页面上；确定后回调 Pair(省, 市)（只有省级，市同省），取消只关闭。
     */
    fun showFiltrateDialog(activity: Activity, callback: (Any?) -> Unit) {
        reset()
        val view = LocationPickerView(activity, "")
        view.setDateCallback { place, eventType ->
            if (eventType == 4 && place.isNotEmpty()) {
                callback(Pair(place, place))
            }
            reset()
        }
        picker = view
        activity.addContentView(view, RelativeLayout.LayoutParams(-1, -1))
    }
}
