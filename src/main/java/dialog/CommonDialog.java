package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jaltavel.baselibrary.callback.CallbackInt;
import com.talvevio.ydd.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's layout dialog. Most pages build one with {@link DialogBuilder}: a layout (or a ready
 * view), texts and click handlers by view id, and window options (full width, bottom, dim,
 * animation). {@code create()} makes the dialog, {@code build()} and {@code show()} make and
 * show it. A dialog made with the no-argument constructor stands over the top page and shows a
 * title/content/confirm/cancel layout through {@link #show(int, String, String, String, String)}.
 */
public class CommonDialog extends Dialog {

    private DialogActionCallback buttonCallback;

    public CommonDialog() {
        this(ActivityUtils.getTopActivity(), R.style.theme_dialog);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /** Sets the text of the TextView with this id; other ids are skipped. */
    public void setText(int id, CharSequence text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /** Binds a click handler to the view with this id, when the layout has it. */
    public void setOnClick(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        setOnClick(id, listener);
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        setOnClick(id, listener);
    }

    public void setViewClickListener(int id, View.OnClickListener listener) {
        setOnClick(id, listener);
    }

    public void setOnViewClick(int id, View.OnClickListener listener) {
        setOnClick(id, listener);
    }

    /** Who hears the confirm / cancel press of {@link #show(int, String, String, String, String)}. */
    public void setOnButtonClick(DialogActionCallback callback) {
        buttonCallback = callback;
    }

    /**
     * Shows {@code layoutRes} with its title, content, confirm and cancel views filled in; an empty
     * title or button text hides that view. Either button closes the dialog and reports its action.
     */
    public void show(int layoutRes, String title, String content, String confirm, String cancel) {
        setContentView(layoutRes);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        fillText(R.id.title, title);
        fillText(R.id.content, content);
        fillText(R.id.tagConfirm, confirm);
        fillText(R.id.tagCancel, cancel);
        setOnClick(R.id.tagConfirm, v -> onButton(DialogAction.CONFIRM));
        setOnClick(R.id.tagCancel, v -> onButton(DialogAction.CANCEL));
        show();
    }

    /** A one-button notice; the button reports 1 to {@code callback} and closes the notice. */
    public void showDialog(Activity activity, String title, String content, String button, CallbackInt callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        setOnButtonClick(action -> {
            if (action == DialogAction.CONFIRM && callback != null) {
                callback.onBack(1);
            }
        });
        show(R.layout.ydd_dialog_open_common, title, content, button, "");
    }

    private void fillText(int id, String text) {
        View view = findViewById(id);
        if (!(view instanceof TextView)) {
            return;
        }
        if (TextUtils.isEmpty(text) && id != R.id.content) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setText(text);
        }
    }

    private void onButton(DialogAction action) {
        dismiss();
        if (buttonCallback != null) {
            buttonCallback.onAction(action);
        }
    }

    /**
     * Collects the dialog's layout, texts, clicks and window options. The builder makes one dialog:
     * later {@code create()} / {@code build()} calls hand back the same one.
     */
    public static class DialogBuilder {
        private final Context context;
        private final int themeResId;
        private int layoutRes;
        private View contentView;
        private boolean cancelable = true;
        private Boolean canceledOnTouchOutside;
        private boolean fullWidth;
        private int gravity = Gravity.NO_GRAVITY;
        private int topOffset;
        private boolean transparentBackground;
        private boolean noTitle;
        private boolean animated;
        private boolean dim;
        private final Map<Integer, CharSequence> texts = new LinkedHashMap<>();
        private final Map<Integer, View.OnClickListener> clicks = new LinkedHashMap<>();
        private DialogInterface.OnDismissListener dismissListener;
        private CommonDialog dialog;

        public DialogBuilder(Context context) {
            this(context, R.style.theme_dialog);
        }

        public DialogBuilder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public DialogBuilder setLayout(int layoutRes) {
            this.layoutRes = layoutRes;
            this.contentView = null;
            return this;
        }

        public DialogBuilder layout(int layoutRes) {
            return setLayout(layoutRes);
        }

        public DialogBuilder setContentView(int layoutRes) {
            return setLayout(layoutRes);
        }

        public DialogBuilder setContentView(View view) {
            this.contentView = view;
            this.layoutRes = 0;
            return this;
        }

        public DialogBuilder setView(View view) {
            return setContentView(view);
        }

        public DialogBuilder setView(int layoutRes) {
            return setLayout(layoutRes);
        }

        public DialogBuilder setCustomView(View view) {
            return setContentView(view);
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder cancelable(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public DialogBuilder canceledOnTouchOutside(boolean cancel) {
            return setCanceledOnTouchOutside(cancel);
        }

        public DialogBuilder outsideCancelable(boolean cancel) {
            return setCanceledOnTouchOutside(cancel);
        }

        /** The window spans the screen width. */
        public DialogBuilder setFullWidth() {
            this.fullWidth = true;
            return this;
        }

        public DialogBuilder fullWidth() {
            return setFullWidth();
        }

        public DialogBuilder matchParentWidth() {
            return setFullWidth();
        }

        public DialogBuilder applyFullWidth() {
            return setFullWidth();
        }

        /** The window sits at the bottom of the screen and slides in from there. */
        public DialogBuilder setBottom() {
            this.gravity = Gravity.BOTTOM;
            this.animated = true;
            return this;
        }

        public DialogBuilder fromBottom() {
            return setBottom();
        }

        public DialogBuilder showAtBottom() {
            return setBottom();
        }

        public DialogBuilder centered() {
            this.gravity = Gravity.CENTER;
            return this;
        }

        /** The window sits at the top, {@code offset} px down (below the status bar). */
        public DialogBuilder setTopOffset(int offset) {
            this.gravity = Gravity.TOP;
            this.topOffset = offset;
            return this;
        }

        /** Transparent window background, so the layout's own shape shows. */
        public DialogBuilder setDefaultStyle() {
            this.transparentBackground = true;
            return this;
        }

        public DialogBuilder applyDefaultStyle() {
            return setDefaultStyle();
        }

        public DialogBuilder applyTheme() {
            return setDefaultStyle();
        }

        public DialogBuilder setNoTitle() {
            this.noTitle = true;
            return this;
        }

        /** Enter/exit animation (slide up from the bottom). */
        public DialogBuilder setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public DialogBuilder setShowAnimation(boolean animated) {
            return setAnimated(animated);
        }

        public DialogBuilder withAnimation() {
            return setAnimated(true);
        }

        /** Greys the page behind the dialog. */
        public DialogBuilder setDimEnabled() {
            this.dim = true;
            return this;
        }

        public DialogBuilder setText(int id, CharSequence text) {
            texts.put(id, text);
            return this;
        }

        public DialogBuilder setOnClick(int id, View.OnClickListener listener) {
            clicks.put(id, listener);
            return this;
        }

        public DialogBuilder setOnClickListener(int id, View.OnClickListener listener) {
            return setOnClick(id, listener);
        }

        public DialogBuilder click(int id, View.OnClickListener listener) {
            return setOnClick(id, listener);
        }

        public DialogBuilder onClick(int id, View.OnClickListener listener) {
            return setOnClick(id, listener);
        }

        public DialogBuilder setOnDismiss(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /** Makes the dialog (once) without showing it. */
        public CommonDialog create() {
            if (dialog != null) {
                return dialog;
            }
            CommonDialog d = new CommonDialog(context, themeResId);
            if (noTitle) {
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            if (contentView != null) {
                d.setContentView(contentView);
            } else if (layoutRes != 0) {
                d.setContentView(layoutRes);
            }
            d.setCancelable(cancelable);
            if (canceledOnTouchOutside != null) {
                d.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }
            Window window = d.getWindow();
            if (window != null) {
                if (transparentBackground) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                if (fullWidth) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (gravity != Gravity.NO_GRAVITY) {
                    window.setGravity(gravity);
                }
                if (topOffset != 0) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.y = topOffset;
                    window.setAttributes(params);
                }
                if (animated) {
                    window.setWindowAnimations(R.style.dialog_from_bottom_anim);
                }
                if (dim) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
            for (Map.Entry<Integer, CharSequence> e : texts.entrySet()) {
                d.setText(e.getKey(), e.getValue());
            }
            for (Map.Entry<Integer, View.OnClickListener> e : clicks.entrySet()) {
                d.setOnClick(e.getKey(), e.getValue());
            }
            if (dismissListener != null) {
                d.setOnDismissListener(dismissListener);
            }
            dialog = d;
            return d;
        }

        /** Makes the dialog and shows it. */
        public CommonDialog build() {
            CommonDialog d = create();
            d.show();
            return d;
        }

        public CommonDialog show() {
            return build();
        }
    }
}
