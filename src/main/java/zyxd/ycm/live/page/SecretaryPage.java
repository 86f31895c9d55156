/*
 * Shows the system secretary messages: after the layout is set, SecretaryParser runs its parse,
 * and then SystemSecretaryView draws the title bar and the secretary list.
 */
package zyxd.ycm.live.page;

import app.page.SecretaryParser;
import app.page.SystemSecretaryView;

import android.os.Bundle;

import com.talvevio.ydd.R;

import zyxd.ycm.live.base.BasePage;

public class SecretaryPage extends BasePage {

    private void backOut() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backOut();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydd_activity_system_info_layout);

        // Parsing runs before the view calls so the list has its data when it is first shown.
        SecretaryParser.getInstance().parse();

        SystemSecretaryView.getInstance().showTitleBar(this);
        SystemSecretaryView.getInstance().showSecretaryList(this);
    }
}
