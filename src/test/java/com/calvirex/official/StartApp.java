/*
 * Runs the app under Robolectric, starting with the manifest's launcher activity or a named one,
 * with extras read from system properties. A loop then advances the main looper in 100 ms steps,
 * takes the next activity the current one started, and launches that one, until one overall
 * deadline passes. Each screen is printed through printScreen before it is replaced. The last
 * screen is printed and drawn in a finally block, so a run that throws still reports where it
 * stopped. printScreen and drawScreen walk the same view trees and the dialogs that ShadowDialog
 * lists, and drawScreen lays views out itself when their window has no size.
 */
package com.calvirex.official;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: runs the app as Android would, under Robolectric. Not part of the test run (pom.xml excludes it);
 * run it with {@code mvn -q test -Dtest=StartApp [-Dstart.activity=com.calvirex.official.X] [-Dstart.extras=k=v,...]
 * [-Dstart.seconds=30]}. An extra is a String, or typed as {@code name:int=5}, {@code name:long=5},
 * {@code name:bool=true}.
 *
 * It starts the server replacement (server.StubServer, under stubs/), launches the manifest's launcher activity (or
 * the one given), runs the main looper, follows every activity started from there, and prints for each screen its
 * class and the texts it shows (dialogs too). A sketch of the last screen is drawn to start-screen.png in the build
 * directory.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Used both to look up the launch intent and to qualify short activity names.
     */
    private static final String PACKAGE = "com.calvirex.official";

    @Test
    public void start() throws Exception {
        // The server replacement (stubs/server); start() points the app at it and gives its base URL
        System.out.println("[start] server " + server.StubServer.start());
        Application app = RuntimeEnvironment.getApplication();
        // An empty value means the launcher activity; any other value names the activity to start.
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            // getLaunchIntentForPackage returns null when no activity has the launcher category,
            // so the run stops here with a clear error instead of failing later on a null intent.
            intent = app.getPackageManager().getLaunchIntentForPackage(PACKAGE);
            if (intent == null) {
                throw new AssertionError("The manifest names no launcher activity.");
            }
        } else {
            // A name without a dot is put under the package, so "X" becomes
            // com.calvirex.official.X; a name with a dot, such as "a.B", is used as given.
            intent = new Intent().setClassName(PACKAGE, name.contains(".") ? name : PACKAGE + "." + name);
        }
        putExtras(intent, System.getProperty("start.extras", ""));
        // One deadline covers the whole run, not each screen: with the default of 30, the loop
        // stops 30 000 ms from here however many screens were shown. A value that is not a number
        // throws NumberFormatException before anything launches.
        long end = System.currentTimeMillis() + 1000L * Long.parseLong(System.getProperty("start.seconds", "30"));
        ShadowApplication shadowApp = shadowOf(app);
        Activity activity = null;
        try {
            // Each pass launches the pending intent and then waits for the next one. The previous
            // screen is printed first, so every screen is reported and not only the last.
            while (intent != null) {
                if (activity != null) {
                    printScreen(activity);
                }
                activity = launch(intent);
                // Cleared so that the wait below can tell a new start apart from the intent just
                // handled.
                intent = null;
                while (intent == null && System.currentTimeMillis() < end) {
                    // idleFor moves the paused main looper's clock on by 100 ms and runs the work
                    // that falls due in that time; without it, callbacks the activity posts would
                    // never run.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    // getNextStartedActivity removes the oldest recorded start, so each started
                    // intent is handled once.
                    intent = shadowApp.getNextStartedActivity();
                    if (intent == null) {
                        // The deadline is wall-clock time, so the short real sleep gives work on
                        // other threads time to move on between looper steps.
                        Thread.sleep(20);
                    }
                }
            }
        } finally {
            // activity is null here only if the first launch failed; otherwise the screen reached
            // is reported even when the loop threw.
            if (activity != null) {
                printScreen(activity);
                drawScreen(activity);
            }
        }
    }

    private static Activity launch(Intent intent) {
        // An intent without a component yields its toString as the name; Class.forName then fails
        // and the AssertionError below ends the run.
        String name = intent.getComponent() == null ? String.valueOf(intent) : intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("No activity " + name + " in the app.");
        }
        System.out.println("[start] starting " + name + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
        // setup() takes the activity through create, start, resume and visible, so the activity
        // returned has its views attached.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void putExtras(Intent intent, String extras) {
        // An empty property splits into one empty pair, which has no '=' and is skipped, so by
        // default no extras are added.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            // Only the first '=' splits a pair, so a value may contain '=' but never ',', which
            // ends the pair.
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // The type suffix is removed by its length: "count:int=5" puts the int 5 under
            // "count". ":long" and ":bool" are both five characters long. A bad number throws
            // NumberFormatException, and parseBoolean gives false for anything but "true" in any
            // letter case.
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":long")) {
                intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                // Any other key, including one with an unknown suffix such as "n:float", keeps the
                // whole key and a String value.
                intent.putExtra(key, value);
            }
        }
    }

    private static void printScreen(Activity activity) {
        String finishing = activity.isFinishing() ? " (finishing)" : "";
        System.out.println("[screen] " + activity.getClass().getName() + finishing);
        List<String> texts = new ArrayList<>();
        // Texts are gathered depth-first from the decor view, so they print in view-tree order.
        collectTexts(activity.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("    " + text);
        }
        // getShownDialogs includes dialogs already dismissed, hence the isShowing check. The list
        // is cleared for each dialog so that it prints only its own texts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                System.out.println("  [dialog] " + dialog.getClass().getName());
                texts.clear();
                collectTexts(dialog.getWindow().getDecorView(), texts);
                for (String text : texts) {
                    System.out.println("    " + text);
                }
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString().trim();
            // An empty EditText is listed by its hint in brackets, such as "[E-mail]", so empty
            // input fields still appear in the listing.
            if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) {
                // Newlines become " / " so that each text prints on one line.
                texts.add(text.replace("\n", " / "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Writes a sketch of the last screen to start-screen.png in the build directory: Robolectric's native graphics do
     * not start with SDK 35 here, so the laid-out views are drawn with java.awt instead (backgrounds, cards, image
     * frames, texts in their colours), the dialogs over the activity.
     */
    private static void drawScreen(Activity activity) {
        try {
            View root = activity.getWindow().getDecorView();
            DisplayMetrics display = activity.getResources().getDisplayMetrics();
            int width = display.widthPixels;
            int height = display.heightPixels;
            // The decor view is measured to exactly the display width and to at most its height.
            layOut(root, width, View.MeasureSpec.EXACTLY, height);
            // TYPE_INT_RGB has no alpha channel and starts black, so translucent colours are
            // blended over what was drawn before them.
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            drawView(g, root, 0, 0);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.getWindow() != null) {
                    View view = dialog.getWindow().getDecorView();
                    // A dialog is measured with AT_MOST width so that it keeps its wrapped size,
                    // then centred: a 600 px wide dialog on a 1080 px display is drawn from x =
                    // 240.
                    layOut(view, width, View.MeasureSpec.AT_MOST, height);
                    drawView(g, view, (width - view.getWidth()) / 2, (height - view.getHeight()) / 2);
                }
            }
            // The build directory: the one holding the linked resources that Robolectric's test_config names
            Properties testConfig = new Properties();
            ClassLoader loader = StartApp.class.getClassLoader();
            // If the resource is missing, the stream is null and load throws; the catch below
            // reports this as a failed drawing.
            try (InputStream in = loader.getResourceAsStream("com/android/tools/test_config.properties")) {
                testConfig.load(in);
            }
            File dir = new File(testConfig.getProperty("android_resource_apk")).getParentFile();
            File file = new File(dir, "start-screen.png");
            ImageIO.write(image, "png", file);
            System.out.println("[start] last screen drawn to " + file);
        } catch (Throwable e) {
            System.out.println("[start] the last screen could not be drawn: " + e);
        }
    }

    /** Lays out a window's view at the display's size when the window has not done it. */
    private static void layOut(View view, int width, int widthMode, int height) {
        // Only a view with zero width or height is measured, and always from (0, 0) with its
        // height AT_MOST the display's.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, widthMode),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }

    private static void drawView(Graphics2D g, View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int w = view.getWidth();
        int h = view.getHeight();
        // A CardView takes its colour from its own background colour list and is filled with
        // rounded corners. Other views are filled only when their background is a plain
        // ColorDrawable, so gradient or image backgrounds are not drawn.
        if (view instanceof CardView) {
            // The second argument keeps the colour's alpha byte.
            g.setColor(new Color(((CardView) view).getCardBackgroundColor().getDefaultColor(), true));
            g.fillRoundRect(x, y, w, h, 16, 16);
        } else if (view.getBackground() instanceof ColorDrawable) {
            g.setColor(new Color(((ColorDrawable) view.getBackground()).getColor(), true));
            g.fillRect(x, y, w, h);
        }
        if (view instanceof ImageView) {
            g.setColor(Color.GRAY);
            // w - 1 and h - 1 keep the outline inside the view, since drawRect covers one pixel
            // more than the size it is given.
            g.drawRect(x, y, w - 1, h - 1);
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            g.setColor(new Color(textView.getCurrentTextColor(), true));
            // The text size in pixels is rounded and kept at 8 or more. drawString does not break
            // lines, so text with several lines is drawn as a single line.
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(8, Math.round(textView.getTextSize()))));
            // The baseline is the view's top plus its top padding plus the font ascent: y = 100,
            // padding 8 and ascent 30 give 138.
            int baseline = y + view.getPaddingTop() + g.getFontMetrics().getAscent();
            g.drawString(textView.getText().toString(), x + view.getPaddingLeft(), baseline);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A child is drawn at its left and top inside the parent, shifted back by the
                // parent's scroll, so a child at top 300 in a list scrolled by 200 is drawn at y +
                // 100.
                drawView(g, child, x + child.getLeft() - view.getScrollX(), y + child.getTop() - view.getScrollY());
            }
        }
    }
}
