/*
 * Start screen that opens the tabbed dictionary on a button tap, schedules an alarm and downloads
 * the word list in the background. FetchMyJSON shows a progress dialog, then fetches the text off
 * the UI thread. Back on the UI thread, it caches the text under "dico" in default shared
 * preferences when it parses as a JSON array, and shows the raw text. The dialog is held in
 * pDialog so the post-execute step can dismiss the one its pre-execute step opened.
 */
package com.fenmeno.app.petdictionary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.holoeverywhere.app.ProgressDialog;
import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.TextView;
import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends SherlockActivity {

	private ProgressDialog pDialog;
	final Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		ActionBar acBar = getSupportActionBar();
		acBar.setTitle("PetDictionary");
		acBar.show();

		Button button = (Button) findViewById(R.id.buttonme);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, MainTabPage.class);
				startActivity(intent);
			}

		});

		// Runs on every creation of this activity, including a recreation after rotation, as does
		// the download below.
		new Alarm().setAlarm(this);

		// Started after the layout is set, because the task's callbacks look up views with
		// findViewById and rely on this layout being in place.
		new FetchMyJSON().execute();

	}

	/**
	 * Returns "" when the request throws IOException. Only a result that parses as a JSON array
	 * replaces the cached "dico", so a failed download keeps the earlier dictionary.
	 */
	class FetchMyJSON extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... arg0) {
			String data = "";
			String url = "http://petdict-data.example/files/json.txt";
			HttpClient client = new DefaultHttpClient();
			try {
				HttpPost post = new HttpPost(url);
				// A POST with no body; the whole response entity is read into a string whatever
				// the HTTP status.
				HttpResponse response = client.execute(post);
				data = EntityUtils.toString(response.getEntity());
				Log.d("data is", data);
			} catch (IOException ioe) {
				ioe.printStackTrace();
			} finally {
				// Shutting down the connection manager releases the client's connections on both
				// the success path and the IOException path.
				client.getConnectionManager().shutdown();
			}
			return data;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainActivity.this);
			pDialog.setMessage(Html.fromHtml("<b>Initializing...</b>"));
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
			SharedPreferences.Editor editor = s.edit();

			int sizeOfJSONArray = 0;
			JSONArray obj = null;
			try {
				// An empty or non-array body throws here, which skips both preference writes and
				// leaves sizeOfJSONArray at 0.
				obj = new JSONArray(result);
				sizeOfJSONArray = obj.length();
				Log.d("sizeOOOOOOOOOOOOOOOOOOOOO", sizeOfJSONArray + "");
				editor.putString("dico", result);
				editor.commit();
			} catch (JSONException je) {
				je.printStackTrace();
			}
			TextView textView = (TextView) findViewById(R.id.text2);
			// The raw text is shown whether or not it parsed, so after a failed download the view
			// is set to an empty string.
			textView.setText(result);
			pDialog.dismiss();
			super.onPostExecute(result);
		}
	}
}
