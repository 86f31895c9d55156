/*
 * Declares getters only. Pages call them to read the start configuration: getInitInfo returns the
 * whole AppInitResult, and the others return single string, number or flag values.
 */
package zyxd.ycm.live.utils;

import com.jaltavel.baselibrary.bean.AppInitResult;

/**
 * The start configuration ({@link AppInit}) as the pages read it.
 */
public interface AppInitImpl {

    String birthdayDefault();

    String birthdayEarly();

    String birthdayLate();

    int checkCodeLength();

    String defaultIconBoy();

    String defaultIconGirl();

    String getDefaultIcon();

    AppInitResult getInitInfo();

    boolean isCheckServer();

    boolean isNeedInviteCode();

    String privateAgreement();

    String userAgreement();
}
