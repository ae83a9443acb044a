/*
 * Holds four floats used as an RGBA colour with components in the 0 to 1 range, and converts them
 * to and from Android packed ARGB ints and space-separated text.
 */
package solvivo._engine;

import android.graphics.Color;

import java.io.Serializable;

public class Vector4 implements Serializable
{
    private static final long serialVersionUID = 2L;
	public float x;
	public float y;
	public float z;
	public float a;

	public Vector4(float X, float Y, float Z, float alpha)
	{
		x = X;
		y = Y;
		z = Z;
		a = alpha;
	}

	/**
	 * The default is opaque white, since every component is 1.
	 */
	public Vector4()
	{
		x = y = z = a = 1;
	}

	public void set(float X, float Y, float Z, float alpha)
	{
		x = X;
		y = Y;
		z = Z;
		a = alpha;
	}

	/**
	 * Each 0 to 255 channel is divided by 255, so an alpha byte of 128 becomes about 0.502.
	 */
	public void set(int webColor)
	{
		x = Color.red(webColor) / 255.0f;
		y = Color.green(webColor) / 255.0f;
		z = Color.blue(webColor) / 255.0f;
		a = Color.alpha(webColor) / 255f;
	}

	/**
	 * Parses space-separated components; each value is scaled by range and offset by min.
	 * @param prefColor
	 * @param min
	 * @param range
	 */
	public void set(String prefColor, float min, float range)
	{
		// With fewer than three segments, x, y and z keep their old values, and a changes only
		// when a fourth segment exists; for example, "0.5 1 0" with min 0 and range 2 gives 1, 2
		// and 0.
		String[] segs = prefColor.split(" ");
		if(segs.length >= 3)
		{
			x = Float.parseFloat(segs[0]) * range + min;
			y = Float.parseFloat(segs[1]) * range + min;
			z = Float.parseFloat(segs[2]) * range + min;
		}
		if(segs.length >= 4)
			a = Float.parseFloat(segs[3]) * range + min;
	}

	public String toString()
	{
		// Parts are space-separated, so set(String, 0, 1) reads this output back unchanged.
		return String.valueOf(x) + " " + String.valueOf(y) + " " + String.valueOf(z) + " " + String.valueOf(a);
	}

	public int getWebColor()
	{
		return getWebColorFromGlColor(x, y, z, a);
	}

	public static int getWebColorFromGlColor(float ar, float ag, float ab, float aa)
	{
		int cA;
		int cR;
		int cG;
		int cB;
		// The cast truncates rather than rounds, so 0.999 becomes 254, not 255.
		cA = (int) (aa * 255f);
		cR = (int) (ar * 255f);
		cG = (int) (ag * 255f);
		cB = (int) (ab * 255f);
		
		return Color.argb(cA, cR, cG, cB);
	}
}
