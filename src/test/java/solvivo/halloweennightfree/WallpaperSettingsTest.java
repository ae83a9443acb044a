/*
 * Drives the WallpaperSettings screen under Robolectric by clicking entries in its list,
 * collecting the SeekBars of the dialog that opens and pressing its buttons. It then checks what
 * was stored in "WallpaperPrefs". Each test gets a fresh activity from the field initializers. The
 * cases cover slider ranges and offsets, Cancel storing nothing, color reading and writing, a
 * reset entry that opens no dialog, and the icon entry that starts an activity.
 */
package solvivo.halloweennightfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest
{
	WallpaperSettings activity = Robolectric.setupActivity(WallpaperSettings.class);
	SharedPreferences prefs = activity.getSharedPreferences("WallpaperPrefs", 0);

	/** Clicks the entry in the screen's list and returns the SeekBars of the dialog that opens. */
	List<SeekBar> click(String key)
	{
		PreferenceScreen screen = activity.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++)
			if (key.equals(screen.getPreference(i).getKey()))
				activity.getListView().performItemClick(null, i, i);
		// Idling the main looper lets the click's dialog be shown before the latest dialog is
		// fetched.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when the click opened no dialog, which the reset test relies on.
		return dialog == null ? null : seekBars(shadowOf(dialog).getView(), new ArrayList<>());
	}

	/**
	 * Depth-first in child order, so in a color dialog indexes 0, 1 and 2 are the red, green and
	 * blue bars.
	 */
	List<SeekBar> seekBars(View view, List<SeekBar> found)
	{
		if (view instanceof SeekBar)
			found.add((SeekBar) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				seekBars(((ViewGroup) view).getChildAt(i), found);
		return found;
	}

	void press(int button)
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Dialog button clicks reach their listener through a posted message, so idling lets the
		// OK handler store its value before the assertions run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsEveryEntry()
	{
		assertEquals(6, activity.getListView().getAdapter().getCount());
		assertTrue(activity.getListView().getAdapter().getItem(5) instanceof IconPreferenceScreen);
	}

	@Test
	public void boltFrequencySliderStoresOnOkOnly()
	{
		SeekBar bar = click("pref_boltfrequency").get(0);
		// Max 14 and progress 2 match a range of 1 to 15 with a value of 3, so progress 6 is
		// stored as "7".
		assertEquals(14, bar.getMax());
		assertEquals(2, bar.getProgress());
		bar.setProgress(6);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("7", prefs.getString("pref_boltfrequency", null));

		bar = click("pref_boltfrequency").get(0);
		assertEquals(6, bar.getProgress());
		bar.setProgress(0);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("7", prefs.getString("pref_boltfrequency", null));
	}

	@Test
	public void numCloudsSliderOpensOnDefault()
	{
		SeekBar bar = click("pref_numclouds").get(0);
		// Max 8 and progress 4 match a range of 5 to 13 and the renderer's default of 9 clouds, so
		// progress 8 is stored as "13".
		assertEquals(8, bar.getMax());
		assertEquals(4, bar.getProgress());
		bar.setProgress(8);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("13", prefs.getString("pref_numclouds", null));
	}

	@Test
	public void boltColorDialogOpensOnStoredColorAndStoresPicked()
	{
		prefs.edit().putString("pref_boltcolor", "1 0 0 0.5").commit();
		List<SeekBar> bars = click("pref_boltcolor");
		assertEquals(255, bars.get(0).getProgress());
		assertEquals(0, bars.get(1).getProgress());
		// Green 51 of 255 is written as 0.2, and the stored alpha 0.5 comes back as 0.49803922,
		// which is 127/255, after the trip through the packed color.
		bars.get(1).setProgress(51);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("1.0 0.2 0.0 0.49803922", prefs.getString("pref_boltcolor", null));
	}

	@Test
	public void lightColorDialogOpensOnDefaultAndIgnoresShortStrings()
	{
		List<SeekBar> bars = click("pref_lightcolor");
		// These are 0.33 and 0.7 scaled to 255 and truncated, 84.15 to 84 and 178.5 to 178.
		assertEquals(84, bars.get(0).getProgress());
		assertEquals(178, bars.get(2).getProgress());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(prefs.contains("pref_lightcolor"));

		prefs.edit().putString("pref_lightcolor", "0.5 0.5").commit();
		// After a two-value string is stored, the test expects red to read 255.
		assertEquals(255, click("pref_lightcolor").get(0).getProgress());
	}

	@Test
	public void defaultColorsResetsOnlyTheColors()
	{
		prefs.edit().putString("pref_boltcolor", "0 0 0 1").putString("pref_lightcolor", "0 0 0 1").putString("pref_boltfrequency", "5").commit();
		// The reset entry opens no dialog, so click returns null, and only the two color keys
		// change.
		assertNull(click("pref_defaultcolors"));
		assertEquals(WallpaperSettings.DEFAULT_BOLT_COLOR, prefs.getString("pref_boltcolor", null));
		assertEquals(WallpaperSettings.DEFAULT_LIGHT_COLOR, prefs.getString("pref_lightcolor", null));
		assertEquals("5", prefs.getString("pref_boltfrequency", null));
	}

	@Test
	public void iconEntryShowsIconAndOpensItsUrl()
	{
		IconPreferenceScreen icon = (IconPreferenceScreen) activity.getPreferenceScreen().getPreference(5);
		icon.getView(null, activity.getListView());
		assertNotNull(icon.mImageView.getDrawable());
		icon.getOnPreferenceClickListener().onPreferenceClick(icon);
		assertEquals("market://details?id=solvivo.halloweennight", shadowOf(activity).getNextStartedActivity().getDataString());

		// Created without attributes, this entry has no URL, so its click returns false and starts
		// nothing.
		IconPreferenceScreen noUrl = new IconPreferenceScreen(activity, null, 0);
		assertFalse(noUrl.onPreferenceClick(noUrl));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
