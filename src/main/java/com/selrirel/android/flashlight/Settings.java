/*
 * Shows the preference screen inflated from the settings XML and reads its auto-LED checkbox back.
 * The screen writes the value and isAutoLedOn reads it from the same default store, so neither
 * side needs the other to be running.
 */
package com.selrirel.android.flashlight;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * Settings screen. Its auto-LED preference decides whether the LED mode starts lit.
 */
public class Settings extends PreferenceActivity
{
	/**
	 * Must match the checkbox key in the settings XML, or isAutoLedOn never sees the user's choice
	 * and always returns the default true.
	 */
	private static final String KEY_AUTO_LED = "auto_led";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}

	/**
	 * The preference lives in the default shared preferences, where the screen stores it. It is
	 * on until the user turns it off.
	 */
	public static boolean isAutoLedOn(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_AUTO_LED, true);
	}
}
