/*
 * Settings screen for a live wallpaper that keeps its values in the "WallpaperPrefs" shared
 * preferences and attaches click listeners to five preference entries. Two entries get slider
 * listeners with fixed bounds, two get color listeners, and one resets both colors to their
 * defaults.
 */
package solvivo.halloweennightfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;

import solvivo._engine.BaseWallpaperSettingsActivity;

public class WallpaperSettings extends BaseWallpaperSettingsActivity {
	static final String DEFAULT_BOLT_INTERVAL = "3";
	static final String DEFAULT_CLOUD_COUNT = "9";
	/**
	 * Colors are four space-separated numbers, and the reset listener below writes these same
	 * defaults.
	 */
	static final String DEFAULT_BOLT_COLOR = "1 1 1 1";
	static final String DEFAULT_LIGHT_COLOR = "0.33 0.33 0.7 1";

	Context context;
	PrefButtonSliderListener frequencySliderListener;
	PrefButtonSliderListener cloudsSliderListener;
	PrefButtonColorListener boltColorListener;
	PrefButtonColorListener lightColorListener;
	PrefDefaultColorsListener defaultColorsListener;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Must run before addPreferencesFromResource so the inflated preferences read and write
		// the "WallpaperPrefs" file rather than the default one.
		getPreferenceManager().setSharedPreferencesName("WallpaperPrefs");
		addPreferencesFromResource(R.xml.settings);

		context = this;

		Resources res = getResources();
		// findPreference returns null when the key is absent from R.xml.settings, so each key must
		// match the XML or the following setOnPreferenceClickListener call throws.
		Preference p = getPreferenceScreen().findPreference("pref_boltfrequency");
		frequencySliderListener = new PrefButtonSliderListener(res.getString(R.string.pref_boltfrequency), DEFAULT_BOLT_INTERVAL, 1, 15, "1", "15");
		p.setOnPreferenceClickListener(frequencySliderListener);

		p = getPreferenceScreen().findPreference("pref_numclouds");
		cloudsSliderListener = new PrefButtonSliderListener(res.getString(R.string.pref_numclouds), DEFAULT_CLOUD_COUNT, 5, 13, "5", "13");
		p.setOnPreferenceClickListener(cloudsSliderListener);

		p = getPreferenceScreen().findPreference("pref_boltcolor");
		boltColorListener = new PrefButtonColorListener(DEFAULT_BOLT_COLOR);
		p.setOnPreferenceClickListener(boltColorListener);

		p = getPreferenceScreen().findPreference("pref_lightcolor");
		lightColorListener = new PrefButtonColorListener(DEFAULT_LIGHT_COLOR);
		p.setOnPreferenceClickListener(lightColorListener);

		p = getPreferenceScreen().findPreference("pref_defaultcolors");
		defaultColorsListener = new PrefDefaultColorsListener();
		p.setOnPreferenceClickListener(defaultColorsListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Overwrites both color keys with their defaults, commit writes synchronously, and returning
	 * true marks the click as handled.
	 */
	private class PrefDefaultColorsListener implements Preference.OnPreferenceClickListener {

		@Override
		public boolean onPreferenceClick(Preference p) {
			SharedPreferences prefs = p.getSharedPreferences();
			SharedPreferences.Editor e = prefs.edit();
			e.putString("pref_boltcolor", DEFAULT_BOLT_COLOR);
			e.putString("pref_lightcolor", DEFAULT_LIGHT_COLOR);
			e.commit();
			return true;
		}

	}

}
