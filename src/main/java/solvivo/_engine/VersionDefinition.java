/*
 * Holds package-level constants: a shared-preferences name and a log tag.
 */
package solvivo._engine;

public class VersionDefinition
{
	static final String SHARED_PREFS_NAME = "WallpaperPrefs";
	final static String TAG = "KF Engine";
}
