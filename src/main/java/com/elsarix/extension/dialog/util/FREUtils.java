package com.elsarix.extension.dialog.util;

import android.util.Log;

import com.adobe.fre.FREContext;

public class FREUtils
{
	public static String	TAG	= FREUtils.class.getSimpleName();

	public static void log(String tag, String message)
	{
		Log.d( tag, message );
	}

	//- Logs the exception and reports it to the AIR side
	public static void handleException(FREContext context, Exception e)
	{
		Log.e( TAG, "exception", e );
		// A null exception message becomes a null level.
		context.dispatchStatusEventAsync( "error", e.getMessage() );
	}
}
