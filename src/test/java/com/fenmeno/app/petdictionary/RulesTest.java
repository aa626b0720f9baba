/*
 * Covers the app's edge rules: a failed download, an empty dictionary, the search modes and the
 * empty query, the history cap, delayed favourite marking, splitting of headword and meaning, and
 * dialog preselection. Most tests build one activity or adapter directly rather than going through
 * the whole launch.
 */
package com.fenmeno.app.petdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;

import com.android.internal.view.menu.ActionMenuItemView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class RulesTest extends Host {

	/**
	 * This collects each row's word in adapter order and assumes every item is a WordClass.
	 */
	static List<String> words(ListAdapter adapter) {
		List<String> words = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			words.add(((WordClass) adapter.getItem(i)).getWord());
		return words;
	}

	@Test
	public void downloadFailureKeepsTheCachedDictionary() throws Exception {
		if (server != null)
			server.destroyForcibly().waitFor();
		String cached = "[{\"word\":\"cat (n.)\",\"meaning\":\"a feline\"}]";
		prefs().edit().putString("dico", cached).commit();
		MainActivity main = launch();
		// A failed download leaves text2 empty and the cached "dico" untouched.
		assertEquals("", text(main.findViewById(R.id.text2)));
		assertEquals(cached, prefs().getString("dico", null));
	}

	@Test
	public void optionsButtonsDoNothingWithoutADictionary() {
		// With the key set but empty, neither button starts an activity, so next() returns null.
		prefs().edit().putString("dico", "").commit();
		MainTabPage tabs = start(MainTabPage.class, new Intent(RuntimeEnvironment.getApplication(), MainTabPage.class));
		((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		tabs.findViewById(R.id.random).performClick();
		tabs.findViewById(R.id.wordfortheday).performClick();
		assertNull(next(tabs));
	}

	@Test
	public void searchModesAndTheEmptyQuery() {
		List<WordClass> list = new ArrayList<WordClass>();
		for (String word : new String[] { "Cat (n.)", "concat (v.)", "scatter (v.)" })
			list.add(new WordClass(word, "m"));
		// The adapter is built once while the preference changes between filter calls, so filter
		// reads "searchtype" on every call.
		ListViewAdapter adapter = new ListViewAdapter(RuntimeEnvironment.getApplication(), list);
		adapter.filter("CAT");
		// In the default mode, "CAT" keeps "Cat (n.)" but not "concat" or "scatter", so case is
		// ignored.
		assertEquals(Arrays.asList("Cat (n.)"), words(adapter));
		prefs().edit().putInt("searchtype", 2).commit();
		adapter.filter("cat");
		// In mode 2, "cat" also keeps "concat (v.)", whose word ends with "cat" before its part of
		// speech.
		assertEquals(Arrays.asList("Cat (n.)", "concat (v.)"), words(adapter));
		prefs().edit().putInt("searchtype", 3).commit();
		adapter.filter("at");
		assertEquals(3, adapter.getCount());
		adapter.filter("zebra");
		assertEquals(0, adapter.getCount());
		adapter.filter("");
		// In mode 3, "at" keeps all three words, "zebra" keeps none, and an empty query brings
		// back the full list.
		assertEquals(3, adapter.getCount());
	}

	@Test
	public void historyKeepsTheLastTwentyNewestFirst() {
		ListViewAdapter adapter = new ListViewAdapter(RuntimeEnvironment.getApplication(), new ArrayList<WordClass>());
		for (int i = 1; i <= 21; i++)
			adapter.new HistoryWriter("word" + i, "meaning" + i).run();
		HistoryListActivity history = start(HistoryListActivity.class, new Intent(RuntimeEnvironment.getApplication(), HistoryListActivity.class));
		List<String> words = words(history.getListAdapter());
		assertEquals(20, words.size());
		assertEquals("word21", words.get(0));
		// After 21 writes, 20 remain: word21 comes first, word2 comes last, and word1 is dropped.
		assertEquals("word2", words.get(19));
	}

	@Test
	public void savedFavouriteIsShownAsFavoritedASecondAfterTheMenu() {
		prefs().edit().putString("favs", "dog (n.)9a canine%%Cat (n.)9a feline%%").commit();
		ActionMenuItemView cat = menuButton(meaning("cat (n.)", "a feline").getWindow().getDecorView(), R.id.menu_fav);
		ActionMenuItemView cow = menuButton(meaning("cow (n.)", "a bovine").getWindow().getDecorView(), R.id.menu_fav);
		assertEquals("Favorite", cat.getItemData().getTitle());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The stored "Cat (n.)" marks "cat (n.)" only after up to a second of looper time, so the
		// match ignores case. "cow" is not stored and stays "Favorite".
		assertEquals("Favorited", cat.getItemData().getTitle());
		assertEquals("Favorite", cow.getItemData().getTitle());
	}

	@Test
	public void meaningSplitsHeadwordPartOfSpeechAndSenses() {
		MeaningActivity twoParts = meaning("pot (of tea) (n.)", " a vessel @");
		assertEquals("pot ", text(twoParts.findViewById(R.id.wordtext)));
		assertEquals("(n.)", text(twoParts.findViewById(R.id.partofspeech)));
		// "pot (of tea) (n.)" keeps "pot " and only the last group "(n.)". " a vessel @" keeps its
		// leading space and shows as " a vessel " without a newline.
		assertEquals(" a vessel ", text(twoParts.findViewById(R.id.thewordmeaning)));
		MeaningActivity noPart = meaning("tea", "a drink@@ an infusion");
		// A word without parentheses gets an empty part of speech, and "a drink@@ an infusion"
		// gives two lines.
		assertEquals("", text(noPart.findViewById(R.id.partofspeech)));
		assertEquals("a drink\nan infusion\n", text(noPart.findViewById(R.id.thewordmeaning)));
	}

	@Test
	public void fontDialogsPreselectTheSavedChoice() throws Exception {
		prefs().edit().putString("font", "Habibi.otf").putFloat("fontssize", 22).commit();
		settings(1);
		// The saved "Habibi.otf" preselects habiti, and the saved size 22 preselects style22.
		assertTrue(checked(ShadowDialog.getLatestDialog(), R.id.habiti));
		settings(2);
		assertTrue(checked(ShadowDialog.getLatestDialog(), R.id.style22));
	}
}
