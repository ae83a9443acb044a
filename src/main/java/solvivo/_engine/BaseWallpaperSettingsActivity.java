/*
 * Gives wallpaper settings screens two preference click listeners: one opens a dialog with a
 * single integer slider, the other a dialog with red, green and blue sliders. Both read the
 * current value as a string from the clicked preference's SharedPreferences and build their rows
 * through addSeekBar. Both write a new string back only when OK is pressed, while Cancel leaves
 * the stored value as it was. Integers are parsed and formatted as decimal text, and colors go in
 * and out through Vector4.
 */
package solvivo._engine;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class BaseWallpaperSettingsActivity extends PreferenceActivity
{
	/**
	 * Builds one horizontal row of left label, bar and right label, appends it to layout, and
	 * returns the bar so the OK handler can read its progress later; zero width with weight 1 lets
	 * the bar take whatever room the labels leave.
	 */
	private SeekBar addSeekBar(LinearLayout layout, String leftLabel, int max, int progress, String rightLabel)
	{
		LinearLayout row = new LinearLayout(this);
		TextView left = new TextView(this);
		left.setText(leftLabel);
		row.addView(left);
		SeekBar bar = new SeekBar(this);
		bar.setMax(max);
		bar.setProgress(progress);
		row.addView(bar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		TextView right = new TextView(this);
		right.setText(rightLabel);
		row.addView(right);
		layout.addView(row);
		return bar;
	}

	public class PrefButtonSliderListener implements Preference.OnPreferenceClickListener
	{
		String title;
		String defaultValue;
		int min;
		int max;
		String minLabel;
		String maxLabel;

		public PrefButtonSliderListener(String title, String defaultValue, int min, int max, String minLabel, String maxLabel)
		{
			this.title = title;
			this.defaultValue = defaultValue;
			this.min = min;
			this.max = max;
			this.minLabel = minLabel;
			this.maxLabel = maxLabel;
		}

		@Override
		public boolean onPreferenceClick(Preference p)
		{
			SharedPreferences prefs = p.getSharedPreferences();
			LinearLayout layout = new LinearLayout(BaseWallpaperSettingsActivity.this);
			int value = Integer.parseInt(prefs.getString(p.getKey(), defaultValue));
			// The bar runs from 0 to max - min, so progress is an offset from min; with min 1, max
			// 15 and a stored "3" the bar gets max 14 and progress 2, and OK adds min back before
			// storing, so progress 6 is saved as "7".
			SeekBar bar = addSeekBar(layout, minLabel, max - min, value - min, maxLabel);
			new AlertDialog.Builder(BaseWallpaperSettingsActivity.this).setTitle(title).setView(layout)
				.setPositiveButton(android.R.string.ok, (dialog, which) ->
					prefs.edit().putString(p.getKey(), String.valueOf(bar.getProgress() + min)).commit())
				.setNegativeButton(android.R.string.cancel, null).show();
			return true;
		}
	}

	public class PrefButtonColorListener implements Preference.OnPreferenceClickListener
	{
		String defaultColor;

		public PrefButtonColorListener(String defaultColor)
		{
			this.defaultColor = defaultColor;
		}

		@Override
		public boolean onPreferenceClick(Preference p)
		{
			SharedPreferences prefs = p.getSharedPreferences();
			Vector4 color = new Vector4();
			color.set(prefs.getString(p.getKey(), defaultColor), 0, 1);
			int webColor = color.getWebColor();
			LinearLayout layout = new LinearLayout(BaseWallpaperSettingsActivity.this);
			layout.setOrientation(LinearLayout.VERTICAL);
			// Each channel slider spans 0 to 255, the range of the components Color extracts from
			// the packed webColor.
			SeekBar red = addSeekBar(layout, "Red", 255, Color.red(webColor), "");
			SeekBar green = addSeekBar(layout, "Green", 255, Color.green(webColor), "");
			SeekBar blue = addSeekBar(layout, "Blue", 255, Color.blue(webColor), "");
			new AlertDialog.Builder(BaseWallpaperSettingsActivity.this).setTitle(p.getTitle()).setView(layout)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					// Only red, green and blue have sliders, so the alpha of the color that was
					// read is carried over unchanged.
					color.set(Color.argb(Color.alpha(webColor), red.getProgress(), green.getProgress(), blue.getProgress()));
					prefs.edit().putString(p.getKey(), color.toString()).commit();
				})
				.setNegativeButton(android.R.string.cancel, null).show();
			return true;
		}
	}
}
