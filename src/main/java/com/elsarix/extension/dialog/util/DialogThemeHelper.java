/*
 * Maps the theme option string to a device-default AlertDialog theme id. The string must not be
 * null, because equals is called on it.
 */
package com.elsarix.extension.dialog.util;

import android.app.AlertDialog;

public class DialogThemeHelper
{
	//- 0 leaves the activity's own dialog theme
	public static int getThemeId(String theme)
	{
		if (theme.equals( "theme:light" )) return AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
		if (theme.equals( "theme:dark" )) return AlertDialog.THEME_DEVICE_DEFAULT_DARK;
		return 0;
	}
}
