/*
 * Wraps a nullable CommonPropBody, so readers check body before its fields.
 */
package com.jaltavel.baselibrary.bean

data class CommonProp(
    var body: CommonPropBody? = null
)
