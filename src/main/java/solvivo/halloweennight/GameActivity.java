/*
 * Shows a RenderSurfaceView as the whole content and forwards the activity's pause and resume to
 * it, so the view follows the activity lifecycle.
 */
package solvivo.halloweennight;

import android.app.Activity;
import android.os.Bundle;

public class GameActivity extends Activity
{
	RenderSurfaceView view;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		view = new RenderSurfaceView(this, null);
		setContentView(view);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		view.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		view.onResume();
	}
}
