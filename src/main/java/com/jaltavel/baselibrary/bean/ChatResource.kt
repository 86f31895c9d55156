/*
 * Holds one nullable icon string, which is null by default.
 */
package com.jaltavel.baselibrary.bean

data class ChatResource(
    var icon: String? = null
)
