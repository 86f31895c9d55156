package com.jaltavel.baselibrary.bean

/**
 * The home list filter: a location (province and city) and an age range. A fresh or reset filter
 * has no location ("不限") and the full age range, and filters nothing.
 */
class FilterData {
    var province: String = ""
    var city: String = NO_LIMIT
    var minAge: Int = MIN_AGE
    var maxAge: Int = MAX_AGE

    /** The location as shown: the city, with its province in front when they differ. */
    fun getLocation(): String {
        if (city.isEmpty() || city == NO_LIMIT) return NO_LIMIT
        if (province.isEmpty() || province == city) return city
        return "$province $city"
    }

    /** The age range as shown, for example "23 - 40 岁". */
    fun getAgeRange(): String = "$minAge - $maxAge 岁"

    fun reset() {
        province = ""
        city = NO_LIMIT
        minAge = MIN_AGE
        maxAge = MAX_AGE
    }

    /** True when a location or a narrower age range is set. */
    fun isFilter(): Boolean =
        getLocation() != NO_LIMIT || minAge != MIN_AGE || maxAge != MAX_AGE

    override fun toString(): String =
        "FilterData(province=$province, city=$city, minAge=$minAge, maxAge=$maxAge)"

    companion object {
        private const val NO_LIMIT = "不限"
        private const val MIN_AGE = 18
        private const val MAX_AGE = 60
    }
}
