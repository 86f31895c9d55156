/*
 * Handles the reply to a profile like request. On success it shows a toast that includes the
 * reward when one is set, refreshes the like count on the respond object and on the count view,
 * and plays the like animation. On failure it only defers to ApiCallback.
 */
package app.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.jaltavel.baselibrary.bean.PersonaRespond;
import app.api.ApiCallback;

import app.util.ErrorToast;

import zyxd.ycm.live.utils.AppUtil;

class LikeRequestCallback extends ApiCallback {
    final TextView likeCountView;
    final SVGAImageView animView;
    final PersonaRespond respond;
    final PersonaCentreHelper helper;

    LikeRequestCallback(PersonaCentreHelper helper, PersonaRespond respond, TextView likeCountView, SVGAImageView animView) {
        this.helper = helper;
        this.respond = respond;
        this.likeCountView = likeCountView;
        this.animView = animView;
    }

    @Override
    public void onFail(String msg, int code, int type) {
        super.onFail(msg, code, type);
    }

    @Override
    public void onSuccess(Object object, String msg, int code, int type) {
        super.onSuccess(object, msg, code, type);
        if (!TextUtils.isEmpty(respond.getLikeReward())) {
            ErrorToast.showError("点赞成功，奖励" + respond.getLikeReward());
        } else {
            ErrorToast.showError("点赞成功");
        }
        // The count is updated on the respond object first so the view below shows the new value.
        respond.updateHomeLikeCount();
        likeCountView.setText(respond.getLikeCount());
        // The count view is selected once the profile can no longer be liked.
        likeCountView.setSelected(!respond.getHomepageCanLike());
        // The animation view is made visible before playing, since it may be hidden.
        animView.setVisibility(View.VISIBLE);
        AppUtil.playAnimation(animView);
    }
}
