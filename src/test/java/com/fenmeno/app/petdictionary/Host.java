/*
 * Shared base for the Robolectric tests, giving static helpers that start activities, wait for
 * background work and read views, toasts and preferences. serve() runs stubs/DictServer.java as a
 * separate process on port 80, kept in the static field server and reused across tests in the same
 * JVM. launch() starts the launcher activity, and settle() then idles the main looper until its
 * progress dialog closes. tabs() chains serve, launch and the main button to open MainTabPage on a
 * page, and settings() taps a row of that page's list. Call serve() before launching whenever the
 * app's download has to succeed.
 */
package com.fenmeno.app.petdictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.internal.view.menu.ActionMenuItemView;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

	/**
	 * This is the same default store the app reaches through getDefaultSharedPreferences on its
	 * activities, so tests can seed and read the app's keys here.
	 */
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The preference that the app writes on a thread of its own, once written (or null after 2 s). */
	static String saved(String key) throws InterruptedException {
		// The loop polls up to 100 times with 20 ms sleeps and stops at the first non-null value.
		// A key that is already set returns at once, so clear it first if the call must wait for
		// the app's write.
		for (int i = 0; i < 100 && prefs().getString(key, null) == null; i++)
			Thread.sleep(20);
		return prefs().getString(key, null);
	}

	static <T extends Activity> T start(Class<T> activity, Intent intent) {
		// setup() drives the activity through create, start, resume and making it visible before
		// returning it.
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/** The intent of the activity that the given one started last. */
	static Intent next(Activity activity) {
		// This gives null when the activity started nothing, which RulesTest relies on.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Launches the launcher activity as the launcher does and lets it settle. */
	static MainActivity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The package manager's launch intent selects the manifest's launcher activity, just as a
		// home screen would.
		MainActivity main = start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// This waits for the download that MainActivity starts, so its result is in the views and
		// preferences before the test reads them.
		settle();
		return main;
	}

	/** Opens the tabs with MainActivity's button, on the given page, with the server up. */
	static MainTabPage tabs(int page) throws Exception {
		// Starting the server first lets MainActivity's download succeed before the tabs open.
		serve();
		MainActivity main = launch();
		main.findViewById(R.id.buttonme).performClick();
		// Robolectric only records the intent the button fires, so the tabs activity is started by
		// hand from it.
		MainTabPage tabs = start(MainTabPage.class, next(main));
		settle();
		((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(page);
		// Idling runs the work the page change posted, so the chosen page's views exist before the
		// caller looks them up.
		shadowOf(Looper.getMainLooper()).idle();
		return tabs;
	}

	/**
	 * Starts the dictionary server's stand-in on port 80, unless it runs, and waits until it answers.
	 */
	static void serve() throws IOException, InterruptedException {
		// The process is static, so one server serves every later test until it dies or is killed,
		// as RulesTest does.
		if (server != null && server.isAlive())
			return;
		// The server runs in a separate JVM taken from the running java.home and launched on the
		// source file directly. Both paths are relative to the working directory, and inheritIO
		// puts the server's output into the test output.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/DictServer.java", "target/res/raw")
				.inheritIO().start();
		// Nothing else stops the child process, so this hook kills it when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// The loop makes 200 tries with 50 ms sleeps, about 10 s in all. A connection that opens
		// means the port is listening, and it is closed again at once.
		for (int i = 0; i < 200; i++) {
			try (Socket socket = new Socket("127.0.0.1", 80)) {
				return;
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
		// The loop runs at most 600 rounds of 50 ms, about 30 s. Each round idles the main looper
		// so finished background tasks can deliver their results and dismiss their dialog. It
		// returns at once if no dialog was ever shown, and after the last round it simply returns
		// without failing.
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog == null || !dialog.isShowing())
				return;
			Thread.sleep(50);
		}
	}

	static String dictionary() throws Exception {
		// This reads the same file the server sends, so tests compare what the app stored or
		// showed against it byte for byte.
		return new String(Files.readAllBytes(Paths.get("target/res/raw/json.txt")), StandardCharsets.UTF_8);
	}

	static String text(View view) {
		// A view that is not a TextView throws ClassCastException here.
		return ((TextView) view).getText().toString();
	}

	/** The text of the latest toast, which HoloEverywhere's Toast holds in its view. */
	static String toast() {
		return text(ShadowToast.getLatestToast().getView());
	}

	static MeaningActivity meaning(String word, String meaning) {
		// The extras use the keys "word" and "meaning", the same ones the app's own clicks put in
		// the intents the tests inspect.
		return start(MeaningActivity.class, new Intent(RuntimeEnvironment.getApplication(), MeaningActivity.class).putExtra("word", word).putExtra("meaning", meaning));
	}

	/** The action bar's button for the given menu item, as the user sees it. */
	static ActionMenuItemView menuButton(View view, int id) {
		// The search is depth-first in child order and returns the first button whose menu item
		// has this id, or null when the tree holds none.
		if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id)
			return (ActionMenuItemView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ActionMenuItemView found = menuButton(((ViewGroup) view).getChildAt(i), id);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Taps the given row of the Settings tab. */
	static MainTabPage settings(int row) throws Exception {
		// Page 3 is the Settings tab. Each call restarts the server if needed and builds a fresh
		// MainActivity and MainTabPage.
		MainTabPage tabs = tabs(3);
		ListView list = (ListView) tabs.findViewById(R.id.settingsListView);
		// getView builds the row to pass along, and the row index also serves as the id, so the
		// click handler sees position and id equal.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		return tabs;
	}

	static boolean checked(Dialog dialog, int id) {
		// An id that is not a RadioButton in this dialog fails here with a cast or null error.
		return ((RadioButton) dialog.findViewById(id)).isChecked();
	}
}
