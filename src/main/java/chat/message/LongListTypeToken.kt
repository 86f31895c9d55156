/*
 * Gson type token for List<Long>, keeping the element type at runtime.
 */
package chat.message

import com.google.gson.reflect.TypeToken

class LongListTypeToken : TypeToken<List<Long>>()
