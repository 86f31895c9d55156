/*
 * Memberless class whose instances hold nothing and are equal only to themselves.
 */
package com.jaltavel.baselibrary.bean

class CallWindow
