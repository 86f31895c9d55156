package zyxd.ycm.live.ui.activity;

import com.jaltavel.baselibrary.bean.OnlineUserInfo;
import com.jaltavel.baselibrary.callback.CallBackPersonaRes;

/**
 * What the user home pages ask of PersonaHomePageData: the cached or fresh home data of a user,
 * and the placeholder data of an online recommended user.
 */
public interface PersonaHomePageDataImpl {

    void getPersonaHomeData(long userId, CallBackPersonaRes callBackPersonaRes);

    void updatePersonaHomeData(long userId, CallBackPersonaRes callBackPersonaRes);

    void cacheOnlineUserInfo(OnlineUserInfo onlineUserInfo);
}
