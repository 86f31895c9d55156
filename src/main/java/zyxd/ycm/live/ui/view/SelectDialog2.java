/*
 * Shows a confirm/cancel dialog whose content text can have chosen words restyled. The constructor
 * stores the callback and inflates the layout, keeping WeakReferences to the content, confirm and
 * cancel views. Confirm reports 1, or dismisses the dialog when there is no callback. Cancel
 * reports 0, dismisses the dialog and finishes the top activity from ActivityTracker.
 * applySpecialStyles rebuilds the current content text, so set that text first.
 */
package zyxd.ycm.live.ui.view;

import android.app.Activity;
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

import com.talvevio.ydd.R;

import app.util.ActivityTracker;
import app.util.AppHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import callback.ResultCallback;

import zyxd.ycm.live.bean.TextSpecialStyle;

public class SelectDialog2 extends Dialog {
    private WeakReference contentRef;
    private WeakReference cancelRef;
    private WeakReference sureRef;
    /**
     * Set only in the constructor and may be null; a null callback changes what confirm does.
     */
    private ResultCallback callback;

    public SelectDialog2(Context context, ResultCallback callback) {
        super(context, R.style.myVideoDialogThem);
        this.callback = callback;
        initView(context);
    }

    private void initView(Context context) {
        // Drops any old references before new ones are taken from the fresh layout.
        clearRefs();
        View contentView = LayoutInflater.from(context).inflate(R.layout.ydd_dialog_select_layout, null);
        TextView contentTxt = contentView.findViewById(R.id.selectContent);
        contentRef = new WeakReference(contentTxt);
        TextView sureTxt = contentView.findViewById(R.id.selectSure);
        sureRef = new WeakReference(sureTxt);
        sureTxt.setOnClickListener(this::onSureClicked);
        TextView cancelTxt = contentView.findViewById(R.id.selectCancel);
        cancelRef = new WeakReference(cancelTxt);
        cancelTxt.setOnClickListener(this::onCancelClicked);
        setContentView(contentView);
    }

    /**
     * With a callback, confirm does not dismiss, so the callback must close the dialog itself.
     */
    private void onSureClicked(View v) {
        if (callback != null) {
            callback.onResult(1);
        } else {
            dismiss();
        }
    }

    /**
     * Cancel dismisses on every path and then finishes whichever activity ActivityTracker reports
     * on top, if any.
     */
    private void onCancelClicked(View v) {
        if (callback != null) {
            callback.onResult(0);
        }
        dismiss();
        Activity activity = ActivityTracker.INSTANCE.getTopActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Clears each reference and nulls the field so getContentView returns null until initView sets
     * them again.
     */
    private void clearRefs() {
        if (sureRef != null) {
            sureRef.clear();
            sureRef = null;
        }

        if (cancelRef != null) {
            cancelRef.clear();
            cancelRef = null;
        }

        if (contentRef != null) {
            contentRef.clear();
            contentRef = null;
        }
    }

    public TextView getContentView() {
        if (contentRef != null) {
            return (TextView) contentRef.get();
        }
        return null;
    }

    /**
     * Only the first occurrence of each non-empty content string is styled. For example, "OK" in
     * "OK, press OK" spans offsets 0 to 2. Entries not found in the text are skipped.
     */
    public void applySpecialStyles(ArrayList<TextSpecialStyle> arrayList) {
        if (arrayList == null) {
            return;
        }

        TextView textView = getContentView();
        if (textView == null) {
            return;
        }
        String text = AppHelper.getTextString(textView);
        SpannableString spannableString = new SpannableString(text);
        Iterator<TextSpecialStyle> iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            TextSpecialStyle next = iterator.next();
            String content = next.getContent();
            if (TextUtils.isEmpty(content)) {
                continue;
            }
            int indexOf = text.indexOf(content);
            if (indexOf < 0) {
                continue;
            }
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    if (!TextUtils.isEmpty(next.getColor())) {
                        // Each non-empty color must parse with Color.parseColor, or drawing throws
                        // IllegalArgumentException.
                        ds.setColor(Color.parseColor(next.getColor()));
                    }
                    ds.setUnderlineText(next.isUnderLine());
                    ds.setFakeBoldText(next.isBold());
                    if (next.getTextSize() > 0) {
                        // Sizes are in dp and converted to pixels; 0 or below keeps the view's
                        // size.
                        ds.setTextSize(AppHelper.dpToPxFromApp(next.getTextSize()));
                    }
                }

                @Override
                public void onClick(View widget) {
                }
            }, indexOf, indexOf + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
        // Needed for ClickableSpans to get touches, although onClick above does nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
