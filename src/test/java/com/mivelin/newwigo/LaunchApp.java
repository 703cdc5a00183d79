/*
 * Finds the launcher activity through the package manager, builds it under Robolectric and
 * captures it, then waits until it either starts another activity or finishes. A started intent is
 * built into a second activity and captured too, and each step prints what was shown, so a run
 * leaves one or two PNGs.
 */
package com.mivelin.newwigo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mivelin.newwigo.testing.App;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not part of the test suite; run with: mvn -Pstart test
 * Starts the manifest's launcher activity under Robolectric (the host) against the stand-in server,
 * follows it to the screen it opens, and saves a PNG of each screen in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        // resolveActivity gives null when no activity answers the launcher intent, and the next
        // line then fails with a NullPointerException.
        ResolveInfo info = ctx.getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // Permissions are granted before setup() so the first screen's creation already sees them.
        App.grantPermissions();
        Activity shown = Robolectric.buildActivity(cls, launch).setup().get();
        save(shown, "start-1.png");
        // Blocks until either condition holds; peek leaves the intent queued for
        // getNextStartedActivity below.
        App.waitUntil("the next screen", () -> shadowOf(shown).peekNextStartedActivity() != null || shown.isFinishing());
        Intent next = shadowOf(shown).getNextStartedActivity();
        // If the screen finished without starting anything, next is null and only the first screen
        // is reported.
        if (next != null) {
            Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity second = Robolectric.buildActivity(nextCls, next).setup().get();
            App.pass(500);
            save(second, "start-2.png");
            System.out.println("SHOWN: " + cls.getSimpleName() + ", then " + nextCls.getSimpleName());
        } else {
            System.out.println("SHOWN: " + cls.getSimpleName());
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the stream fails if target/ does not
        // exist.
        File out = new File("target", name);
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + " saved to " + out.getAbsolutePath());
    }
}
