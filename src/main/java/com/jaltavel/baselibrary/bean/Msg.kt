package com.jaltavel.baselibrary.bean

/** Message body wrapper: msgType tells the receiver how to read data (3 = gift). */
class Msg(var msgType: Int = 0, var data: Any? = null)
