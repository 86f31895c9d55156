/*
 * Answers the retry dialog that SendMessageCallback2 shows: choice 1 navigates through
 * WebNavigator with the outer callback's userId, and any other choice does nothing.
 */
package app.page;

import com.jaltavel.baselibrary.callback.CallbackInt;

import app.chat.family.WebNavigator;

class RetryCallback implements CallbackInt {
    final SendMessageCallback2 outer;

    RetryCallback(SendMessageCallback2 outer) {
        this.outer = outer;
    }

    @Override
    public void onBack(int choice) {
        if (choice == 1) {
            WebNavigator.navigate(0, outer.userId, "", 0, "", "");
        }
    }
}
