/*
 * Wraps an untyped, nullable body, so readers must cast it themselves.
 */
package com.jaltavel.baselibrary.bean

data class CallInterrupt(
    var body: Any? = null
)
