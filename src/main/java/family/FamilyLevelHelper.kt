package family

import com.talvevio.ydd.R

/**
 * Look of a family level on the family card (PersonFamilyView): the stroke colour of the level
 * number and the level badge (ydd_app_ic_family_lv1..lv10; level 0, no level yet, shows lv1, and
 * levels above 10 show lv10). Colours go in bands of three levels (1-3, 4-6, 7-9, 10 and up).
 */
object FamilyLevelHelper {

    private val bandColors = intArrayOf(
        R.color.color_F9AC63,
        R.color.color_FFA24A,
        R.color.color_D1894D,
        R.color.color_BC773B
    )

    private val levelIcons = intArrayOf(
        R.mipmap.ydd_app_ic_family_lv1,
        R.mipmap.ydd_app_ic_family_lv2,
        R.mipmap.ydd_app_ic_family_lv3,
        R.mipmap.ydd_app_ic_family_lv4,
        R.mipmap.ydd_app_ic_family_lv5,
        R.mipmap.ydd_app_ic_family_lv6,
        R.mipmap.ydd_app_ic_family_lv7,
        R.mipmap.ydd_app_ic_family_lv8,
        R.mipmap.ydd_app_ic_family_lv9,
        R.mipmap.ydd_app_ic_family_lv10
    )

    /** Colour resource of the level number's stroke. */
    @JvmStatic
    fun levelColor(lev: Int): Int = bandColors[((lev - 1) / 3).coerceIn(0, bandColors.size - 1)]

    /** Image resource of the level badge. */
    @JvmStatic
    fun levelIcon(lev: Int): Int = levelIcons[(lev - 1).coerceIn(0, levelIcons.size - 1)]
}
