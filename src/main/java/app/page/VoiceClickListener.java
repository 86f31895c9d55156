/*
 * Click listener that captures the voice section's views and data when it is built. It forwards
 * every click, together with the clicked view, to PersonaCentreHelper.dispatchVoiceClick.
 */
package app.page;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltavel.baselibrary.bean.PersonaRespond;

class VoiceClickListener implements View.OnClickListener {
    final PersonaCentreHelper helper;
    final Activity activity;
    final PersonaRespond respond;
    final ImageView playImg;
    final ImageView pauseImg;
    final TextView timeTv;
    final int voiceTime;
    final String voice;

    /**
     * The values are fixed here, so new voice data needs a new listener. The listener also keeps
     * the activity and views referenced for as long as it is set.
     */
    VoiceClickListener(PersonaCentreHelper helper, Activity activity, PersonaRespond respond, ImageView playImg,
                       ImageView pauseImg, TextView timeTv, int voiceTime, String voice) {
        this.helper = helper;
        this.activity = activity;
        this.respond = respond;
        this.playImg = playImg;
        this.pauseImg = pauseImg;
        this.timeTv = timeTv;
        this.voiceTime = voiceTime;
        this.voice = voice;
    }

    @Override
    public void onClick(View view) {
        // Each tap toggles the voice signature on the helper that built the section.
        PersonaCentreHelper.dispatchVoiceClick(helper, activity, respond, playImg, pauseImg, timeTv, voiceTime, voice, view);
    }
}
