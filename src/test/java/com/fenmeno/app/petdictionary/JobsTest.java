/*
 * Exercises the app's main journeys through the Host helpers and checks the preference formats the
 * app writes. "dico" holds the dictionary JSON, and "history" holds entries joined by "%%" with
 * "##" between word and meaning. "favs" holds entries each ending in "%%" with "9" between word
 * and meaning. Settings rows 1 and 2 open the font dialogs, 3 and 4 clear history and favourites,
 * 6 to 8 set search types 1 to 3, and 10 and 11 open About and Help.
 */
package com.fenmeno.app.petdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ActionMenuItemView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

public class JobsTest extends Host {

	@Test
	public void downloadsTheDictionary() throws Exception {
		serve();
		MainActivity main = launch();
		assertEquals("PetDictionary", main.getSupportActionBar().getTitle());
		// The downloaded body appears unchanged in text2 and is stored unchanged under "dico".
		assertEquals(dictionary(), text(main.findViewById(R.id.text2)));
		assertEquals(dictionary(), prefs().getString("dico", null));
	}

	@Test
	public void tabsCopyTheRawDictionaryOnFirstRun() throws Exception {
		// This test doesn't call serve(); the raw-file copy is checked no matter how
		// MainActivity's download went.
		MainActivity main = launch();
		main.findViewById(R.id.buttonme).performClick();
		Intent intent = next(main);
		// Removing "dico" after MainActivity ran but before the tabs start makes MainTabPage see a
		// first run, so it must refill "dico" from the raw file.
		prefs().edit().remove("dico").commit();
		MainTabPage tabs = start(MainTabPage.class, intent);
		settle();
		assertEquals(dictionary(), prefs().getString("dico", null));
		// trim makes any whitespace around the stored "[]" irrelevant.
		assertEquals("[]", prefs().getString("dico2", null).trim());
		ViewPager pager = (ViewPager) tabs.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("Settings", pager.getAdapter().getPageTitle(3));
		ListView list = (ListView) tabs.findViewById(R.id.listview);
		// The home list shows one row per entry of the dictionary array.
		assertEquals(new JSONArray(dictionary()).length(), list.getAdapter().getCount());
	}

	@Test
	public void homeSearchesAndOpensAWord() throws Exception {
		MainTabPage tabs = tabs(0);
		JSONArray words = new JSONArray(dictionary());
		// The last entry's word is the query, and the expected single match shows that the default
		// mode matches only that word here.
		String word = words.getJSONObject(words.length() - 1).getString("word");
		((TextView) tabs.findViewById(R.id.search)).setText(word);
		ListView list = (ListView) tabs.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		// Clicking a row opens the meaning and writes history on a separate thread, hence saved()
		// below.
		list.getAdapter().getView(0, null, list).performClick();
		Intent intent = next(tabs);
		assertEquals(MeaningActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(word, intent.getStringExtra("word"));
		// Preferences are fresh in each test, so the one new entry opens the history string: the
		// word, then "##".
		assertTrue(saved("history").startsWith(word + "##"));
	}

	@Test
	public void showsAWordsMeaning() throws Exception {
		// These are set before the activity starts because it applies them when it creates its
		// views.
		prefs().edit().putString("font", "Mate.otf").putFloat("fontssize", 20).commit();
		MeaningActivity activity = meaning("dog (n.)", "a domestic animal@ a dull unattractive person@");
		// "dog (n.)" splits into "dog " with its trailing space kept, and the part of speech
		// "(n.)".
		assertEquals("dog ", text(activity.findViewById(R.id.wordtext)));
		assertEquals("(n.)", text(activity.findViewById(R.id.partofspeech)));
		TextView meaning = (TextView) activity.findViewById(R.id.thewordmeaning);
		// Each "@" ends a line: "a domestic animal@ a dull unattractive person@" becomes two
		// lines, and the space after the first "@" is dropped.
		assertEquals("a domestic animal\na dull unattractive person\n", text(meaning));
		assertEquals(20, meaning.getTextSize(), 0);
		// The font name is looked up under the fonts/ folder of the assets.
		assertEquals("fonts/Mate.otf", shadowOf(meaning.getTypeface()).getFontDescription().getFamilyName());
		// The action bar's up button, which holds the home icon.
		((View) activity.findViewById(android.R.id.home).getParent().getParent()).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void favouritesAWord() throws Exception {
		MeaningActivity activity = meaning("cat (n.)", "a feline");
		ActionMenuItemView button = menuButton(activity.getWindow().getDecorView(), R.id.menu_fav);
		assertEquals("Favorite", button.getItemData().getTitle());
		button.performClick();
		assertEquals("Favorited", button.getItemData().getTitle());
		// The first click stores the entry in the "favs" format and renames the item.
		assertEquals("cat (n.)9a feline%%", saved("favs"));
		button.performClick();
		// A second click on a stored favourite adds nothing and only shows this toast.
		assertEquals("Favorite already added", toast());
	}

	@Test
	public void favoritesTabListsAndOpensFavourites() throws Exception {
		prefs().edit().putString("favs", "cat (n.)9a feline%%dog (n.)9a canine%%").commit();
		MainTabPage tabs = tabs(2);
		ListView list = (ListView) tabs.findViewById(R.id.favlist);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is "dog", so the list keeps the order of the stored string.
		list.getAdapter().getView(1, null, list).performClick();
		Intent intent = next(tabs);
		assertEquals("dog (n.)", intent.getStringExtra("word"));
		assertEquals("a canine", intent.getStringExtra("meaning"));
	}

	@Test
	public void showsARandomWord() throws Exception {
		MainTabPage tabs = tabs(1);
		tabs.findViewById(R.id.random).performClick();
		Intent intent = next(tabs);
		// JSONObject.quote gives the word as it appears inside the stored JSON, which shows that
		// the pick comes from "dico".
		assertTrue(prefs().getString("dico", "").contains(JSONObject.quote(intent.getStringExtra("word"))));
		SingleWord single = start(SingleWord.class, intent);
		assertEquals(intent.getStringExtra("word"), text(single.findViewById(R.id.mainword)));
		View meaning = single.findViewById(R.id.meaningtext);
		// The meaning stays hidden until showmeaning is clicked.
		assertEquals(View.GONE, meaning.getVisibility());
		single.findViewById(R.id.showmeaning).performClick();
		assertEquals(View.VISIBLE, meaning.getVisibility());
		assertEquals(intent.getStringExtra("meaning"), text(meaning));
	}

	@Test
	public void historyListsLookupsNewestFirst() throws Exception {
		prefs().edit().putString("history", "cat (n.)##a feline%%dog (n.)##a canine").commit();
		MainTabPage tabs = tabs(1);
		tabs.findViewById(R.id.history).performClick();
		HistoryListActivity history = start(HistoryListActivity.class, next(tabs));
		ListView list = history.getListView();
		assertEquals(2, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).performClick();
		// The stored string ends with "dog", yet row 0 is "dog", so the history list shows the
		// string's last entry first.
		assertEquals("dog (n.)", next(history).getStringExtra("word"));
	}

	@Test
	public void showsTheWordOfTheDay() throws Exception {
		MainTabPage tabs = tabs(1);
		tabs.findViewById(R.id.wordfortheday).performClick();
		Intent intent = next(tabs);
		// No alarm has fired in this test, and the expected word is entry 1587 of the array.
		JSONObject entry = new JSONArray(dictionary()).getJSONObject(1587);
		assertEquals(entry.getString("word"), intent.getStringExtra("word"));
		WordofTheDay day = start(WordofTheDay.class, intent);
		day.findViewById(R.id.showmeaning1).performClick();
		assertEquals(entry.getString("meaning"), text(day.findViewById(R.id.meaningtext1)));
	}

	@Test
	public void alarmPicksTheDailyWord() throws Exception {
		launch();
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		// launch() scheduled a daily repeating alarm. Sending its PendingIntent and idling lets
		// the receiver store an index under "wordfortheday".
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		int index = prefs().getInt("wordfortheday", -1);
		assertTrue(index >= 0 && index < 4997);
		MainTabPage tabs = tabs(1);
		tabs.findViewById(R.id.wordfortheday).performClick();
		// After that, the word-of-the-day button opens the word at the stored index.
		assertEquals(new JSONArray(dictionary()).getJSONObject(index).getString("word"), next(tabs).getStringExtra("word"));
	}

	@Test
	public void choosesTheFontStyle() throws Exception {
		MainTabPage tabs = settings(1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With no "font" saved, the default button is preselected.
		assertTrue(checked(dialog, R.id.defaultfont));
		dialog.findViewById(R.id.judson).performClick();
		dialog.findViewById(R.id.fontok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Judson.otf", prefs().getString("font", null));
		ListView list = (ListView) tabs.findViewById(R.id.listview);
		// A row built after the choice uses the new font, so rows read the preference whenever
		// they are created.
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.theword);
		assertEquals("fonts/Judson.otf", shadowOf(row.getTypeface()).getFontDescription().getFamilyName());
	}

	@Test
	public void choosesTheFontSize() throws Exception {
		settings(2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With no "fontssize" saved, 16 is preselected, and choosing style24 stores 24 as a float.
		assertTrue(checked(dialog, R.id.style16));
		dialog.findViewById(R.id.style24).performClick();
		dialog.findViewById(R.id.fontstyleok).performClick();
		assertEquals(24, prefs().getFloat("fontssize", 0), 0);
	}

	@Test
	public void clearsHistoryAndFavourites() throws Exception {
		prefs().edit().putString("history", "cat (n.)##a feline").putString("favs", "cat (n.)9a feline%%").commit();
		settings(3);
		// Clearing history removes the key entirely and toasts "Done".
		assertFalse(prefs().contains("history"));
		assertEquals("Done", toast());
		settings(4);
		// Clearing favourites instead leaves an empty string and toasts lowercase "done".
		assertEquals("", prefs().getString("favs", null));
		assertEquals("done", toast());
	}

	@Test
	public void setsTheSearchMode() throws Exception {
		settings(7);
		assertEquals(2, prefs().getInt("searchtype", 0));
		// tabs(0) relaunches the whole app, and the search type survives in the preferences.
		MainTabPage tabs = tabs(0);
		((TextView) tabs.findViewById(R.id.search)).setText("ology");
		ListView list = (ListView) tabs.findViewById(R.id.listview);
		assertTrue(list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			assertTrue(((WordClass) list.getAdapter().getItem(i)).getWord().endsWith("ology (n.)"));
		settings(8);
		assertEquals(3, prefs().getInt("searchtype", 0));
		settings(6);
		assertEquals(1, prefs().getInt("searchtype", 0));
	}

	@Test
	public void showsAboutAndHelp() throws Exception {
		// About is closed by btn_yes and Help by helpokbutton.
		settings(10);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		about.findViewById(R.id.btn_yes).performClick();
		assertFalse(about.isShowing());
		settings(11);
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		help.findViewById(R.id.helpokbutton).performClick();
		assertFalse(help.isShowing());
	}

	@Test
	public void checksConnectivity() {
		InternetDetector detector = new InternetDetector(RuntimeEnvironment.getApplication());
		// Robolectric starts with a connected network, so the detector reports a connection.
		assertTrue(detector.isConnectedToInternet());
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo network : manager.getAllNetworkInfo())
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		// Once every network is marked DISCONNECTED, the detector reports none, so it follows the
		// networks' connection state.
		assertFalse(detector.isConnectedToInternet());
	}
}
