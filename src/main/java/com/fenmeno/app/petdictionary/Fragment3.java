/*
 * Builds the settings screen: a list of section headers and menu rows whose click handler, keyed
 * on row position, either opens a dialog or writes a value straight into the default
 * SharedPreferences. The font choice is stored under "font" as an asset file name, the size under
 * "fontssize" as a float, and the search mode under "searchtype" as an int from 1 to 3.
 * ListViewAdapter and HistoryListActivity read these keys when they draw and filter rows. The two
 * clearing rows reset "history" and "favs". Each dialog preselects the stored value when it opens
 * and saves the checked radio button when OK is pressed.
 */
package com.fenmeno.app.petdictionary;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.actionbarsherlock.app.SherlockFragment;

import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.ListView;
import org.holoeverywhere.widget.Toast;

public class Fragment3 extends SherlockFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment3, container, false);
		ListView listView = (ListView) view.findViewById(R.id.settingsListView);

		// Array order sets the list positions: sections sit at 0, 5 and 9, so the switch below
		// handles 1–4, 6–8, 10 and 11, and inserting or reordering rows shifts every case. The
		// third argument is a drawable name that ListViewMenuItem.create resolves.
		ListViewItem[] listItems = new ListViewItem[] {ListViewMenuSection.create(100, "Customize Look and Feel"),
			ListViewMenuItem.create(101, "Font Style","font1", true, getActivity()),
			ListViewMenuItem.create(101, "Font Size", "smallsmall", true, getActivity()),
			ListViewMenuItem.create(103, "Clear History", "hist2", true, getActivity()),
			ListViewMenuItem.create(104, "Clear Favorite", "book48", true, getActivity()),
			ListViewMenuSection.create(200, "Search"),
			ListViewMenuItem.create(201, "Words Starting With", "ws", true, getActivity()),
			ListViewMenuItem.create(202, "Words Ending With", "we", true, getActivity()),
			ListViewMenuItem.create(203, "Words Containing", "wc", true, getActivity()),
			ListViewMenuSection.create(300, "About"),
			ListViewMenuItem.create(301, "More", "help", true, getActivity()),
			ListViewMenuItem.create(302, "Help", "about", true, getActivity())};

		ListAdapter customAdapter = new CustomListAdapter(getActivity(),
				R.layout.navdrawer_item, listItems);

		listView.setAdapter(customAdapter);
		// Dispatches on position, not on the item ids, so a tap on a header position matches no
		// case and does nothing.
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				switch(position)
				{
				case 1:
					// The font dialog maps the stored file name back to its radio button so the
					// current choice shows as checked.
					final Dialog fonts = new Dialog(getSherlockActivity());
					fonts.setContentView(R.layout.fonts);
					fonts.setTitle("Select Font");
					RadioButton rad=null;
					SharedPreferences ms = PreferenceManager.getDefaultSharedPreferences(getActivity());
					String currentlyusedfont = ms.getString("font", null);
					// Null means no font was ever saved; like "def", it selects the default-font
					// button.
					if(currentlyusedfont==null)
					{
						rad = (RadioButton) fonts.findViewById(R.id.defaultfont);
					}else if(currentlyusedfont.equals("Alegreya.otf"))
					{
						rad = (RadioButton) fonts.findViewById(R.id.alegreya);
					}else if(currentlyusedfont.equals("DroidSansMono.ttf"))
					{
						rad = (RadioButton) fonts.findViewById(R.id.SansMono);
					}else if(currentlyusedfont.equals("Habibi.otf"))
					{
						rad = (RadioButton) fonts.findViewById(R.id.habiti);
					}else if(currentlyusedfont.equals("Judson.otf"))
					{
						rad = (RadioButton) fonts.findViewById(R.id.judson);
					}else if(currentlyusedfont.equals("Mate.otf"))
					{
						rad = (RadioButton) fonts.findViewById(R.id.mate);
					}else if(currentlyusedfont.equals("Roboto.ttf"))
					{
						rad = (RadioButton) fonts.findViewById(R.id.robotofont);
					}else if(currentlyusedfont.equals("def"))
					{
						rad = (RadioButton) fonts.findViewById(R.id.defaultfont);
					}
					rad.setChecked(true);
					Button fontok = (Button) fonts.findViewById(R.id.fontok);
					fontok.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							RadioGroup rad = (RadioGroup) fonts.findViewById(R.id.radiofonts);
							// The empty string marks that no listed button was recognised, and in
							// that case nothing is written and the stored font stays as it was.
							String font="";
							int selid = rad.getCheckedRadioButtonId();
							if(selid==R.id.alegreya)
							{
								font="Alegreya.otf";
							}else if(selid==R.id.SansMono)
							{
								font="DroidSansMono.ttf";
							}else if(selid==R.id.habiti)
							{
								font="Habibi.otf";
							}else if(selid==R.id.judson)
							{
								font="Judson.otf";
							}else if(selid==R.id.mate)
							{
								font="Mate.otf";
							}else if(selid==R.id.defaultfont)
							{
								// The "def" token tells the list adapters to use Typeface.DEFAULT
								// instead of loading an asset.
								font="def";
							}else if(selid==R.id.robotofont)
							{
								font="Roboto.ttf";
							}
							if(!font.equals(""))
							{
								SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(getActivity());
								Editor edit = s.edit();
								edit.putString("font", font);
								// commit() writes synchronously, so the value is stored before the
								// dialog closes.
								edit.commit();
								
							}
							fonts.dismiss();
							
						}
				});
					fonts.show();
					break;
				case 2:
					// The size dialog works the same way, keyed by the float "fontssize".
					final Dialog fontstyle = new Dialog(getSherlockActivity());
					fontstyle.setContentView(R.layout.fontsize);
					fontstyle.setTitle("Font Size");
					SharedPreferences ss = PreferenceManager.getDefaultSharedPreferences(getActivity());
					// 0 is the fallback when "fontssize" was never saved, and it preselects 16,
					// the same button as a stored 16. Exact float comparison holds because this
					// dialog only ever stores the whole numbers 12 to 24.
					float currentlyusedsize = ss.getFloat("fontssize", 0);
					RadioButton rad2=null;
					if(currentlyusedsize==0)
					{
						rad2 = (RadioButton) fontstyle.findViewById(R.id.style16);
					}else if(currentlyusedsize==12)
					{
						rad2 = (RadioButton) fontstyle.findViewById(R.id.style12);
					}else if(currentlyusedsize==14)
					{
						rad2 = (RadioButton) fontstyle.findViewById(R.id.style14);
					}else if(currentlyusedsize==16)
					{
						rad2 = (RadioButton) fontstyle.findViewById(R.id.style16);
					}else if(currentlyusedsize==18)
					{
						rad2 = (RadioButton) fontstyle.findViewById(R.id.style18);
					}else if(currentlyusedsize==20)
					{
						rad2 = (RadioButton) fontstyle.findViewById(R.id.style20);
					}else if(currentlyusedsize==22)
					{
						rad2 = (RadioButton) fontstyle.findViewById(R.id.style22);
					}else if(currentlyusedsize==24)
					{
						rad2 = (RadioButton) fontstyle.findViewById(R.id.style24);
					}
					rad2.setChecked(true);
					Button styleok = (Button) fontstyle.findViewById(R.id.fontstyleok);
					styleok.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							RadioGroup radiogp = (RadioGroup) fontstyle.findViewById(R.id.radiofontsstyle);
							int selid = radiogp.getCheckedRadioButtonId();
							// 14 is written if no listed button is checked, so OK always stores a
							// size, unlike the font dialog.
							float val = 14;
							if(selid==R.id.style12)
							{
								val=12;
							}else if(selid==R.id.style14)
							{
								val=14;
							}else if(selid==R.id.style16)
							{
								val=16;
							}else if(selid==R.id.style18)
							{
								val=18;
							}else if(selid==R.id.style20)
							{
								val=20;
							}else if(selid==R.id.style22)
							{
								val=22;
							}else if(selid==R.id.style24)
							{
								val=24;
							}
							SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(getActivity());
							Editor edit = s.edit();
							edit.putFloat("fontssize", val);
							edit.commit();
							fontstyle.dismiss();
						}
					});
					fontstyle.show();
					break;
				case 3:
					SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
					Editor e = s.edit();
					// A null "history" is read as no history: HistoryListActivity then shows an
					// empty list, and the next lookup starts a fresh string in
					// ListViewAdapter.HistoryWriter.
					e.putString("history",null);
					e.commit();
					Toast.makeText(getSherlockActivity(), "Done", Toast.LENGTH_LONG).show();
					break;
				case 4:
					SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
					Editor editor = shared.edit();
					// Favourites are reset to an empty string rather than to null.
					editor.putString("favs","");
					editor.commit();
					Toast.makeText(getSherlockActivity(), "done", Toast.LENGTH_LONG).show();
					break;
				case 6:
					SharedPreferences shared2 = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
					SharedPreferences.Editor edit2 = shared2.edit();
					// ListViewAdapter.filter reads "searchtype": 1 is a prefix match, 2 a suffix
					// match and 3 a substring match, and 1 is also its default when the key is
					// unset.
					edit2.putInt("searchtype", 1);
					edit2.commit();
					Toast.makeText(getSherlockActivity(), "Done", Toast.LENGTH_SHORT).show();
					break;
				case 7:
					SharedPreferences k = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
					SharedPreferences.Editor edit3 = k.edit();
					edit3.putInt("searchtype", 2);
					edit3.commit();
					Toast.makeText(getSherlockActivity(), "Done", Toast.LENGTH_SHORT).show();
					break;
				case 8:
					SharedPreferences f = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
					SharedPreferences.Editor edit4 = f.edit();
					edit4.putInt("searchtype", 3);
					edit4.commit();
					Toast.makeText(getSherlockActivity(), "Done", Toast.LENGTH_SHORT).show();
					break;
				case 10:
					// Position 10 (the "More" row) shows the about layout, and position 11 (the
					// "Help" row) shows the help layout; each OK button dismisses its own dialog.
					final Dialog dialog = new Dialog(getSherlockActivity());
					dialog.setContentView(R.layout.about);
					dialog.setTitle("About PetDictionary");
					Button aboutok = (Button) dialog.findViewById(R.id.btn_yes);
					aboutok.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							
						}
					});
					dialog.show();
					break;
				case 11:
					final Dialog dialoghelp = new Dialog(getSherlockActivity());
					dialoghelp.setContentView(R.layout.help);
					dialoghelp.setTitle("Help");
					Button helpokbtn = (Button) dialoghelp.findViewById(R.id.helpokbutton);
					helpokbtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialoghelp.dismiss();						
						}
					});
					dialoghelp.show();
					break;
				}

			}

		});

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		}
}
