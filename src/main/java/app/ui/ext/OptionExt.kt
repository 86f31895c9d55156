package app.ui.ext

// ========== 条件分支：Boolean -> Some/None -> 结果 ==========

/** 条件为 true 时执行 block，结果包成 [Some]；否则 [None] */
inline fun <T> Boolean.handle(block: () -> T): NoInstance = if (this) Some(block()) else None

/** 同 [handle] */
inline fun <T> Boolean.yes(block: () -> T): NoInstance = handle(block)

/** [Some] 时取出其值；[None] 时执行 block 并返回其结果 */
@Suppress("UNCHECKED_CAST")
inline fun <T> NoInstance.or(block: () -> T): T = when (this) {
    is Some<*> -> data as T
    None -> block()
}

/** 同 [or] */
inline fun <T> NoInstance.otherwise(block: () -> T): T = or(block)

/** [Some] 时用 transform 变换其值；[None] 时返回 default */
@Suppress("UNCHECKED_CAST")
inline fun <T> NoInstance.foldThis(default: T, transform: (T) -> T): T = when (this) {
    is Some<*> -> transform(data as T)
    None -> default
}
