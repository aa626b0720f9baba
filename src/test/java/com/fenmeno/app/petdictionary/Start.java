/*
 * Runs the app once with no assertions. It starts the server, launches the launcher activity,
 * prints the text of every shown TextView and renders the window to target/start.png. NATIVE
 * graphics mode makes Robolectric draw real pixels, so the PNG holds the actual screen.
 */
package com.fenmeno.app.petdictionary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start, not a test: serves the dictionary, launches the launcher activity, prints
 * the screen's texts and writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends Host {

	@Test
	public void start() throws Exception {
		serve();
		View screen = launch().getWindow().getDecorView();
		print(screen);
		// The decor view already has its size from the launch, and that size sets the size of the
		// bitmap.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			String text = ((TextView) view).getText().toString();
			// Texts longer than 300 characters are cut to their first 300 followed by "...", so a
			// long dictionary text doesn't flood the output.
			System.out.println(text.length() > 300 ? text.substring(0, 300) + "..." : text);
		}
		// Children are visited depth-first in child order, even those of a view that was not
		// printed.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			print(((ViewGroup) view).getChildAt(i));
	}
}
