/*
 * Runs one screen of the app in Robolectric on a 360×720 dp mdpi display with native drawing. The
 * single test sets up the server and an optional token, builds the Intent from system properties,
 * creates the activity and pumps the main looper, then prints the visible texts and saves a PNG of
 * the window. Order matters: the server and token must be ready before the activity is built, and
 * drawing needs the sizes that layout gives.
 */
package launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorletra.shoppingguide.util.common.LoginChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android would, with the API server stand-in running:
 * launches the activity named by -Dactivity (with the extras of -Dextras), lets the screen
 * settle, prints the visible texts and writes the window to target/&lt;Activity&gt;.png.
 * <p>
 * Extras are separated by ";": {@code key=text} puts a string, {@code key:some.Class=json} puts
 * a Serializable read from JSON. -Dtoken saves a user token first, as a sign-in would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ApiServer.startShared();
        if (System.getProperty("token") != null) {
            // commit writes synchronously, so the token is stored before the activity is built.
            RuntimeEnvironment.getApplication().getSharedPreferences(LoginChecker.PREFS, Context.MODE_PRIVATE).edit()
                    .putString(LoginChecker.KEY_TOKEN, System.getProperty("token")).commit();
        }
        String name = System.getProperty("activity", "com.lorletra.shoppingguide.page.index.aindex.IndexActivity");
        // Fails the run at once if the class is unknown or is not an Activity.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        String extras = System.getProperty("extras", "");
        // An empty -Dextras gives one empty piece with no '=', which is skipped. Values may
        // contain '=' because only the first one splits ("q=a=b" puts "a=b" under q), but they
        // cannot contain ';'.
        for (String extra : extras.split(";")) {
            int eq = extra.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = extra.substring(0, eq);
            String value = extra.substring(eq + 1);
            int colon = key.indexOf(':');
            if (colon < 0) {
                intent.putExtra(key, value);
            } else {
                // For example, "bean:x.Y={...}" reads the JSON as x.Y and stores it under "bean";
                // the result must be Serializable or the cast fails.
                Class<?> beanType = Class.forName(key.substring(colon + 1));
                intent.putExtra(key.substring(0, colon), (Serializable) new Gson().fromJson(value, beanType));
            }
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // 40 rounds of 100 ms idle plus 50 ms of real sleep give 4 s of looper time and about 2 s
        // of wall time, so work posted from other threads runs in a later round.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", type.getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Stops at any view that is not VISIBLE, so hidden subtrees print nothing; the indent is
     * passed to children unchanged.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        // Prints the HTML last passed to loadDataWithBaseURL, as Robolectric recorded it.
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            System.out.println(indent + shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
