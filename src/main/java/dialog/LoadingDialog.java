package dialog;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;

import com.jaltavel.baselibrary.loading.LoadingView;
import com.talvevio.ydd.R;

/**
 * The blocking loading dialog the pages show while a request runs (showLoadingDialog /
 * hideLoadingDialog): the baselibrary LoadingView animation on a dialog the user cannot cancel.
 */
public class LoadingDialog extends AppCompatDialog {

    public LoadingDialog(Context context) {
        super(context, R.style.theme_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(new LoadingView(context), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
