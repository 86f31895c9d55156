package app.api;

import android.content.Context;

import com.jaltavel.baselibrary.callback.CallbackString;

import zyxd.ycm.live.utils.DataUtil;

/**
 * The domain uploaded OSS files are served from (login / OSS config, cached by DataUtil).
 */
public class OssDomainManager {

    private static final OssDomainManager INSTANCE = new OssDomainManager();

    public static OssDomainManager getInstance() {
        return INSTANCE;
    }

    /** Hands the source domain of {@code userId}'s uploads to {@code callback} ("" when unknown). */
    public void fetchDomain(Context context, long userId, CallbackString callback) {
        String domain = DataUtil.getSourceDomain(context);
        callback.onBack(domain == null ? "" : domain);
    }
}
