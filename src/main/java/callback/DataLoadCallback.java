package callback;

/**
 * Told when a VIP tag page has loaded its list; total is the number of privileges shown.
 */
public interface DataLoadCallback {
    void loadDataFinish(int total);
}
