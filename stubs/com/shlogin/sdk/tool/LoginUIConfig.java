// Stand-in for the one-key carrier login SDK (com.shlogin, not served by Maven Central): look of the auth page; only custom views are kept, as no auth page is shown.
package com.shlogin.sdk.tool;

import android.view.View;

import com.shlogin.sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

public class LoginUIConfig {
    private final List<View> customViews;

    private LoginUIConfig(Builder builder) {
        this.customViews = new ArrayList<>(builder.customViews);
    }

    public List<View> getCustomViews() {
        return customViews;
    }

    public static class Builder {
        private final List<View> customViews = new ArrayList<>();

        public Builder addCustomView(View view, boolean finishAuthPage, boolean isLandscape, ShanYanCustomInterface listener) {
            customViews.add(view);
            if (listener != null) {
                view.setOnClickListener(v -> listener.onClick(v.getContext(), v));
            }
            return this;
        }

        public LoginUIConfig build() {
            return new LoginUIConfig(this);
        }
    }
}
