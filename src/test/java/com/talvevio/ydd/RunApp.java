/*
 * Drives the app as a user would under Robolectric. `main` passes the command-line steps in as a
 * system property, runs the `Session` test through JUnit and exits with its result. `Session`
 * launches a `Screen`, prints the view tree and carries out each step in turn. `Screen` keeps the
 * activity in front, follows every page the app starts and finds views by resource name or exact
 * text. It can also list controls a user could not reach and draw the page, with any dialog over
 * it, to a PNG. After each click or typed text, `idle` runs the main looper and then `follow`, so
 * `activity` already names any page just opened.
 */
package com.talvevio.ydd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app from its manifest's launcher activity under Robolectric, as a user would:
 * prints what shows, follows the steps given on the command line and saves a screenshot.
 * Steps: {@code click:ID_OR_TEXT}, {@code type:ID=TEXT}, {@code wait:MILLIS}, {@code shot:NAME}.
 * usage: mvn -q test-compile exec:exec@run-app -Drun.steps="click:同意并继续 shot:login"
 */
public class RunApp {
    public static void main(String[] args) throws Exception {
        // The session runs in Robolectric's own class loader, so the steps reach it as a system property.
        System.setProperty("run.steps", String.join(" ", java.util.Arrays.copyOfRange(args, 1, args.length)));
        Backend.start();
        // The run happens in a fresh Robolectric sandbox loader, so `Session` starts the backend
        // again in `@BeforeClass`: statics set by the call above are not the ones that loader
        // sees.
        Result r = JUnitCore.runClasses(Session.class);
        r.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        // Exits with 0 only when the single test passed, so a caller can test the exit code.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Session {
        @org.junit.BeforeClass
        public static void backend() throws Exception {
            Backend.start();
        }

        @Test
        public void run() throws Exception {
            Screen screen = Screen.launch();
            screen.print();
            // An unset or blank property splits to one empty string, which the next line skips, so
            // the run only prints the first screen and takes the "last" shot.
            for (String step : System.getProperty("run.steps", "").trim().split("\\s+")) {
                if (step.isEmpty()) continue;
                System.out.println("== " + step);
                // The verb ends at the first colon and the rest is the argument, so
                // "type:name=a:b" gives verb "type" and argument "name=a:b".
                int c = step.indexOf(':');
                String verb = step.substring(0, c), arg = step.substring(c + 1);
                switch (verb) {
                    case "click": screen.click(arg); break;
                    // The argument splits at its first '=': "type:phone=12=3" types "12=3" into
                    // the view named phone.
                    case "type": screen.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); break;
                    // The condition never holds, so the loop runs the whole timeout, advancing the
                    // main looper and following started pages all along.
                    case "wait": screen.waitFor(() -> false, Long.parseLong(arg)); break;
                    case "shot": screen.shot(arg); break;
                    default: throw new IllegalArgumentException(step);
                }
                // The tree is printed after every step, showing the page and dialog the step led
                // to.
                screen.print();
            }
            screen.shot("last");
        }
    }

    /** The activity in front and the dialog over it, with what a user does on them. */
    public static class Screen {
        /**
         * Replaced by `follow` whenever the app starts another page; the older page is left as it
         * is, not finished.
         */
        public Activity activity;

        public static Screen launch() {
            android.content.Context ctx = RuntimeEnvironment.getApplication();
            // utilcode starts pages (ActivityUtils) from the activities of the application it was set up with: this test's
            // one, so that Session.logout finds and closes them
            com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
            List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
            Screen s = new Screen();
            try {
                // When several activities answer the launcher intent, the first one returned is
                // used.
                Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
                // `setup()` takes the activity through create, start and resume and makes it
                // visible, so it is laid out before the first print.
                s.activity = Robolectric.buildActivity(cls, main.setClassName(ctx, cls.getName())).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Runs what the launcher posted and opens any page it started at once, such as a
            // splash page handing on to login.
            s.idle(0);
            return s;
        }

        /** Lets the main looper and the app's background work run until the condition holds. */
        public void waitFor(java.util.function.BooleanSupplier done, long timeoutMillis) {
            // The timeout is wall-clock time, not the looper's clock, so background threads get
            // real time to answer.
            long end = System.currentTimeMillis() + timeoutMillis;
            while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
                // Each round moves the main looper clock 50 ms and runs what falls due, then
                // sleeps 20 ms of real time. A 1000 ms wait therefore advances the clock well past
                // one second.
                ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
                follow();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        /**
         * Moves the clock `millis` ahead, then runs whatever is already due, then opens started
         * pages; `idle(0)` only drains queued work.
         */
        public void idle(long millis) {
            ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper();
            follow();
        }

        /** Opens the activity the current one started, as the system would. */
        void follow() {
            // Follows at most 10 pages per call, so a chain such as splash, guide, login lands on
            // the last page, and a loop of pages cannot hang the run.
            for (int i = 0; i < 10; i++) {
                // Looks first at intents the current page started, then at ones started from the
                // application, then at ones from each page utilcode lists.
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                if (next == null) next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // utilcode starts pages from the activity it keeps as the top one
                for (Activity a : com.blankj.utilcode.util.ActivityUtils.getActivityList()) {
                    if (next == null) next = Shadows.shadowOf(a).getNextStartedActivity();
                }
                // An implicit intent, with no component, cannot be built here and ends the chain.
                if (next == null || next.getComponent() == null) return;
                try {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    activity = Robolectric.buildActivity(cls, next).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                // Lets the new page post its work, which may start the next page found on the next
                // round.
                ShadowLooper.idleMainLooper();
            }
        }

        public Dialog dialog() {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only the newest dialog counts: a shown dialog under a newer dismissed one is treated
            // as no dialog.
            return d != null && d.isShowing() ? d : null;
        }

        public View root() {
            Dialog d = dialog();
            return d != null ? d.getWindow().getDecorView() : activity.getWindow().getDecorView();
        }

        public View find(String idOrText) {
            View v = find(root(), idOrText);
            if (v == null) throw new IllegalStateException("nothing named or showing \"" + idOrText + "\" on " + title());
            return v;
        }

        /**
         * Depth-first, in child order, so the first match wins. Invisible and gone views hide
         * their whole subtree, and text must equal the key exactly, not merely contain it.
         */
        static View find(View v, String key) {
            if (v.getVisibility() != View.VISIBLE) return null;
            if (key.equals(idName(v)) || v instanceof TextView && key.contentEquals(((TextView) v).getText())) return v;
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View f = find(g.getChildAt(i), key);
                    if (f != null) return f;
                }
            }
            return null;
        }

        public void click(String idOrText) {
            View v = find(idOrText);
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
            idle(0);
        }

        public void type(String id, String text) {
            ((EditText) find(id)).setText(text);
            idle(0);
        }

        public String title() {
            Dialog d = dialog();
            // Reads, for example, "MainActivity + AlertDialog (finishing)".
            return activity.getClass().getSimpleName() + (d != null ? " + " + d.getClass().getSimpleName() : "")
                    + (activity.isFinishing() ? " (finishing)" : "");
        }

        public void print() {
            System.out.println("SCREEN " + title());
            print(root(), "  ");
        }

        static String idName(View v) {
            if (v.getId() == View.NO_ID) return null;
            try {
                // Generated or framework ids may have no entry here, and the lookup throws; such
                // views count as unnamed.
                return v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                return null;
            }
        }

        static void print(View v, String indent) {
            // Unlike `find`, invisible views are printed (marked "invisible"), since they still
            // take space. Only gone views are left out.
            if (v.getVisibility() == View.GONE) return;
            StringBuilder b = new StringBuilder(indent).append(v.getClass().getSimpleName());
            String id = idName(v);
            if (id != null) b.append(" #").append(id);
            // The box is left and top within the parent, then width x height in pixels.
            b.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
            if (v.getVisibility() == View.INVISIBLE) b.append(" invisible");
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(" \"").append(((TextView) v).getText()).append('"');
            if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) b.append(" (image)");
            if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) b.append(" items=").append(((RecyclerView) v).getAdapter().getItemCount());
            System.out.println(b);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
            }
        }

        /**
         * The controls a user can't use on this screen: a visible view with a word, an image or a tap that is 0 px, or lies
         * off the window outside a scrolling list, or a tap target with neither word nor picture.
         */
        public List<String> misfits() {
            List<String> found = new ArrayList<>();
            View r = root();
            // The window is the root's own size at 0,0, compared with positions in that same
            // window, so a dialog is checked against its own window.
            misfits(r, new android.graphics.Rect(0, 0, r.getWidth(), r.getHeight()), found);
            return found;
        }

        static void misfits(View v, android.graphics.Rect window, List<String> found) {
            if (v.getVisibility() != View.VISIBLE) return;
            boolean worded = v instanceof TextView && ((TextView) v).getText().length() > 0;
            // Only named views are reported, since a name is what a maintainer can search the
            // layouts for. The three tests are exclusive, with 0 px checked first.
            if ((worded || v.isClickable() || v instanceof ImageView && shows(v)) && idName(v) != null) {
                int[] at = new int[2];
                v.getLocationInWindow(at);
                android.graphics.Rect box = new android.graphics.Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
                String name = v.getClass().getSimpleName() + " #" + idName(v) + " " + box.toShortString();
                if (v.getWidth() == 0 || v.getHeight() == 0) found.add("0 px: " + name);
                else if (window != null && !window.contains(box)) found.add("off the screen: " + name);
                else if (v.isClickable() && !shows(v) && !(v instanceof ViewGroup && hasContent((ViewGroup) v))) found.add("no word or picture: " + name);
            }
            // a group the layout folds to 0 px (no weight to share out) is closed until code opens it, like a hidden one
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // Constraint layouts use 0 for "match constraints", and a weighted linear child gets
            // its share, so neither is treated as closed. The group itself has already been
            // checked above.
            if (lp != null && (lp.width == 0 || lp.height == 0) && !(lp instanceof androidx.constraintlayout.widget.ConstraintLayout.LayoutParams)
                    && !(lp instanceof android.widget.LinearLayout.LayoutParams && ((android.widget.LinearLayout.LayoutParams) lp).weight > 0)) return;
            if (v instanceof ViewGroup) {
                // what a list, pager or scroll view holds beyond the window is reached by scrolling it
                boolean scrolls = v instanceof android.widget.ScrollView || v instanceof android.widget.HorizontalScrollView || v instanceof RecyclerView
                        || v instanceof androidx.viewpager.widget.ViewPager || v instanceof androidx.core.widget.NestedScrollView;
                ViewGroup g = (ViewGroup) v;
                // Once a scroller passes a null window down, no view below it is checked for lying
                // off the screen, at any depth.
                for (int i = 0; i < g.getChildCount(); i++) misfits(g.getChildAt(i), scrolls ? null : window, found);
            }
        }

        /** Whether the view itself shows a word, an image or a ground of its own. */
        static boolean shows(View v) {
            // A background counts, so a clickable view with only a coloured ground is not reported
            // as empty.
            return v instanceof TextView && ((TextView) v).getText().length() > 0 || v instanceof ImageView && ((ImageView) v).getDrawable() != null
                    || v.getBackground() != null;
        }

        static boolean hasContent(ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                // Only visible children count, looked for at any depth.
                if (c.getVisibility() == View.VISIBLE && (shows(c) || c instanceof ViewGroup && hasContent((ViewGroup) c))) return true;
            }
            return false;
        }

        public void shot(String name) throws Exception {
            View v = root(), page = activity.getWindow().getDecorView();
            // A view not laid out has width 0; then no file is written.
            if (v.getWidth() == 0 || page.getWidth() == 0) return;
            // The bitmap always has the page's size, so a dialog is drawn in its place over the
            // page.
            Bitmap bmp = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            if (dialog() != null) {
                page.draw(c);
                // Darkens the page under a dialog with black at alpha 96 of 255, about 38%.
                c.drawColor(Color.argb(96, 0, 0, 0));
                int[] at = new int[2];
                v.getLocationOnScreen(at);
                c.translate(at[0], at[1]);
            }
            v.draw(c);
            // The path is relative to the working directory, and a shot with the same name
            // replaces the earlier file.
            File f = new File("target/screenshots/" + name + ".png");
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                // PNG is lossless, so the quality argument has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + f.getAbsolutePath());
        }
    }
}
