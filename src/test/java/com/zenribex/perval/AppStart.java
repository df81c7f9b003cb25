package com.zenribex.perval;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.ApiServer;
import stubs.PushServer;

/**
 * The start: does the host's part and no more. It starts the server stand-ins on the data under
 * stubs/data (the push server's on stubs/data/push), points the app at them, launches the manifest's launcher activity, lets the clock run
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
		// the push server's stand-in: the push service connects to it once the first screen runs
		new PushServer(new File("stubs/data/push")).pointAppHere();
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
			show(activity.getWindow().getDecorView(), String.format("%02d-%s", screen, activity.getClass().getSimpleName()),
					out, "screen " + screen + ": " + activity.getClass().getName()
							+ (next == null ? "" : " -> " + next.getComponent().getShortClassName()));
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				show(dialog.getWindow().getDecorView(), String.format("%02d-%s-dialog", screen, activity.getClass().getSimpleName()),
						out, "  over it: " + dialog.getClass().getName());
			}
		}
		server.stop();
	}

	private static void show(View root, String name, File out, String title) throws Exception {
		List<String> texts = new ArrayList<>();
		collectTexts(root, texts);
		System.out.println(title);
		System.out.println("  texts: " + texts);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(out, name + ".png");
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
