/*
 * A dialog base that inflates a layout into a full-window content view and gives subclasses id
 * lookups plus click and text setters on that view. The inflated root is kept in one field, filled
 * either by the layout constructors or by setContentView. Every lookup and setter does nothing or
 * returns null while that field is empty. onDismiss empties the field and hands this dialog to
 * DialogManager, so lookups made after it return null.
 */
package zyxd.ycm.live.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cache.DialogManager;

import com.talvevio.ydd.R;

import app.util.LogUtil;

public class BaseLayoutDialog extends Dialog {
    /**
     * Root for every findViewById here; stays null with the one-argument constructor until
     * setContentView runs, and becomes null again after onDismiss.
     */
    private View contentView;

    public BaseLayoutDialog(Context context) {
        super(context, R.style.myVideoDialogThem);
    }

    public BaseLayoutDialog(Context context, int layoutResID) {
        super(context, R.style.myVideoDialogThem);
        inflateContent(layoutResID);
    }

    public BaseLayoutDialog(Context context, int layoutResID, int theme) {
        super(context, theme);
        inflateContent(layoutResID);
    }

    private void inflateContent(int layoutResID) {
        if (contentView != null) {
            contentView = null;
        }
        // Inflating with a null parent ignores the layout root's own size params; the -1, -1
        // params below (MATCH_PARENT both ways) make it fill the window instead.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        addContentView(contentView, new RelativeLayout.LayoutParams(-1, -1));
    }

    public void fromBottom() {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_from_bottom_anim);
        }
    }

    /**
     * Returns a plain View, so callers cast; getView below does the same lookup with an unchecked
     * generic cast.
     */
    public View getItemView(int resId) {
        if (contentView != null) {
            return contentView.findViewById(resId);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        if (contentView != null) {
            return (T) contentView.findViewById(viewId);
        }
        return null;
    }

    /**
     * A plain public method, not a Dialog override; it drops the view reference first, then lets
     * DialogManager handle the dismissal.
     */
    public void onDismiss() {
        if (contentView != null) {
            contentView = null;
        }
        DialogManager.getInstance().dismissDialog(this);
    }

    @Override
    public void setContentView(View view) {
        // Stores the view so later id lookups search it, and attaches it with addContentView at
        // full size instead of calling the superclass method.
        contentView = view;
        addContentView(view, new RelativeLayout.LayoutParams(-1, -1));
    }

    public void setOnClick(int viewId, View.OnClickListener listener) {
        if (contentView != null) {
            View view = contentView.findViewById(viewId);
            if (view != null) {
                LogUtil.logDebug("设置视图监听器");
                view.setOnClickListener(listener);
            }
        }
    }

    public void setText(int viewId, String text) {
        if (contentView != null) {
            View view = contentView.findViewById(viewId);
            // Views that are not TextViews (or subclasses such as Button) are skipped without
            // error.
            if (view != null && view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }
    }
}
