/*
 * Runs the app once under Robolectric with native graphics. It starts ClientService, launches
 * Startup with a launcher intent and lets the main looper settle. It then prints every visible
 * text and renders the window to a PNG file.
 */
package com.garvoria.ob;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvoria.ob.activity.Startup;
import com.garvoria.stubs.ClientService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README), not a test: starts the stand-in of the vendor's client service,
 * launches the manifest's launcher activity as Android would, prints the text on the screen and
 * writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ClientService.start();
		// A MAIN/LAUNCHER intent, as the home screen sends, so Startup sees the same intent it
		// would get on a device.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(org.robolectric.RuntimeEnvironment.getApplication(), Startup.class);
		Activity activity = Robolectric.buildActivity(Startup.class, launch).setup().get();
		// Lets work that Startup posted during setup run before the screen is read.
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
		printText(root);
		Bitmap bitmap = Screens.draw(activity);
		// The path is relative to the working directory, so the file lands in target only when run
		// from the project root.
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	private static void printText(View view) {
		// An invisible view hides its whole subtree, so its children are skipped too.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof WebView) {
			String html = Shadows.shadowOf((WebView) view).getLastLoadData().data;
			// Prints a WebView's last loaded HTML as text, with tags removed and runs of
			// whitespace collapsed to one space.
			System.out.println(html.replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").trim());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printText(group.getChildAt(i));
			}
		}
	}
}
