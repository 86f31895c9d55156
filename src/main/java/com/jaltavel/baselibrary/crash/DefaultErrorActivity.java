/*
 * Crash screen shown in place of the app after an unhandled exception, driven by the CaocConfig
 * packed into its launching intent. onCreate switches to an AppCompat theme if needed and lays the
 * screen out under a translucent status bar. It then wires the buttons from the config: the
 * restart button either relaunches the app or only closes it, and the optional details button
 * opens a dialog with the full error text, which can be copied to the clipboard. The error text is
 * read again from the intent each time it is shown or copied, so the intent is the only state.
 */
package com.jaltavel.baselibrary.crash;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jaltavel.baselibrary.R;

import app.util.AppHelper;

import androidx.core.content.res.ResourcesCompat;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

public final class DefaultErrorActivity extends AppCompatActivity {
    private void copyErrorToClipboard() {
        // This is the same full error text that the details dialog displays, read again from the
        // intent.
        String bugReport = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());

        //Copy
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(getString(R.string.activity_error_details_clipboard_label), bugReport);
        clipboard.setPrimaryClip(clip);
    }
    /**
     * Looks up the system status bar dimension by name; getIdentifier returns 0 when the resource
     * is absent, and the method then returns 0 so the toolbar gets no extra top padding.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
    /**
     * Logs a restart click event before relaunching through the crash library with the same
     * config.
     */
    private void onRestartClick(CaocConfig info, View v) {
        AppHelper.trackEvent(this,"click_RestartBT_InCrashPage");

        CustomActivityOnCrash.restartApplication(this, info);
    }
    /**
     * Used when restarting is disabled or no restart activity is configured, so the same button
     * only closes the app.
     */
    private void onRestartWithoutClick(CaocConfig info, View v) {
        CustomActivityOnCrash.closeApplication(this, info);
    }
    private void onCopyClick(DialogInterface dialog, int which) {
        copyErrorToClipboard();
        Toast.makeText(this, R.string.activity_error_details_copied, Toast.LENGTH_SHORT).show();
    }
    private void onDetailsClick(View v) {
        // The message TextView exists only once the dialog is shown, so it is looked up on the
        // result of show(); the null positive listener makes Close simply dismiss the dialog.
        TextView textView = new AlertDialog.Builder(this)
                .setTitle(R.string.activity_error_details_title)
                .setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent()))
                .setPositiveButton(R.string.activity_error_details_close, null)
                .setNeutralButton(R.string.activity_error_details_copy, (dialog, which) -> onCopyClick(dialog, which))
                .show().findViewById(android.R.id.message);
        // getDimension already returns pixels, hence the pixel unit here.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.dp_24));
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AppCompatActivity needs an AppCompat theme; a theme lacking windowActionBar is treated
        // as not being one and is replaced, which must happen before setContentView inflates the
        // layout.
        final TypedArray ta = obtainStyledAttributes(R.styleable.AppCompatTheme);
        if (!ta.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
            setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        }
        ta.recycle();

        setContentView(R.layout.ydd_activity_crash_default_error);

        // With a translucent status bar the content draws behind it, so the toolbar is padded down
        // by the bar height.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setPadding(0,getStatusBarHeight(this),0,0);
        TextView restartButton = findViewById(R.id.activity_restart);

        final CaocConfig info = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        // Restarting needs both the flag and a target activity; otherwise the button falls back to
        // closing the app.
        if (info.isShowRestartButton() && info.getRestartActivityClass() != null) {
            restartButton.setOnClickListener((v) -> onRestartClick(info, v));
        } else {
            restartButton.setOnClickListener((v) -> onRestartWithoutClick(info, v));
        }

        final TextView errorDetailsBt = findViewById(R.id.crash_error_info);
        if (info.isShowErrorDetails()) {
            errorDetailsBt.setVisibility(View.VISIBLE);
            errorDetailsBt.setOnClickListener(this::onDetailsClick);
        } else {
            errorDetailsBt.setVisibility(View.GONE);
        }

        final Integer imageRes = info.getErrorDrawable();
        final ImageView errorImageView = findViewById(R.id.error_image);
        // With no configured drawable, the image from the layout stays as it is.
        if (imageRes != null) {
            errorImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), imageRes, getTheme()));
        }
    }
}
