package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the phone: starts the app from its launcher under Robolectric, with maps.google.com.tw
 * and a location fix at Taipei Main Station standing in, and prints what each screen shows.
 * Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MapsServer.start();
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("== " + screen.getSimpleName());
            // The welcome screen downloads the maps on a thread of its own, then closes.
            if (activity instanceof com.cylalio.eztaiwan.WelcomeActivity)
                com.cylalio.eztaiwan.WelcomeActivityTest.idleUntil(activity::isFinishing);
            if (activity instanceof com.cylalio.eztaiwan.EzMainActivity) {
                Location fix = new Location(lm.getBestProvider(new Criteria(), true));
                fix.setLatitude(25.0478);
                fix.setLongitude(121.5170);
                fix.setTime(System.currentTimeMillis());
                shadowOf(lm).simulateLocation(fix);
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing()) System.out.println("dialog: " + texts(d.getWindow().getDecorView()));
            ShadowDialog.reset();
            System.out.println("screen: " + texts(activity.getWindow().getDecorView()));
            if (activity.isFinishing()) System.out.println("(closed)");
            System.out.println("cache: " + Arrays.toString(app.getCacheDir().list()));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static String texts(View view) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                rows.append("\n  row ").append(i).append(": ").append(texts(list.getAdapter().getView(i, null, list)));
            return rows.append("\n").toString();
        }
        if (view instanceof TextView) return "[" + ((TextView) view).getText() + "] ";
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                s.append(texts(((ViewGroup) view).getChildAt(i)));
        return s.toString();
    }
}
