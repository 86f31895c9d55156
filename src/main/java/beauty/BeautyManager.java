/*
 * Holds three built-in option catalogs, beauty, makeup and filter, as static BeautyBean lists and
 * narrows each to the type ids a stored config names. The config lives in a static field backed by
 * CacheStore: getConfig loads it lazily and setConfig replaces it. Each getter asks collectTypes
 * for its category's ids and keeps the matching built-in beans in built-in order, renaming beauty
 * beans through findName. When there are no ids, a getter returns the whole built-in list.
 */
package beauty;

import com.talvevio.beauty.R;
import com.jaltavel.baselibrary.bean.BeautyBean;
import com.jaltavel.baselibrary.bean.BeautyConfigBean;
import com.jaltavel.baselibrary.bean.BeautyData;

import app.util.CacheStore;
import app.util.GsonHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BeautyManager {
    public static final BeautyManager INSTANCE = new BeautyManager();
    /**
     * Null means not loaded yet or cleared; getConfig then goes back to storage on its next call.
     */
    private static BeautyConfigBean cachedConfig;
    /**
     * The getters return these lists themselves when nothing narrows them, so any change a caller
     * makes to a list or its beans is seen by every later call.
     */
    private static final ArrayList beautyList;
    private static final ArrayList makeupList;
    private static final ArrayList filterList;

    static{
        // Ids are unique across the lists: beauty uses 1 to 17 in the non-numeric order added
        // below, makeup uses 31 and 33, and filters use 20, 32 and 21 to 30. These are the same
        // makeup and filter ids that BeautyVideoProcessor switches on.
        beautyList = new ArrayList<BeautyBean>();
        makeupList = new ArrayList<BeautyBean>();
        filterList = new ArrayList<BeautyBean>();

        beautyList.add(new BeautyBean(1, "\u7f8e\u767d", R.mipmap.ydd_app_ic_beauty_type_1_1, null, 0, 24, null));                 // 美白
        beautyList.add(new BeautyBean(2, "\u78e8\u76ae", R.mipmap.ydd_app_ic_beauty_type_1_2, null, 0, 24, null));                 // 磨皮
        beautyList.add(new BeautyBean(3, "\u7626\u8138", R.mipmap.ydd_app_ic_beauty_type_1_3, null, 0, 24, null));                 // 瘦脸
        beautyList.add(new BeautyBean(4, "\u5c0f\u8138", R.mipmap.ydd_app_ic_beauty_type_1_4, null, 0, 24, null));                 // 小脸
        beautyList.add(new BeautyBean(5, "\u7a84\u8138", R.mipmap.ydd_app_ic_beauty_type_1_5, null, 0, 24, null));                 // 窄脸
        beautyList.add(new BeautyBean(8, "\u7626\u98a7\u9aa8 ", R.mipmap.ydd_app_ic_beauty_type_1_8, null, 0, 24, null));          // 瘦颧骨
        beautyList.add(new BeautyBean(13, "\u7626\u4e0b\u988c\u9aa8 ", R.mipmap.ydd_app_ic_beauty_type_1_13, null, 0, 24, null));  // 瘦下颌骨
        beautyList.add(new BeautyBean(12, "\u4e0b\u5df4\u957f\u77ed", R.mipmap.ydd_app_ic_beauty_type_1_12, null, 0, 24, null));   // 下巴长短
        beautyList.add(new BeautyBean(6, "\u5927\u773c", R.mipmap.ydd_app_ic_beauty_type_1_6, null, 0, 24, null));                 // 大眼
        beautyList.add(new BeautyBean(7, "\u773c\u8ddd", R.mipmap.ydd_app_ic_beauty_type_1_7, null, 0, 24, null));                 // 眼距
        beautyList.add(new BeautyBean(14, "\u795b\u9ed1\u773c\u5708", R.mipmap.ydd_app_ic_beauty_type_1_14, null, 0, 24, null));   // 祛黑眼圈
        beautyList.add(new BeautyBean(9, "\u7626\u9f3b", R.mipmap.ydd_app_ic_beauty_type_1_9, null, 0, 24, null));                 // 瘦鼻
        beautyList.add(new BeautyBean(10, "\u957f\u9f3b", R.mipmap.ydd_app_ic_beauty_type_1_10, null, 0, 24, null));               // 长鼻
        beautyList.add(new BeautyBean(11, "\u5634\u5df4\u5927\u5c0f", R.mipmap.ydd_app_ic_beauty_type_1_11, null, 0, 24, null));   // 嘴巴大小
        beautyList.add(new BeautyBean(15, "\u795b\u6cd5\u4ee4\u7eb9", R.mipmap.ydd_app_ic_beauty_type_1_15, null, 0, 24, null));   // 祛法令纹
        beautyList.add(new BeautyBean(16, "\u9510\u5316", R.mipmap.ydd_app_ic_beauty_type_1_16, null, 0, 24, null));               // 锐化
        beautyList.add(new BeautyBean(17, "\u6e05\u6670", R.mipmap.ydd_app_ic_beauty_type_1_17, null, 0, 24, null));               // 清晰

        // The first makeup and filter entries, 31 and 20, are the ids that BeautyVideoProcessor
        // answers by setting that category's intensity to zero.
        makeupList.add(new BeautyBean(31, "\u5173\u95ed", R.mipmap.ydd_app_ic_beauty_no, null, 0, 24, null));                     // 关闭
        makeupList.add(new BeautyBean(33, "\u767d\u8336", R.mipmap.ydd_app_ic_beauty_type_2_1, null, 0, 24, null));               // 白茶

        filterList.add(new BeautyBean(20, "\u5173\u95ed", R.mipmap.ydd_app_ic_beauty_no, null, 0, 24, null));                // 关闭
        filterList.add(new BeautyBean(32, "\u767d\u7699", R.mipmap.ydd_app_ic_beauty_type_3_1, null, 0, 24, null));          // 白皙
        filterList.add(new BeautyBean(21, "\u81ea\u7136", R.mipmap.ydd_app_ic_beauty_type_3_2, null, 0, 24, null));          // 自然
        filterList.add(new BeautyBean(22, "\u6e29\u67d4", R.mipmap.ydd_app_ic_beauty_type_3_3, null, 0, 24, null));          // 温柔
        filterList.add(new BeautyBean(23, "\u604b\u7231\u8d85\u751c", R.mipmap.ydd_app_ic_beauty_type_3_4, null, 0, 24, null)); // 恋爱超甜
        filterList.add(new BeautyBean(24, "\u6e05\u900f", R.mipmap.ydd_app_ic_beauty_type_3_5, null, 0, 24, null));          // 清透
        filterList.add(new BeautyBean(25, "\u5915\u9633", R.mipmap.ydd_app_ic_beauty_type_3_6, null, 0, 24, null));          // 夕阳
        filterList.add(new BeautyBean(26, "\u6d1b\u4e3d\u5854", R.mipmap.ydd_app_ic_beauty_type_3_7, null, 0, 24, null));    // 洛丽塔
        filterList.add(new BeautyBean(27, "\u6c27\u6c14", R.mipmap.ydd_app_ic_beauty_type_3_8, null, 0, 24, null));          // 氧气
        filterList.add(new BeautyBean(28, "\u51b7\u6c27", R.mipmap.ydd_app_ic_beauty_type_3_9, null, 0, 24, null));          // 冷氧
        filterList.add(new BeautyBean(29, "\u5976\u8336", R.mipmap.ydd_app_ic_beauty_type_3_10, null, 0, 24, null));         // 奶茶
        filterList.add(new BeautyBean(30, "\u6d45\u6696", R.mipmap.ydd_app_ic_beauty_type_3_11, null, 0, 24, null));         // 浅暖
    }

    /**
     * Only while the field is null does it read the stored JSON and parse it leniently. An
     * exception is printed and swallowed, leaving null, so the caller gets null and the next call
     * tries storage again. Once parsed, the object is reused without further reads.
     */
    public final BeautyConfigBean getConfig() {
        if (BeautyManager.cachedConfig == null) {
            try {
                String json = CacheStore.INSTANCE.getString("key_cache_beauty_config");
                BeautyManager.cachedConfig = GsonHelper.INSTANCE.fromJsonLenient(json, BeautyConfigBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return BeautyManager.cachedConfig;
    }

    /**
     * Stores the beauty config the server sent (MainActivity's config request); null clears it, so the
     * full built-in lists are offered.
     */
    public final void setConfig(BeautyConfigBean config) {
        // With a non-null config, later getConfig calls return it from memory. After null, the
        // next getConfig reads storage again and finds the cleared entry instead of the old JSON.
        BeautyManager.cachedConfig = config;
        if (config == null) {
            CacheStore.INSTANCE.putString("key_cache_beauty_config", "");
        } else {
            CacheStore.INSTANCE.put("key_cache_beauty_config", config);
        }
    }

    /**
     * Lists the config's type ids for one category (1 beauty, 2 makeup, 3 filter) in config order,
     * with duplicates kept. No config, a null or empty category list, or any other category number
     * gives an empty list, which the getters read as no narrowing. Ids are autoboxed to Integer,
     * which matches the contains checks in the getters.
     */
    private final List collectTypes(int type) {
        List list = new ArrayList();
        BeautyConfigBean config = this.getConfig();
        if (config != null) {
            List dataList;
            Iterator iterator;
            switch(type) {
                case 1:
                    dataList = config.getBeautyList();
                    if (dataList != null) {
                        iterator = dataList.iterator();

                        while(iterator.hasNext()) {
                            BeautyData data = (BeautyData)iterator.next();
                            list.add(data.getType());
                        }
                    }
                    break;
                case 2:
                    dataList = config.getBeautyMakeupList();
                    if (dataList != null) {
                        iterator = dataList.iterator();

                        while(iterator.hasNext()) {
                            BeautyData data = (BeautyData)iterator.next();
                            list.add(data.getType());
                        }
                    }
                    break;
                case 3:
                    dataList = config.getBeautyFilterList();
                    if (dataList != null) {
                        iterator = dataList.iterator();

                        while(iterator.hasNext()) {
                            BeautyData data = (BeautyData)iterator.next();
                            list.add(data.getType());
                        }
                    }
            }
        }

        return list;
    }

    /**
     * Searches the config's beauty, makeup and filter lists in that order and returns the first
     * match's name, so an id used in two categories takes the beauty entry's name. No config or no
     * match returns an empty string.
     */
    private final String findName(int type) {
        BeautyConfigBean config = this.getConfig();
        if (config != null) {
            Iterator iterator;
            BeautyData data;
            List dataList;
            dataList = config.getBeautyList();
            if (dataList != null) {
                iterator = dataList.iterator();

                while(iterator.hasNext()) {
                    data = (BeautyData)iterator.next();
                    if (data.getType() == type) {
                        return data.getName();
                    }
                }
            }
            dataList = config.getBeautyMakeupList();
            if (dataList != null) {
                iterator = dataList.iterator();

                while(iterator.hasNext()) {
                    data = (BeautyData)iterator.next();
                    if (data.getType() == type) {
                        return data.getName();
                    }
                }
            }
            dataList = config.getBeautyFilterList();
            if (dataList != null) {
                iterator = dataList.iterator();

                while(iterator.hasNext()) {
                    data = (BeautyData)iterator.next();
                    if (data.getType() == type) {
                        return data.getName();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Example: config beauty types [6, 1, 99] yield beans 1 then 6, in built-in order, and 99 is
     * dropped because it has no built-in bean. An empty id list returns the static list itself,
     * not a copy.
     */
    public final List getBeautyList() {
        List list = this.collectTypes(1);
        if (!list.isEmpty()) {
            ArrayList result = new ArrayList();
            Iterator iterator = beautyList.iterator();

            while(iterator.hasNext()) {
                BeautyBean item = (BeautyBean)iterator.next();
                if (list.contains(item.getType())) {
                    // setTitle changes the shared static bean, so the config name stays on it in
                    // later calls, even calls made after the config is cleared that return the
                    // full list.
                    String name = INSTANCE.findName(item.getType());
                    // An empty result from findName leaves the current title in place.
                    if (name.length() > 0) {
                        item.setTitle(name);
                    }

                    result.add(item);
                }
            }

            return result;
        } else {
            return beautyList;
        }
    }

    /**
     * Same narrowing for makeup ids, without renaming: config types [33] return only bean 33,
     * dropping the off entry 31 unless the config lists it too.
     */
    public final List getMakeupList() {
        List list = this.collectTypes(2);
        if (!list.isEmpty()) {
            ArrayList result = new ArrayList();
            Iterator iterator = makeupList.iterator();

            while(iterator.hasNext()) {
                BeautyBean item = (BeautyBean)iterator.next();
                if (list.contains(item.getType())) {
                    result.add(item);
                }
            }

            return result;
        } else {
            return makeupList;
        }
    }

    /**
     * Filter variant, also without renaming: config types [21, 24] yield those two beans and no
     * entry 20.
     */
    public final List getFilterList() {
        List list = this.collectTypes(3);
        if (!list.isEmpty()) {
            ArrayList result = new ArrayList();
            Iterator iterator = filterList.iterator();

            while(iterator.hasNext()) {
                BeautyBean item = (BeautyBean)iterator.next();
                if (list.contains(item.getType())) {
                    result.add(item);
                }
            }

            return result;
        } else {
            return filterList;
        }
    }

    /**
     * Private, so INSTANCE is the only instance; it carries the methods while all state is static.
     */
    private BeautyManager() {}
}
