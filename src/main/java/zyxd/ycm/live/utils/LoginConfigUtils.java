package zyxd.ycm.live.utils;

import android.content.Context;
import android.widget.TextView;

import com.shlogin.sdk.listener.ShanYanCustomInterface;
import com.shlogin.sdk.tool.LoginUIConfig;

/**
 * Look of the carrier one-key login page.
 */
public class LoginConfigUtils {

    /**
     * The auth page with an "其他手机号登录" entry that leaves it for the phone + SMS login
     * ({@code otherPhoneListener}).
     */
    public static LoginUIConfig getHConfig(Context context, ShanYanCustomInterface otherPhoneListener) {
        TextView otherPhone = new TextView(context);
        otherPhone.setText("其他手机号登录");
        return new LoginUIConfig.Builder()
                .addCustomView(otherPhone, true, false, otherPhoneListener)
                .build();
    }
}
