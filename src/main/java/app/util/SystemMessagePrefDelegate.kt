/*
 * Works as a preference-backed property delegate like IntimacyToastPrefDelegate, but over its own
 * SharedPreferences file, so equal keys in the two never collide. Reads dispatch on the default's
 * type and writes on the value's type. Other types are serialized and URL-encoded into a string.
 * getValue and setValue are its only public members, and Kotlin calls them when a delegated
 * property is read or assigned.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import kotlin.reflect.KProperty

class SystemMessagePrefDelegate<T>(
    private val name: String,
    private val defaultValue: T
) {
    companion object {

        private val prefs by lazy {
            AppGlobals.context.getSharedPreferences(
                "SystemMessageInfoData",
                Context.MODE_PRIVATE
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun getPref(name: String, default: T): T = with(prefs) {
        // The result is forced non-null with !!. Any read that yields null throws
        // NullPointerException instead of returning null, for example a null default, or a String
        // default of null with no stored key.
        val res: Any = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default)
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> deserialize(
                getString(
                    name, serialize(default)
                ).toString()
            )
        }!!
        // The cast is unchecked under erasure, so a type mismatch surfaces where the caller uses
        // the value.
        res as T
    }

    @SuppressLint("CommitPrefEdits")
    private fun writePref(name: String, value: T) = with(prefs.edit()) {
        // apply() changes memory right away and persists asynchronously, so a read straight after
        // a write already sees the new value.
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> putString(name, serialize(value))
        }.apply()
    }


    /**
     * Bytes map to ISO-8859-1 characters one for one, which keeps every byte intact through URL
     * encoding.
     */
    private fun serialize(value: Any?): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(value)
        val serStr = byteArrayOutputStream.toString("ISO-8859-1")
        return URLEncoder.encode(serStr, "UTF-8").apply {
            objectOutputStream.close()
            byteArrayOutputStream.close()
        }
    }

    private fun deserialize(encoded: String): Any? {
        val redStr = URLDecoder.decode(encoded, "UTF-8")
        val byteArrayInputStream = ByteArrayInputStream(
            @Suppress("CharsetObjectCanBeUsed")
            redStr.toByteArray(charset = Charset.forName("ISO-8859-1"))
        )
        // readObject throws on text that serialize did not produce, and the exception propagates
        // out through getPref.
        val objectInputStream = ObjectInputStream(byteArrayInputStream)
        return objectInputStream.readObject().apply {
            objectInputStream.close()
            byteArrayInputStream.close()
        }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return getPref(name, defaultValue)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        writePref(name, value)
    }
}
