package id

/**
 * The chat row types the message list can show, and the texts of the tip rows by type
 * (17/18: the safety hints ChatHintSender puts into a new chat; 28: the guard invite prefix).
 */
object ChatConfigStore {

    @JvmField
    val texts: Map<Int, String> = mapOf(
        17 to "温馨提示：平台严禁发布色情、政治、广告等违规内容，请文明聊天。",
        18 to "谨防诈骗：请勿轻信站外交易、转账、兼职刷单等信息。",
        28 to "邀请你成为TA的守护，守护TA"
    )

    // Row types registered in MessageAdapter.
    private val supportedTypes: Set<Int> = setOf(
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 15, 17, 18, 28, 29, 30, 31, 32, 38, 39, 40, 41, 42,
        44, 45, 46, 47, 48, 52, 53, 55, 56, 57, 59, 60, 61, 62, 64
    )

    @JvmStatic
    fun getSupportedTypes(): Set<Int> = supportedTypes

    @JvmStatic
    fun isSupportedType(type: Int): Boolean = supportedTypes.contains(type)
}
