/*
 * Gives empty start and repeat callbacks, so subclasses of this animation listener need to
 * implement only the end callback.
 */
package app.util;

import android.view.animation.Animation;

public abstract class AnimationListenerAdapter implements Animation.AnimationListener {


    @Override
    public void onAnimationStart(Animation animation) {

    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
