/*
 * Runs under Robolectric and checks the package's launch intent. The intent must resolve to
 * MainActivity with the expected theme, icon and label. The test then builds that activity and
 * finds the watch view stub in its content.
 */
package net.syvano.wearcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsMainActivityWithWatchViewStub() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no launcher activity is declared, so a
        // missing entry fails on the next line with a NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        ActivityInfo info = app.getPackageManager().getActivityInfo(launch.getComponent(), 0);
        assertEquals(R.style.Theme_Wearable, info.getThemeResource());
        assertEquals(R.drawable.ic_launcher, info.applicationInfo.icon);
        assertEquals("Camera", info.applicationInfo.loadLabel(app.getPackageManager()).toString());

        // setup() drives the activity through create, start and resume, so onCreate has set the
        // content view before the lookup.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.watch_view_stub));
    }
}
