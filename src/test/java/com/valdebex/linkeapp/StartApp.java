package com.valdebex.linkeapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdebex.linkeapp.views.ActTabNav;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the README's start command. It starts the app's launcher screen under Robolectric
 * against the server stand-in, follows it to the screen it shows first, prints that screen's texts
 * and saves a picture of it (target/screen.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		System.out.println("server stand-in: " + System.getProperty("linke.host"));
		Activity screen = Robolectric.buildActivity(ActTabNav.class).setup().get();
		Intent started = next(screen);
		screen = open(started);
		waitFor(() -> true);
		System.out.println("screen: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
		View root = screen.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: target/screen.png");
	}

	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			String text = tv.getText().length() > 0 ? tv.getText().toString()
					: tv.getHint() == null ? "" : "(" + tv.getHint() + ")";
			if (!text.isEmpty()) {
				System.out.println("  [" + v.getClass().getSimpleName() + "] " + text);
			}
		}
		if (v instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				print(((ViewGroup) v).getChildAt(k));
			}
		}
	}
}
