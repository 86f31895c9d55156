/*
 * Shows a one-button notice dialog and can restyle chosen words of its text. The content TextView
 * is held through a WeakReference taken when the layout is inflated in the constructor. The button
 * calls the callback if one is set, and otherwise passes this dialog to DialogManager.
 * applySpecialStyles reads the current text and rebuilds it as a SpannableString, so set the text
 * before calling it.
 */
package zyxd.ycm.live.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.cache.DialogManager;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.callback.Callback;

import app.util.AppHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import zyxd.ycm.live.bean.TextSpecialStyle;

public class IKnowDialog extends Dialog {
    private WeakReference contentRef;
    /**
     * When null, the button hands dismissal to DialogManager instead of calling back.
     */
    private Callback callback;

    public IKnowDialog(Context context) {
        super(context, R.style.myVideoDialogThem);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.ydd_dialog_iknow_layout, null);
        TextView contentTxt = contentView.findViewById(R.id.iKnowContent);
        if (contentRef != null) {
            contentRef.clear();
            contentRef = null;
        }
        contentRef = new WeakReference(contentTxt);
        View iKnowButton = contentView.findViewById(R.id.iKnowButton);
        iKnowButton.setOnClickListener(this::onKnowClicked);
        setContentView(contentView);
    }

    private void onKnowClicked(View v) {
        if (callback != null) {
            callback.callback();
        } else {
            DialogManager.getInstance().dismissDialog(this);
        }
    }

    /**
     * Returns null if the view has been collected or the reference was never set.
     */
    public TextView getContentView() {
        if (contentRef != null) {
            return (TextView) contentRef.get();
        }
        return null;
    }

    /**
     * Each style with non-empty content found in the text styles only its first occurrence.
     * Example: in "Read the terms and the terms", content "terms" covers offsets 9 to 14. Styles
     * whose content is missing are skipped.
     */
    public void applySpecialStyles(final List<TextSpecialStyle> styleList) {
        if (styleList == null) {
            return;
        }
        TextView contentView = getContentView();
        if (contentView == null) {
            return;
        }
        // The text is read once; every span offset refers to this string.
        String text = AppHelper.getTextString(contentView);
        SpannableString spannableString = new SpannableString(text);
        for (TextSpecialStyle style : styleList) {
            String content = style.getContent();
            if (TextUtils.isEmpty(content)) {
                continue;
            }
            int start = text.indexOf(content);
            if (start < 0) {
                continue;
            }
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    if (!TextUtils.isEmpty(style.getColor())) {
                        // Color.parseColor throws IllegalArgumentException on a string it cannot
                        // parse, so each color must be a valid color string.
                        ds.setColor(Color.parseColor(style.getColor()));
                    }
                    ds.setUnderlineText(style.isUnderLine());
                    ds.setFakeBoldText(style.isBold());
                    if (style.getTextSize() > 0) {
                        // Sizes are in dp and converted to pixels; 0 or negative keeps the view's
                        // own size.
                        ds.setTextSize(AppHelper.dpToPxFromApp(style.getTextSize()));
                    }
                }

                @Override
                public void onClick(View widget) {
                }
            }, start, start + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentView.setText(spannableString);
        // LinkMovementMethod is what routes touches to ClickableSpans in a TextView.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
