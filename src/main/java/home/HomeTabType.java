package home;

/**
 * The home page lists whose server tab id HomeTopIndexData.getTabId looks up.
 */
public enum HomeTabType {
    RECOMMEND_FRA,
    LOCAL_FRA,
    NEWCOMER
}
