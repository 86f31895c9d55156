/*
 * Shows the dress display page: it sets the layout, then the DressBubbleHelper singleton sets up
 * the back view, binds the icon and message tabs, and loads the dress data.
 */
package zyxd.ycm.live.page;

import app.page.DressBubbleHelper;

import android.os.Bundle;

import com.talvevio.ydd.R;

import zyxd.ycm.live.base.BasePage;

public class MyDressShowPage extends BasePage {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydd_dress_show_layout);
        DressBubbleHelper.getInstance().setupBackView(this);
        DressBubbleHelper.getInstance().bindIconTab(this);
        DressBubbleHelper.getInstance().bindMessageTab(this);
        DressBubbleHelper.getInstance().loadDressData(this);
    }
}
