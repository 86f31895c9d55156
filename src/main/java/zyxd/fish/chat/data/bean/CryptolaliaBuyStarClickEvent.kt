package zyxd.fish.chat.data.bean

/** Asks the main page to show the star (whisper) purchase options. */
class CryptolaliaBuyStarClickEvent(private val click: Boolean) {
    fun isClick(): Boolean = click
}
