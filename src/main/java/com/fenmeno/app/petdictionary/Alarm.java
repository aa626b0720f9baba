/*
 * Keeps a random index in shared preferences that changes once a day. setAlarm schedules a
 * repeating broadcast back to this receiver, and each onReceive stores a new index under
 * "wordfortheday", which Fragment2's word-of-the-day button reads. cancelAlarm stops the schedule.
 */
package com.fenmeno.app.petdictionary;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import java.util.Random;

public class Alarm extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"");

		// pick a new word index for the day
		Random generator=new Random();
		int theMax=4997;
		// nextInt(4997) yields 0 to 4996 inclusive; Fragment2 ignores any index past the end of
		// its loaded list.
		int index=generator.nextInt(theMax);

		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor spe=sp.edit();

		spe.putInt("wordfortheday", index);
		// commit writes synchronously, so the new index is stored before onReceive returns.
		spe.commit();
	}
	public void setAlarm(Context context) {
		AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, Alarm.class);
		// Request code 0 with this same component intent lets cancelAlarm rebuild a matching
		// PendingIntent.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);

		// The first broadcast fires at once, then once a day, waking the device if needed.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, pi);
	}
	public void cancelAlarm(Context context)
	{
		Intent i = new Intent(context, Alarm.class);
		// This equals the PendingIntent built in setAlarm, so cancel removes that schedule.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
		AlarmManager am1 =(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		am1.cancel(pi);
	}
}
