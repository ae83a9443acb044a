/*
 * Tests the renderer under Robolectric using a GL10 proxy that records every method called. Only
 * glClearColor calls keep their arguments, so each frame's sky color can be compared as text.
 * Settings are stored before the activity is built. The test then checks the clear color and cloud
 * count, times a bolt flash with sleeps, and shows that pausing skips drawing and resuming reads
 * the settings again.
 */
package solvivo.halloweennight;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.os.SystemClock;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
	List<String> calls = new ArrayList<>();
	GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
		(proxy, method, args) -> {
			// Every proxied call returns null, which is fine since the renderer only calls void
			// methods.
			calls.add(method.getName() + (method.getName().equals("glClearColor") ? Arrays.toString(args) : ""));
			return null;
		});

	List<String> frame(GameRenderer renderer)
	{
		// Clearing first makes each result hold the calls of one frame only.
		calls.clear();
		renderer.onDrawFrame(gl);
		return calls;
	}

	@Test
	public void drawsTheSceneFromTheSettings()
	{
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("WallpaperPrefs", 0);
		prefs.edit().putString("pref_lightcolor", "0.5 0.25 0.0 1").putString("pref_boltcolor", "1 1 0 1")
			.putString("pref_numclouds", "6").putString("pref_boltfrequency", "2").commit();
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameRenderer renderer = controller.get().view.gameRenderer;
		// Sets the width and height the cloud placement uses, which otherwise stay 1.
		renderer.onSurfaceChanged(gl, 480, 800);

		assertEquals("glClearColor[0.5, 0.25, 0.0, 1.0]", frame(renderer).get(0));
		assertEquals(6, Collections.frequency(calls, "glDrawArrays"));
		// With a 2 s interval, about 2050 ms after the start falls inside the 150 ms flash window,
		// and 200 ms more takes it out again.
		SystemClock.sleep(2050);
		assertEquals("glClearColor[1.0, 1.0, 0.0, 1.0]", frame(renderer).get(0));
		SystemClock.sleep(200);
		assertEquals("glClearColor[0.5, 0.25, 0.0, 1.0]", frame(renderer).get(0));

		// The new count is seen only after resume, because settings are read there and not per
		// frame.
		prefs.edit().putString("pref_numclouds", "11").commit();
		controller.pause();
		assertTrue(frame(renderer).isEmpty());
		controller.resume();
		frame(renderer);
		assertEquals(11, Collections.frequency(calls, "glDrawArrays"));
	}
}
