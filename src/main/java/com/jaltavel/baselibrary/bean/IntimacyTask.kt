/*
 * Eleven fields: needSpeed, speed, type, status and jumpType are Ints starting at zero, and id is
 * a nullable String.
 */
package com.jaltavel.baselibrary.bean

data class IntimacyTask(
    var icon: String? = null,
    var name: String? = null,
    var award: String? = null,
    var remark: String? = null,
    var type: Int = 0,
    var desc: String? = null,
    var status: Int = 0,
    var needSpeed: Int = 0,
    var speed: Int = 0,
    var jumpType: Int = 0,
    var id: String? = null
)
