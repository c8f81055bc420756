/*
 * Walks the app's screens in Robolectric. It resolves the manifest's launcher activity, builds it
 * through its whole lifecycle and grants any permissions it asked for. It then runs pending and
 * delayed main-looper work, prints and screenshots the screen, and follows whatever activity that
 * screen started next. The loop stops at the first screen that starts no other.
 */
package com.jaldanix.tc3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Not a test: starts the app as Android's launcher does, answers the permission request with
 * Allow, and for each screen reached prints the activity's class and saves target/NAME.png.
 * Run: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // resolveActivity returns null when the package declares no launcher activity, so this
        // line then throws.
        ActivityInfo launcher = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        intent.setClassName(app, launcher.name);
        while (intent != null) {
            // setup() drives create, start, postCreate, resume and visible, so any permission
            // request made while starting has already happened.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // A new int array is all zeros and PERMISSION_GRANTED is 0, so every requested
                // permission reads as granted.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
                // Discarded so that the loop does not follow the dialog as if it were the next
                // screen.
                shadowOf(app).getNextStartedActivity(); // the system's permission dialog
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(activity.getClass().getName());
            screenshot(activity, new File("target", activity.getClass().getSimpleName() + ".png"));
            // Ten seconds of looper time covers delayed work such as the splash ad's 3000 ms
            // dismissal, which may start the next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * Measures and lays out the window at exactly 480 by 800 and draws it into a bitmap; NATIVE
     * graphics mode makes those pixels real.
     */
    private static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
