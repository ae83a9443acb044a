/*
 * Draws a night sky with OpenGL ES 1.x. Each frame clears to a sky color and then draws numClouds
 * dark, translucent quads drifting to the right, and the sky switches briefly to the bolt color
 * once per interval. Settings come from "WallpaperPrefs" and are read on construction and again on
 * every onResume, which also restarts the clock. Pausing only sets the view's shared isPaused
 * flag, which onDrawFrame checks before drawing anything.
 */
package solvivo.halloweennight;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import solvivo._engine.Vector4;

class GameRenderer implements GLSurfaceView.Renderer
{
	static final long FLASH_MILLIS = 150;
	RenderSurfaceView view;
	Vector4 lightColor = new Vector4();
	Vector4 boltColor = new Vector4();
	int numClouds;
	long boltInterval;
	long startTime;
	float width = 1;
	float height = 1;
	FloatBuffer cloud;

	GameRenderer(RenderSurfaceView view)
	{
		this.view = view;
		// 32 bytes hold four 2D float vertices, a square from -1 to 1 in triangle-strip order, in
		// the direct native-order buffer that glVertexPointer reads.
		cloud = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
		cloud.put(new float[] { -1, -1, 1, -1, -1, 1, 1, 1 }).position(0);
		readSettings();
	}

	void readSettings()
	{
		SharedPreferences prefs = view.context.getSharedPreferences("WallpaperPrefs", Context.MODE_PRIVATE);
		lightColor.set(prefs.getString("pref_lightcolor", "0.33 0.33 0.7 1"), 0, 1);
		boltColor.set(prefs.getString("pref_boltcolor", "1 1 1 1"), 0, 1);
		numClouds = Integer.parseInt(prefs.getString("pref_numclouds", "9"));
		// The setting is in seconds, so "3" becomes a 3000 ms interval.
		boltInterval = Integer.parseInt(prefs.getString("pref_boltfrequency", "3")) * 1000L;
		// Resetting the start means the first flash comes one full interval after settings are
		// read.
		startTime = SystemClock.uptimeMillis();
	}

	public void onPause()
	{
		view.isPaused = true;
	}

	public void onResume()
	{
		readSettings();
		view.isPaused = false;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h)
	{
		width = w;
		height = h;
		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, w, 0, h, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		if (view.isPaused)
			return;
		long time = SystemClock.uptimeMillis() - startTime;
		// A bolt flashes for a moment at the end of every interval.
		Vector4 sky = time >= boltInterval && time % boltInterval < FLASH_MILLIS ? boltColor : lightColor;
		// With a 2000 ms interval, time 2050 gives 2050 % 2000 = 50, which is under 150, so the
		// bolt color is used; the time >= boltInterval test keeps time 0 to 149 from flashing.
		gl.glClearColor(sky.x, sky.y, sky.z, sky.a);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, cloud);
		gl.glColor4f(0.1f, 0.1f, 0.15f, 0.7f);
		float cloudWidth = width / 4;
		for (int i = 0; i < numClouds; i++)
		{
			// Clouds start width/numClouds apart and move at 0.01, 0.02 or 0.03 px per ms by i %
			// 3; for width 480 the modulo wraps over 600 px and the shift gives x from -60 to 540,
			// so clouds enter and leave partly off screen.
			float x = (i * width / numClouds + time * 0.01f * (1 + i % 3)) % (width + cloudWidth) - cloudWidth / 2;
			gl.glLoadIdentity();
			gl.glTranslatef(x, height * (0.6f + 0.1f * (i % 4)), 0);
			// The unit square has a half-size of 1, so this makes each cloud cloudWidth wide and
			// height/10 tall, centred at 60 to 90 percent of the height by i % 4.
			gl.glScalef(cloudWidth / 2, height / 20, 1);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		}
	}
}
