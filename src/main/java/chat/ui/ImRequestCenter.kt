/*
 * Sends IM requests over EventBus and matches each reply to its callback. A sender posts an
 * ImEvent holding type, data, tag and flag, and can register a callback under that type. When a
 * ChatPageEvent whose code equals the type reaches handleResponse, the callback runs once and is
 * removed.
 */
package chat.ui

import com.jaltavel.baselibrary.callback.IMRequestBack2
import org.greenrobot.eventbus.EventBus
import event.ChatPageEvent
import event.ImEvent
import org.json.JSONException
import java.util.concurrent.ConcurrentHashMap

object ImRequestCenter {

    // Pending callbacks keyed by request type
    private val callbacks = ConcurrentHashMap<Int, IMRequestBack2>()

    fun clearCallbacks() {
        callbacks.clear()
    }

    fun hasPendingCallback(): Boolean {
        return callbacks.containsKey(55)
    }

    @Throws(JSONException::class)
    fun handleResponse(event: ChatPageEvent) {
        val type = event.code
        if (callbacks.containsKey(type)) {
            val callback = callbacks[type]
            callback?.onBack(event.data, event.msg,event.position, event.code)
            // The two-argument remove drops the entry only if it still maps to this callback, so a
            // callback registered again for the same type inside onBack survives; if onBack
            // throws, the removal is skipped.
            if (callback != null) callbacks.remove(type, callback)
        }
    }

    fun request(type: Int, callback: IMRequestBack2?) {
        sendRequest(type, "", "", 0, callback)
    }

    fun requestWithObject(type: Int, data: Any?, callback: IMRequestBack2?) {
        sendRequest(type, data, "", 0, callback)
    }

    fun sendRequest(type: Int, data: Any? = "", tag: String? = "", flag: Int = 0,callback: IMRequestBack2? = null) {
        if (callback != null) {
            // Only one callback is kept per type, so a second request of the same type replaces
            // the first before any reply arrives, and a null callback leaves the existing entry in
            // place.
            callbacks[type] = callback
        }
        val event = ImEvent()
        event.type = type
        event.message = tag
        event.data = data
        event.arg = flag
        EventBus.getDefault().post(event)
    }

    fun requestWithTag(type: Int, data: Any?, tag: String?, callback: IMRequestBack2?) {
        sendRequest(type, data, tag,0, callback)
    }

    fun requestSimple(type: Int, tag: String?) {
        sendRequest(type, "", tag,0, null)
    }

    fun requestWithTagCallback(type: Int, tag: String?, callback: IMRequestBack2?) {
        sendRequest(type, "", tag, 0,callback)
    }

    fun requestWithData(type: Int, tag: String?, data: Any?) {
        sendRequest(type, data, tag, 0,null)
    }
}
