/*
 * Wraps one nullable GivePropResponse, so callers read the result through it.
 */
package com.jaltavel.baselibrary.bean

data class GivePropFamilyResponse(
    var givePropResultData: GivePropResponse? = null
)
