/*
 * Top-level functions for null or empty text checks and defaults, for callers that prefer plain
 * functions over extensions.
 */
package app.ui.ext

// ========== 判空 / 默认值（顶层函数形式） ==========

fun isEmptyText(text: CharSequence?): Boolean = text.isNullOrEmpty()

/**
 * Returns true only when text is non-null and has at least one character.
 */
fun isNotEmptyText(text: CharSequence?): Boolean = !text.isNullOrEmpty()

fun isNotEmptyString(text: CharSequence?): Boolean = !text.isNullOrEmpty()

fun isNotNullOrEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

/** 非空且不全是空白 */
fun isNotBlank(text: CharSequence?): Boolean = !text.isNullOrBlank()

/**
 * Both null and "" yield default.
 */
fun orDefault(text: String?, default: String): String = if (text.isNullOrEmpty()) default else text
