/*
 * Drives GameActivity under Robolectric with native graphics and presses each of its buttons in
 * order. After each step it prints a line and saves a 480×800 PNG of the screen, with any showing
 * dialog drawn over it. run sequences the steps, settle moves the main looper's clock between
 * them, and closeDialog answers the dialog a press opened. report renders and numbers the pictures
 * through the shared step counter. A press that starts the more-games Activity gets that Activity
 * built and pictured instead of a dialog check.
 */
package com.eltelor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.controller.storage.PrefKeys;
import com.controller.util.AdImageUtil;
import com.eltelor.lib.ui.AdMoreFRAdStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Hosts GameActivity under Robolectric: presses each button in turn, prints what came on screen
 * and saves a picture of the screen after each step in target/example/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleRun {

    /**
     * Relative to the working folder; run's mkdirs creates it when missing.
     */
    private static final File OUT = new File("target/example");
    /**
     * Bumped before each picture is saved, so the first one is 01.png.
     */
    private int step;

    @Test
    public void run() throws Exception {
        OUT.mkdirs();
        // setup() takes the Activity through create, start and resume, so its onCreate has already
        // called loadAd by now.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Gives start-up work time to run; closeDialog then answers whatever dialog is showing, or
        // does nothing if there is none.
        settle(6000);
        closeDialog(game, "start");
        settle(8000);
        report(game, "started, units loaded; the config refresh ran 4 s after loadAd: "
                + refreshed(game));
        // The content view's first child is GameActivity's button column, and child 0 of that
        // column is the status text, which is why the loop starts at 1.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 1; i < buttons.getChildCount(); i++) {
            Button button = (Button) buttons.getChildAt(i);
            String label = button.getText().toString();
            // Forgets the last dialog so that dialog() only sees one opened by this press.
            ShadowAlertDialog.reset();
            button.performClick();
            settle(500);
            // Robolectric records started Activities instead of launching them, and this call
            // takes the next recorded Intent, so the store screen is built by hand from it.
            Intent started = shadowOf(game).getNextStartedActivity();
            if (started != null && AdMoreFRAdStore.class.getName().equals(started.getComponent().getClassName())) {
                Activity store = Robolectric.buildActivity(AdMoreFRAdStore.class, started).setup().get();
                settle(1000);
                report(store, label + ": the more-games screen");
                // The store is a separate Activity, so no dialog on the game is answered for this
                // button.
                continue;
            }
            report(game, label + ": " + onScreen(game));
            closeDialog(game, label);
        }
        System.out.println("example: the game " + (game.isFinishing() ? "has finished" : "is still running"));
    }

    /**
     * Moves the clock on in steps, giving background loads real time to finish.
     */
    private static void settle(long millis) throws InterruptedException {
        // Works in 100 ms ticks: settle(500) runs 5 ticks, moving the looper clock 500 ms while
        // sleeping 75 ms of real time so background threads can progress.
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(15);
        }
    }

    private static String refreshed(Activity activity) {
        // 0 is the default when no version was ever stored.
        int version = AdImageUtil.getPrefInt(activity, PrefKeys.adConfigVersionKey(), 0);
        return version > 0 ? "config version " + version + " downloaded from the config hosts"
                : "the config hosts did not answer, the bundled config stays";
    }

    private static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog counts as no dialog.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String onScreen(Activity game) {
        StringBuilder text = new StringBuilder();
        AlertDialog dialog = dialog();
        if (dialog != null) {
            text.append("dialog '").append(shadowOf(dialog).getTitle()).append("'");
        }
        ViewGroup content = game.findViewById(android.R.id.content);
        // Views after the button column are reported as ad units: the second child as the banner
        // and any later ones as the stick.
        for (int i = 1; i < content.getChildCount(); i++) {
            View unit = content.getChildAt(i);
            text.append(text.length() > 0 ? ", " : "")
                    .append(i == 1 ? "banner " : "stick ")
                    .append(unit.getVisibility() == View.VISIBLE ? "shown" : "hidden");
        }
        TextView status = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        text.append(text.length() > 0 ? ", " : "").append("status '").append(status.getText()).append("'");
        if (game.isFinishing()) text.append(", the game is finishing");
        return text.toString();
    }

    /**
     * Presses the dialog's first button (Close, Watch to the end, Install) or its Exit.
     */
    private void closeDialog(Activity game, String label) throws Exception {
        AlertDialog dialog = dialog();
        if (dialog == null) return;
        String title = String.valueOf(shadowOf(dialog).getTitle());
        // The Exit press and the rating dialog get the neutral button; otherwise the negative
        // button when it is visible and the title is not Unity Ads, else the positive one. For
        // example, a feature dialog shown for an exit has Close as negative and Exit as neutral,
        // so after the Exit button its Exit is pressed.
        int which = label.equals("Exit") ? AlertDialog.BUTTON_NEUTRAL
                : title.equals("Rate this game") ? AlertDialog.BUTTON_NEUTRAL
                : dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE
                && !title.equals("Unity Ads") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE;
        Button button = dialog.getButton(which);
        String name = button.getText().toString();
        button.performClick();
        // Lets the click's work run before the screen is reported.
        settle(300);
        report(game, "  pressed '" + name + "' on '" + title + "': " + onScreen(game));
    }

    private void report(Activity activity, String line) throws Exception {
        File picture = new File(OUT, String.format("%02d.png", ++step));
        View screen = activity.getWindow().getDecorView();
        int width = 480;
        int height = 800;
        // A fixed, exact 480×800 size gives every picture the same frame, whatever the window
        // measured.
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        screen.draw(canvas);
        AlertDialog dialog = dialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // The dialog is exactly 440 wide and at most 720 tall, drawn over a dimmed screen 20
            // px in and centred vertically: a 300-tall dialog is moved down (800 - 300) / 2 = 250.
            window.measure(View.MeasureSpec.makeMeasureSpec(width - 40, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height - 80, View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            canvas.drawColor(0x88000000);
            // save and restore keep the translation from outliving the dialog drawing.
            canvas.save();
            canvas.translate(20, (height - window.getMeasuredHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("example step " + step + ": " + line + " -> " + picture.getPath());
    }
}
