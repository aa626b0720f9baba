package com.fenmeno.app.petdictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sets Robolectric up as the app's host, for the tests and the start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

	@Before
	public void loadSupportPackages() {
		// HoloEverywhere's LayoutInflater reads Package.getPackage("android.support.v4.view"),
		// which Android always answers and the JVM only once a class of the package has loaded.
		ViewPager.class.getName();
		org.holoeverywhere.widget.TextView.class.getName();
	}

	/**
	 * Starts the dictionary server's stand-in on port 80 and waits until it answers.
	 */
	static Process serve() throws IOException, InterruptedException {
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/DictServer.java",
				"target/res/raw").inheritIO().start();
		for (int i = 0; i < 200; i++) {
			try (Socket socket = new Socket("127.0.0.1", 80)) {
				return server;
			} catch (IOException notYet) {
				Thread.sleep(50);
			}
		}
		throw new IOException("the dictionary server did not start");
	}

	/**
	 * Runs the main looper until the latest progress dialog is dismissed, as the AsyncTasks do when
	 * they finish.
	 */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog == null || !dialog.isShowing())
				return;
			Thread.sleep(50);
		}
	}
}
