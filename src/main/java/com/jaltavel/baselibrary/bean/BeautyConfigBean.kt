/*
 * Three nullable lists of BeautyData, for beauty, makeup and filter entries.
 */
package com.jaltavel.baselibrary.bean

data class BeautyConfigBean(
    var beautyList: List<BeautyData>? = null,
    var beautyMakeupList: List<BeautyData>? = null,
    var beautyFilterList: List<BeautyData>? = null
)
