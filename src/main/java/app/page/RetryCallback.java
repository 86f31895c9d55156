package app.page;

import com.jaltavel.baselibrary.callback.CallbackInt;

import app.chat.family.WebNavigator;

class RetryCallback implements CallbackInt {
    final SendMessageCallback2 outer;

    RetryCallback(SendMessageCallback2 outer) {
        this.outer = outer;
    }

    @Override
    public void onBack(int o) {
        // Only choice 1 navigates, using the outer user ID; other values do nothing.
        if (o == 1) {
            WebNavigator.navigate(0, outer.userId, "", 0, "", "");
        }
    }
}
