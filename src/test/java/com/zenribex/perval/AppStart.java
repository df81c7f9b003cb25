package com.zenribex.perval;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.ApiServer;

/**
 * The start: does the host's part and no more. It starts the server stand-in on the data under
 * stubs/data, points the app at it, launches the manifest's launcher activity, lets the clock run
 * so that the app goes on by itself, and prints each screen it reaches (its activity and visible
 * texts) with a PNG of it under target/start/. Not part of the default test run:
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		ApiServer server = new ApiServer(new File("stubs/data"));
		server.pointAppHere();
		File out = new File("target/start");
		out.mkdirs();

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		Intent next = launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);

		for (int screen = 1; next != null && screen <= 5; screen++) {
			Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			next = null;
			// Up to 10 s of the app's clock, in steps, with real time for its background work.
			for (int step = 0; step < 40 && next == null; step++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
				next = shadowOf(activity).getNextStartedActivity();
			}
			show(activity, screen, out, next == null ? "" : " -> " + next.getComponent().getShortClassName());
		}
		server.stop();
	}

	private static void show(Activity activity, int screen, File out, String goesOn) throws Exception {
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		collectTexts(root, texts);
		System.out.println("screen " + screen + ": " + activity.getClass().getName() + goesOn);
		System.out.println("  texts: " + texts);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(out, String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
		try (FileOutputStream stream = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("  picture: " + png.getPath());
	}

	private static void collectTexts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
