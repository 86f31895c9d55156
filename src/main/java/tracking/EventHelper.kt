/*
 * Builds tracking payloads. getDeviceInfo gathers build and app fields, mergeProperties copies one
 * JSONObject into another, and reportError combines the device info with failure details into one
 * string logged through EventTracker.
 */
package tracking

import android.content.Context
import android.os.Build
import app.util.RomUtils
import org.json.JSONObject

/**
 * 打点辅助：设备信息与属性合并。
 */
object EventHelper {

    /** 打点公共的设备信息 */
    fun getDeviceInfo(context: Context): Map<String, Any> {
        val info = HashMap<String, Any>()
        // The elvis fallbacks put an empty string in place of a null build field, so these keys
        // are always present.
        info["brand"] = Build.BRAND ?: ""
        info["model"] = Build.MODEL ?: ""
        info["os_version"] = Build.VERSION.RELEASE ?: ""
        info["package"] = context.packageName
        info["channel"] = getChannelId(context)
        return info
    }

    /** 把 source 的所有键值复制进 target（同名覆盖） */
    fun mergeProperties(source: JSONObject, target: JSONObject) {
        val keys = source.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // put replaces an existing key, so the source wins on clashes. For example, target
            // {a:1} with source {a:2,b:3} becomes {a:2,b:3}.
            target.put(key, source.get(key))
        }
    }

    /** 应用渠道号 */
    fun getChannelId(context: Context?): String = RomUtils.getChannel()

    /**
     * 接口失败上报：请求路径、描述、错误信息与调用方给的类型，带上设备信息写入打点日志（不接外部统计服务）。
     */
    fun reportError(context: Context, path: String, desc: String, error: String, type: Int) {
        val props = JSONObject(getDeviceInfo(context))
        props.put("path", path)
        props.put("desc", desc)
        props.put("error", error)
        props.put("type", type)
        // The properties are appended after the name as JSON text, giving one string such as
        // api_error {...,"type":1}.
        EventTracker.getInstance().track("api_error $props")
    }
}
