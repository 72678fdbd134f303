/*
 * Launches the app end to end in a single Robolectric test. The merchant and Pusher servers bind
 * free ports, and their addresses go into system properties before any activity exists. A loop
 * then follows each started activity and can fill the login form once. The last screen's visible
 * text and pixels are written out, and then both servers stop.
 */
package com.sytevo.emerchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import merchantserver.MerchantServer;
import merchantserver.PusherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;

/**
 * The start command (see README): starts the server stand-ins with the seed data, then the app as
 * the phone's launcher does, prints the screen it reaches with its text, and writes it as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        String seed = System.getProperty("seed");
        // Port 0 lets the system choose a free port. With no -Dseed, the server reads the
        // /seed.json resource.
        MerchantServer server = new MerchantServer(0, seed == null ? null : Paths.get(seed));
        PusherServer pusher = PusherServer.start(0);
        server.attachPusher(pusher);
        System.setProperty("emerchant.api", server.baseUrl());
        System.setProperty("emerchant.pusher", pusher.hostAndPort());
        System.out.println("merchant server stand-in: " + server.baseUrl());

        // The launch intent names the launcher activity's class, which is loaded by reflection.
        // asSubclass fails if that class is not an Activity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // Follows the screens the app opens until one stays; -Dsignin=email:password signs in on
        // the login screen.
        String signIn = System.getProperty("signin");
        for (int step = 0; step < 40; step++) {
            // Runs the tasks queued on the main thread so that the screen reflects them before it
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (signIn != null && activity.findViewById(R.id.et_login_email) != null) {
                ((TextView) activity.findViewById(R.id.et_login_email)).setText(signIn.substring(0, signIn.indexOf(':')));
                ((TextView) activity.findViewById(R.id.et_login_password)).setText(signIn.substring(signIn.indexOf(':') + 1));
                activity.findViewById(R.id.btn_login).performClick();
                signIn = null;
            }
            // Each started intent is returned only once, so every screen is built once. The
            // previous activity is left as it is.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(100);
                continue;
            }
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("on screen: " + activity.getClass().getName());
        printText(screen);
        // At w360dp-h640dp and xhdpi's factor of 2, the decor view measures 720 by 1280 pixels.
        // The NATIVE graphics mode is what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The parent folder must already exist, or opening the stream throws.
        String png = System.getProperty("screenshot", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + Paths.get(png).toAbsolutePath());
        pusher.shutdown();
        server.stop();
    }

    private static void printText(View view) {
        // A hidden or gone view is skipped along with all its children. An empty TextView prints
        // its hint in brackets.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println("  [" + ((TextView) view).getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
