/*
 * Converts between JSON text and objects through two Gson setups. The first is the shared
 * GSON_NO_NULLS, used by fromJson and toJson. The second is a lenient Gson built anew on each
 * getLenientGson() call and used by fromJsonLenient, fromJsonType, toJson2 and the default
 * toJsonWithNulls. Its nested adapters read JSON null as 0, false or an empty string, and fall
 * back to 0 or false when many numeric or boolean values cannot be parsed. DateAdapter is the only
 * adapter both setups register.
 */
package app.util

import android.text.TextUtils
import android.util.Log
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * GSON工具类
 */
object GsonHelper {

    /**
     * Log tag for DateAdapter's parse failures.
     */
    private val TAG = GsonHelper::class.java.name
    /**
     * Built once and shared. It has only the date adapter, so unlike getLenientGson() it applies Gson's
     * default handling to null or malformed values, and it leaves null fields out of the output.
     */
    private val GSON_NO_NULLS = createGson(false)

    /***
     * json 字符 转成 object
     * @param json
     * @param type
     */
    fun <T> fromJsonLenient(json: String?, type: Class<T>): T {
        // Each call builds its own lenient Gson, so primitive and boxed fields get the null and
        // error defaults described on the adapters below.
        return getLenientGson().fromJson(json, type)
    }

    fun fromJsonType(json: String, type: Type): Any? {
        return getLenientGson().fromJson(json, type)
    }

    /**
     * A new builder and Gson are made on every call instead of being cached like GSON_NO_NULLS, so
     * adapter instances are never shared between calls.
     */
    fun getLenientGson(): Gson {
        val builder = GsonBuilder()
        builder.registerTypeAdapter(Date::class.java,DateAdapter())
        builder.registerTypeAdapter(String::class.java, StringAdapter())
        // Int::class.javaObjectType is java.lang.Integer and javaPrimitiveType is int, so boxed
        // and primitive Int fields get different adapters. Likewise Long uses LongAdapter when
        // boxed and LongJsonAdapter when primitive.
        builder.registerTypeAdapter(Int::class.javaObjectType, IntegerAdapter())
        builder.registerTypeAdapter(Long::class.javaObjectType, LongAdapter())
        builder.registerTypeAdapter(Boolean::class.javaObjectType, BooleanAdapter())
        builder.registerTypeAdapter(Double::class.javaObjectType, DoubleAdapter())
        // Float::class.java is the primitive float, so only float fields use FloatAdapter. The
        // Boolean and Double adapters above cover only the boxed types.
        builder.registerTypeAdapter(Float::class.java, FloatAdapter())
        builder.registerTypeAdapter(Int::class.javaPrimitiveType, IntJsonAdapter())
        builder.registerTypeAdapter(Long::class.javaPrimitiveType, LongJsonAdapter())
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        // Only the later naming policy takes effect, so Kotlin field names are written and matched
        // unchanged.
        builder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        // Null fields are written out rather than dropped, which separates this Gson from
        // GSON_NO_NULLS on output.
        builder.serializeNulls()
        return builder.create()
    }

    /** 使用默认 Gson 解析（null 字段按 Gson 默认处理） */
    fun <T> fromJson(json: String?, type: Class<T>): T = GSON_NO_NULLS.fromJson(json, type)

    /** 转 json，null 字段不输出 */
    fun toJson(src: Any?): String = GSON_NO_NULLS.toJson(src)

    /**
     * Same as toJsonWithNulls with its default, so it always uses the lenient Gson.
     */
    fun toJson2(src: Any): String {
        return toJsonWithNulls(src)
    }

    /**
     * Used only to build GSON_NO_NULLS, with false. It registers just the date adapter, keeps
     * identity field names because the second policy call overrides the first, and writes nulls
     * only when asked.
     */
    private fun createGson(serializeNulls: Boolean): Gson {
        val builder = GsonBuilder()
        builder.registerTypeAdapter(Date::class.java, DateAdapter())
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        builder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        if (serializeNulls) {
            builder.serializeNulls()
        }
        return builder.create()
    }

    /**
     * object 转成 json 字符
     *
     * @param src
     * @param serializeNulls
     */
    fun toJsonWithNulls(src: Any, serializeNulls: Boolean = true): String =
        if (serializeNulls) getLenientGson().toJson(src) else GSON_NO_NULLS.toJson(src)


    /**
     * On reading, JSON null gives false. Any token that nextBoolean rejects, such as 1 or the
     * string "true", is also read as false. On writing, a null Boolean becomes false rather than
     * JSON null.
     */
    class BooleanAdapter : TypeAdapter<Boolean>() {

        override fun read(jsonReader: JsonReader): Boolean? {
            return try {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull()
                    false
                } else jsonReader.nextBoolean()
            } catch (e: Throwable) {
                // Consuming the rejected token keeps the reader in step, so the next field is read
                // from the right place.
                jsonReader.skipValue()
                false
            }

        }

        @Throws(IOException::class)
        override fun write(out: JsonWriter, value: Boolean?) {
            try {
                if (value != null) {
                    out.value(value)
                } else {
                    out.value(false)
                }
            } catch (e: Exception) {
                out.value(false)
            }

        }
    }

    /**
     * Writes and reads dates as text in the pattern yyyy-MM-dd HH:mm:ss at zero offset.
     * GSON_NO_NULLS holds one instance for the whole app, so every use of the formatter is
     * synchronized, because SimpleDateFormat keeps mutable state between calls.
     */
    internal class DateAdapter : JsonDeserializer<Date?>, JsonSerializer<Date> {
        /**
         * Parsing tries the formatters in array order and keeps the first success. With one slot,
         * that is the single pattern set in init.
         */
        private val formats = arrayOfNulls<DateFormat>(1)

        init {
            formats[0] = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Zulu denotes UTC, so the text carries no device offset either way.
            val timeZone = TimeZone.getTimeZone("Zulu")
            for (format in formats) {
                if (format != null) {
                    format.timeZone = timeZone
                }
            }
        }

        override fun serialize(date: Date, type: Type, context: JsonSerializationContext): JsonElement {
            return serializeDate(date, type, context)
        }

        fun serializeDate(date: Date, type: Type, context: JsonSerializationContext): JsonElement {
            val format = formats[0]
            // Stays empty if the slot is null, which gives an empty JSON string.
            var dateStr = ""
            if (format != null) {
                synchronized(format) { dateStr = format.format(date) }
            }
            return JsonPrimitive(dateStr)
        }

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Date? {
            val dateStr = json.asString
            // Empty or one-character text returns null without a parse attempt.
            if (TextUtils.isEmpty(dateStr) || dateStr.length == 1) {
                return null
            }
            for (format in formats) {
                if (format != null) {
                    try {
                        // synchronized is an inline function, so this return leaves deserialize
                        // directly with the first successful parse.
                        synchronized(format) { return format.parse(dateStr) }
                    } catch (e: java.text.ParseException) {
                        Log.e(TAG, "日期转换错误， $dateStr", e)
                    }

                }
            }
            // Reached only when every formatter failed. The result is the epoch, not null, so
            // callers cannot tell it apart from a real zero time.
            return Date(0)
        }
    }


    /**
     * Boxed Int adapter for the lenient Gson. A null value is written as 0, and anything that is
     * not plain non-negative digits reads as 0.
     */
    internal class IntegerAdapter : TypeAdapter<Int>() {

        @Throws(IOException::class)
        fun writeInteger(out: JsonWriter, integer: Int?) {
            try {
                if (integer != null) {
                    out.value(integer.toInt())
                } else {
                    out.value(0L)
                }
            } catch (e: Exception) {
                out.value(0L)
            }

        }

        @Throws(IOException::class)
        override fun write(writer: JsonWriter, value: Int?) {
            writeInteger(writer, value)
        }

        override fun read(jsonReader: JsonReader): Int? {
            var integer: Int? = 0
            try {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull()
                    return 0
                }
                // nextString also returns numbers as their text, so 42 and "42" both read as 42.
                val number = jsonReader.nextString()
                if (TextUtils.isEmpty(number)) {
                    return 0
                }
                // Text with any non-digit, such as "-5" or "1.0", gives 0. Digits beyond Int range
                // make parseInt throw, and the catch below turns that into 0 as well.
                if (!TextUtils.isDigitsOnly(number)) {
                    return 0
                }
                if (number != null) {
                    integer = java.lang.Integer.parseInt(number)
                }
                return integer
            } catch (e: Throwable) {
                return 0
            }

        }
    }

    /**
     * Boxed Long adapter. Null is written and read as 0. Since nextLong also accepts quoted
     * numbers, "12" reads as 12, while "abc" is skipped and read as 0.
     */
    class LongAdapter : TypeAdapter<Long>() {
        @Throws(IOException::class)
        fun writeLong(out: JsonWriter, value: Long?) {
            try {
                if (value != null) {
                    out.value(value.toLong())
                } else {
                    out.value(0L)
                }
            } catch (e: Throwable) {
                out.value(0L)
            }

        }

        @Throws(IOException::class)
        override fun write(writer: JsonWriter, value: Long?) {
            writeLong(writer, value)
        }

        override fun read(jsonReader: JsonReader): Long? {
            try {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull()
                    return 0
                }
                return jsonReader.nextLong()
            } catch (e: Throwable) {
                jsonReader.skipValue()
                return 0
            }

        }
    }

    /**
     * JSON null reads as an empty string, and a null value is written as "". Because nextString
     * returns numbers as their text, 42 reads as "42".
     */
    class StringAdapter : TypeAdapter<String>() {
        @Throws(IOException::class)
        override fun write(out: JsonWriter, value: String?) {
            if (value != null) {
                out.value(value)
            } else {
                out.value("")
            }

        }

        @Throws(IOException::class)
        override fun read(jsonReader: JsonReader): String {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull()
                return ""
            }
            return jsonReader.nextString()
        }
    }

    /**
     * Boxed Double adapter. It works like LongAdapter, with 0.0 for null or unreadable values and
     * the bad token skipped.
     */
    class DoubleAdapter : TypeAdapter<Double>() {
        override fun write(writer: JsonWriter, value: Double?) {
            writeDouble(writer, value)
        }

        @Throws(IOException::class)
        fun writeDouble(out: JsonWriter, value: Double?) {
            try {
                if (value != null) {
                    out.value(value.toDouble())
                } else {
                    out.value(0.0)
                }
            } catch (e: Exception) {
                out.value(0.0)
            }

        }

        override fun read(jsonReader: JsonReader): Double? {
            try {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull()
                    return 0.0
                }
                return jsonReader.nextDouble()
            } catch (e: Throwable) {
                jsonReader.skipValue()
                return 0.0
            }

        }
    }

    /**
     * Reads through nextDouble and narrows the result to Float, so digits beyond float precision
     * are lost. Null or unreadable input gives 0f, and a null value is written as 0f.
     */
    class FloatAdapter : TypeAdapter<Float>() {
        override fun write(writer: JsonWriter, value: Float?) {
            writeFloat(writer, value)
        }

        @Throws(IOException::class)
        fun writeFloat(out: JsonWriter, value: Float?) {
            try {
                if (value != null) {
                    out.value(value.toFloat())
                } else {
                    out.value(0f)
                }
            } catch (e: Exception) {
                out.value(0f)
            }

        }

        override fun read(jsonReader: JsonReader): Float? {
            try {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull()
                    return 0.0f
                }
                return jsonReader.nextDouble().toFloat()
            } catch (e: Throwable) {
                jsonReader.skipValue()
                return 0.0f
            }

        }
    }

    /***
     * 适配Int = 0解决崩溃问题
     */
    class IntJsonAdapter : JsonDeserializer<Int>, JsonSerializer<Int> {

        /**
         * Only NumberFormatException is caught. So a quoted "12" gives 12, while quoted "12.5" or
         * "abc" fails Integer parsing and gives 0.
         */
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Int {
            var value = 0
            try {
                value = json.asInt
            } catch (ignored: NumberFormatException) {
            }

            return value
        }

        override fun serialize(src: Int, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src)
        }
    }

    /***
     * 适配Long = 0解决崩溃问题
     */
    class LongJsonAdapter : JsonDeserializer<Long>, JsonSerializer<Long> {

        /**
         * Same handling as IntJsonAdapter for primitive long: text that cannot be parsed as a long
         * gives 0L.
         */
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Long {
            var value = 0L
            try {
                value = json.asLong
            } catch (ignored: NumberFormatException) {
            }

            return value
        }

        override fun serialize(src: Long, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src)
        }
    }

}
