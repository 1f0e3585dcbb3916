/*
 * Runs the app's launch path under Robolectric and prints what ends up on screen. It starts the
 * App Center, registers a package named com.google.android.gsf with the shadow package manager,
 * and builds the splash screen. It then waits up to a minute for the splash screen to start
 * another activity. If that activity is the location chooser, the test taps the first row and
 * follows on to the screen after it. texts walks a view tree collecting visible, non-empty texts,
 * and ServiceFixture reuses it. Under native graphics mode the final decor view is also drawn into
 * a bitmap and saved as a PNG.
 */
package com.pelrotra.dealerapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.pelrotra.dealerapp.pro.ui.LocationSelectorActivity;
import com.pelrotra.dealerapp.pro.ui.SplashScreen;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * Launches the app as a device would: the stand-in server, then the launcher activity, driven until the next screen
 * shows. Prints that screen's texts and, where native graphics run (the pom's launch-screenshot profile, on x86_64),
 * writes target/launch.png. Run: mvn -B -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		AppCenter.ensureRunning();
		PackageInfo gsf = new PackageInfo();
		gsf.packageName = "com.google.android.gsf";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gsf);

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// A one-slot array lets the lambda hand out the started intent, since a lambda may only
		// capture effectively final locals.
		Intent[] next = new Intent[1];
		AppCenter.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 60000);
		// When the wait times out, the splash texts are printed and the test ends without failing.
		if (next[0] == null) {
			System.out.println("Still on the splash screen: " + texts(splash.getWindow().getDecorView(), new StringBuilder()));
			return;
		}
		Activity shown = show(next[0]);
		if (shown instanceof LocationSelectorActivity) {
			ListView list = shown.findViewById(R.id.listViewLoc);
			System.out.println("Location chooser: picking the first location, as a user would" + texts(list.getChildAt(0), new StringBuilder()));
			list.performItemClick(list.getChildAt(0), 0, 0);
			// A separate variable is needed because shown is reassigned below and the lambda may
			// only capture effectively final variables.
			Activity chooser = shown;
			AppCenter.waitFor(() -> (next[0] = shadowOf(chooser).getNextStartedActivity()) != null, 60000);
			shown = show(next[0]);
		}
		View root = shown.getWindow().getDecorView();
		System.out.println("Screen: " + shown.getClass().getSimpleName() + "\nTitle: " + shown.getTitle() + "\nTexts: " + texts(root, new StringBuilder()));
		// In any other graphics mode the test still passes; it just skips the screenshot.
		if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
			System.out.println("No screenshot: native graphics run on x86_64 only");
			return;
		}
		// The bitmap takes the decor view's laid-out width and height, one ARGB_8888 pixel each.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	static Activity show(Intent intent) throws Exception {
		// The class comes from the intent's explicit component. An intent with no component throws
		// NullPointerException here, and a non-Activity class throws ClassCastException from
		// asSubclass.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
		AppCenter.settle();
		return shown;
	}

	/**
	 * Walks the tree depth-first and returns the builder it was given. A view that is not VISIBLE
	 * skips its whole subtree, and a view's own text comes before its children's. Each text is
	 * prefixed with " | ", so a screen with texts "Sales" and "Service" yields " | Sales |
	 * Service".
	 */
	public static StringBuilder texts(View view, StringBuilder into) {
		if (view.getVisibility() != View.VISIBLE) {
			return into;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			into.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), into);
			}
		}
		return into;
	}
}
