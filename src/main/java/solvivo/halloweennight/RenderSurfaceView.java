/*
 * A GL surface view that creates and installs its own GameRenderer, then passes pause and resume
 * on to it after the base view has handled them.
 */
package solvivo.halloweennight;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

class RenderSurfaceView extends GLSurfaceView
{
	GameRenderer gameRenderer;
	Context context;
	boolean isPaused = false;
	public RenderSurfaceView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;
		isPaused = false;
		gameRenderer = new GameRenderer(this);
		setRenderer(gameRenderer);
	}

	public void onPause()
	{
		super.onPause();
		// The base view pauses its render thread first, and only then is the renderer told.
		gameRenderer.onPause();
	}

	public void onResume()
	{
		super.onResume();
		gameRenderer.onResume();
	}
}
