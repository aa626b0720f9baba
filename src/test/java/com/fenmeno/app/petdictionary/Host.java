package com.fenmeno.app.petdictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import java.io.IOException;
import java.net.Socket;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sets Robolectric up as the app's host, for the tests and the start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

	/** The dictionary server's stand-in, shared by the tests that need it. */
	static Process server;

	@Before
	public void loadSupportPackages() {
		// HoloEverywhere's LayoutInflater reads Package.getPackage("android.support.v4.view"),
		// which Android always answers and the JVM only once a class of the package has loaded.
		ViewPager.class.getName();
		org.holoeverywhere.widget.TextView.class.getName();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static <T extends Activity> T start(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/** The intent of the activity that the given one started last. */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Launches the launcher activity as the launcher does, with the server up, and lets it settle. */
	static MainActivity launch() throws Exception {
		if (server == null || !server.isAlive())
			server = serve();
		MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
		settle();
		return main;
	}

	/** Opens the tabs with MainActivity's button, on the given page. */
	static MainTabPage tabs(int page) throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.buttonme).performClick();
		MainTabPage tabs = start(MainTabPage.class, next(main));
		settle();
		((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(page);
		shadowOf(Looper.getMainLooper()).idle();
		return tabs;
	}

	/**
	 * Starts the dictionary server's stand-in on port 80 and waits until it answers.
	 */
	static Process serve() throws IOException, InterruptedException {
		final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/DictServer.java",
				"target/res/raw").inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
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
