package zyxd.fish.chat.data.bean

/** The server's "upload your client log" command; [body] says for which day. */
data class SystemCMDUploadClientLog(
    val businessID: String? = null,
    val action: Int = 0,
    val body: Body? = null
) {
    data class Body(val day: Int = 0)
}
