/*
 * Launches MainActivity, walks its view tree and prints the visible text, then appends the text of
 * any dialog still showing after start.
 */
package cn.galvelor.ixbelix;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: Robolectric hosts the manifest's launcher activity and this prints
 * the text its first screen shows (run with mvn test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // setupActivity runs the activity through create, start and resume, so the screen and any
        // dialog it opens exist before printing.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        StringBuilder screen = new StringBuilder("== First screen ==\n");
        print(activity.getWindow().getDecorView(), screen);
        // Only the most recent dialog is looked at, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            screen.append("== Dialog ==\n");
            print(dialog.getWindow().getDecorView(), screen);
        }
        System.out.println(screen);
    }

    static void print(View view, StringBuilder out) {
        // A view without a visible rectangle is skipped together with its whole subtree.
        if (!view.getGlobalVisibleRect(new Rect())) return;
        // Any TextView subclass, buttons included, contributes its non-empty text, one line each,
        // in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), out);
            }
        }
    }
}
