/*
 * Joins Set-Cookie values into a single header string and writes it to preferences twice, once
 * under the url and once under the domain.
 */
package app.util

/**
 * 登录/注册响应的 cookie：合并成一个 Cookie 头，按 url 与域名存进偏好（HeaderInterceptor 按域名读出）。
 */
object CookieStore {

    /** set-cookie 列表合并成 "a=1;b=2"（去掉重复项） */
    fun parseCookies(cookies: List<String>): String {
        // Each entry is split on ';' and trimmed, and the set drops exact repeats while keeping
        // first-seen order: ["a=1; b=2", "a=1"] gives "a=1;b=2".
        val parts = LinkedHashSet<String>()
        cookies.forEach { cookie ->
            cookie.split(";").map { it.trim() }.filter { it.isNotEmpty() }.forEach { parts.add(it) }
        }
        return parts.joinToString(";")
    }

    fun saveCookies(url: String, domain: String, cookie: String) {
        var byUrl: String by PreferenceDelegate(url, cookie)
        byUrl = cookie
        var byDomain: String by PreferenceDelegate(domain, cookie)
        byDomain = cookie
    }
}
