/*
 * Entry point the AIR runtime drives. createContext builds a new DialogContext and keeps it in the
 * static context field, and dispose clears that field. initialize only logs.
 */
package com.elsarix.extension.dialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.elsarix.extension.dialog.util.FREUtils;

public class DialogExtension implements FREExtension
{

	public static String		TAG		= DialogExtension.class.getSimpleName();

	/**
	 * The context the dialogs' listeners dispatch their events through
	 */
	public static DialogContext	context	= null;

	@Override
	public void initialize()
	{
		FREUtils.log( TAG, "initialize" );
	}

	@Override
	public FREContext createContext(String contextType)
	{
		FREUtils.log( TAG, "createContext: " + contextType );
		// Each call replaces the shared field, so readers of DialogExtension.context see only the
		// newest context.
		context = new DialogContext();
		return context;
	}

	@Override
	public void dispose()
	{
		FREUtils.log( TAG, "dispose" );
		context = null;
	}

}
