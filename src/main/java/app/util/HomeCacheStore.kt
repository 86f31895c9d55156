/*
 * Stores home-screen data as JSON strings in the CacheHomeManager store under four fixed keys, and
 * reads them back. Lists and maps go through getLenientGson with a TypeToken so their generic
 * element types survive. Single objects use GsonHelper.fromJson with a class.
 */
package app.util

import com.google.gson.reflect.TypeToken
import com.jaltavel.baselibrary.bean.BannerList
import com.jaltavel.baselibrary.bean.HomeTabObjectList
import com.jaltavel.baselibrary.bean.IntimacyLevelInfo

/**
 * 首页数据的本地缓存（CacheHomeManager 偏好文件，JSON）：banner、首页顶部 tab、亲密关系等级。
 * 请求失败或启动时先用缓存。
 */
object HomeCacheStore {

    private const val KEY_BANNER_LIST = "key_banner_list"
    private const val KEY_HOME_TAB_LIST = "key_home_tab_list"
    private const val KEY_RELATION_LIST = "key_relation_list"
    private const val KEY_RELATION_MAP = "key_relation_map"

    /**
     * Each save replaces whatever was stored under the key before.
     */
    private fun save(key: String, value: Any?) =
        CacheHomeManager.getInstance().putCacheValue(key, GsonHelper.toJson(value))

    /**
     * An empty stored string counts as absent, so every getter returns null for both a missing and
     * an empty entry.
     */
    private fun read(key: String): String? =
        CacheHomeManager.getInstance().getCacheValue(key)?.takeIf { it.isNotEmpty() }

    @JvmStatic
    fun cacheBannerList(list: BannerList?) = save(KEY_BANNER_LIST, list)

    @JvmStatic
    fun getBannerList(): BannerList? = read(KEY_BANNER_LIST)?.let { GsonHelper.fromJson(it, BannerList::class.java) }

    @JvmStatic
    fun cacheHomeTabList(list: HomeTabObjectList?) = save(KEY_HOME_TAB_LIST, list)

    @JvmStatic
    fun getHomeTopIndexList(): HomeTabObjectList? =
        read(KEY_HOME_TAB_LIST)?.let { GsonHelper.fromJson(it, HomeTabObjectList::class.java) }

    @JvmStatic
    fun cacheRelationList(list: List<IntimacyLevelInfo>?) = save(KEY_RELATION_LIST, list)

    @JvmStatic
    fun getRelationList(): List<IntimacyLevelInfo>? = read(KEY_RELATION_LIST)?.let {
        // The anonymous TypeToken subclass captures List<IntimacyLevelInfo>; with a plain class
        // token, Gson would build a list of generic maps instead of IntimacyLevelInfo objects.
        GsonHelper.getLenientGson().fromJson<List<IntimacyLevelInfo>>(it, object : TypeToken<List<IntimacyLevelInfo>>() {}.type)
    }

    @JvmStatic
    fun cacheRelationMap(map: Map<String, IntimacyLevelInfo>?) = save(KEY_RELATION_MAP, map)

    @JvmStatic
    fun getRelationMap(): HashMap<String, IntimacyLevelInfo>? = read(KEY_RELATION_MAP)?.let {
        GsonHelper.getLenientGson().fromJson<HashMap<String, IntimacyLevelInfo>>(it, object : TypeToken<HashMap<String, IntimacyLevelInfo>>() {}.type)
    }
}
