package config

/**
 * Two optional int settings of the chat widgets (read through Option1Supplier / Option2Supplier).
 * Nothing in the app sets them, so both are unset (null).
 */
object Options {

    @JvmStatic
    fun option1(): Int? = null

    @JvmStatic
    fun option2(): Int? = null
}
