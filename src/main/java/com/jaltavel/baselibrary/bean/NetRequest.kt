package com.jaltavel.baselibrary.bean

/**
 * Body that RequestEncryptInterceptor sends in place of a JSON request body: {"data":"<Base64 of the XOR frame>"}.
 */
data class NetRequest(val data: String)
