/*
 * Empty scroll and scroll-state callbacks for the banner page listener, so subclasses implement
 * only the callbacks left abstract.
 */
package app.util;

import com.youth.banner.listener.OnPageChangeListener;

public abstract class PageChangeListenerAdapter implements OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
