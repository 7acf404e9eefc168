/*
 * Launches MainA under Robolectric against the stub server, then builds the current tab's activity
 * by hand from its intent, with MainA as its parent. It prints every tab label, the current tab
 * and the visible texts of that screen, then tries to draw the screen into a PNG. The stub server
 * is stopped at the end of the test.
 */
package com.dorvalin.finance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorvalin.finance.a0000.ui.MainA;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Starts the app: MainA, the launcher, under Robolectric as the host, with the stub server up.
 * Robolectric's tab host only records tabs, so the host starts the current tab's activity itself.
 * Prints the texts the screen shows and, where native graphics render, writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Runs the test class through JUnitCore so it can be started as a program; the exit code is 0
     * only when every test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StubServer server = StubServer.start();
        // setup() takes MainA through create, start and resume, so its tabs exist before they are
        // read.
        MainA main = Robolectric.buildActivity(MainA.class).setup().get();
        TabHost tabs = main.getTabHost();
        StringBuilder labels = new StringBuilder();
        for (String tag : new String[]{"home", "quotes", "trade", "news", "more"}) {
            labels.append("[").append(shadowOf(shadowOf(tabs).getSpecByTag(tag)).getIndicatorLabel()).append("] ");
        }
        System.out.println("tabs: " + labels);
        // The current tab's content intent names the activity class that a device would start
        // inside the tab.
        Intent intent = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
        Activity tab = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        // Setting MainA as the parent lets the tab's code reach its host, as it would inside a
        // real tab host.
        shadowOf(tab).setParent(main);
        System.out.println("tab " + tabs.getCurrentTabTag() + ": " + tab.getClass().getSimpleName());
        View screen = tab.getWindow().getDecorView();
        printTexts(screen);
        try {
            // A screen that was never laid out has zero width or height, so createBitmap throws,
            // and the catch below reports it.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(new File("target", "start.png"));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("screen: target/start.png");
        } catch (Throwable e) {
            System.out.println("no screen image here: " + e);
        }
        server.stop();
    }

    private static void printTexts(View view) {
        // A GONE or INVISIBLE view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
