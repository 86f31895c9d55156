/*
 * Declares no members, so it holds no data and compares by identity.
 */
package com.jaltavel.baselibrary.bean

class CallVideoJP
