// Stand-in for the AIR runtime's Java API (the host program): only the members this project calls.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext
{
	private Activity			_activity;

	/**
	 * Status events in the order they were dispatched, each { code, level }, where the host reads them.
	 */
	public final List<String[]>	events	= new ArrayList<String[]>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		return _activity;
	}

	//- Called by the host to give the context its Activity
	public void setActivity(Activity activity)
	{
		_activity = activity;
	}

	public void dispatchStatusEventAsync(String code, String level)
	{
		// Recorded synchronously here; AIR dispatches to ActionScript asynchronously.
		events.add( new String[] { code, level } );
	}
}
