package contract;

import com.jaltavel.baselibrary.bean.SettingInfo;

/**
 * View of SetPresenter (account pages).
 */
public interface SettingView extends MvpView {

    void getSettingInfoSuccess(SettingInfo settingInfo);
}
