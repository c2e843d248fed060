package com.elsarix.extension.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the AIR runtime's part under Robolectric: starts the extension, calls showDateTimePicker as the
 * AS3 side would, presses the accept button and prints the status events that reach the AIR side.
 * Run with: mvn -q test -Dtest=DialogExample
 */
@RunWith(RobolectricTestRunner.class)
public class DialogExample
{
	/**
	 * 86,400,000 ms; with the long factor, 30 * DAY is computed as a long.
	 */
	static final long	DAY	= 24 * 60 * 60 * 1000L;

	@Test
	public void run()
	{
		DialogExtension extension = new DialogExtension();
		extension.initialize();
		FREContext context = extension.createContext( "" );
		// setup() takes the activity through resume, so dialogs can be shown on it.
		context.setActivity( Robolectric.buildActivity( Activity.class ).setup().get() );
		FREFunction function = context.getFunctions().get( "showDateTimePicker" );
		for (String mode : new String[] { "mode:date", "mode:time" })
		{
			// Id 1 can be reused for the second mode only because the accept press removed the
			// first reference.
			FREObject result = function.call( context, arguments( 1, mode, System.currentTimeMillis(), true ) );
			System.out.println( "showDateTimePicker " + mode + ": " + result.getAsBool() );
			// The reference is looked up before the press, since accepting removes it.
			press( DialogExtension.context.getDateTimePickerReference( 1 ).picker.dialog(), DialogInterface.BUTTON_POSITIVE );
		}
		// The events are those recorded by the stub context, each as code then level.
		for (String[] event : context.events)
		{
			System.out.println( event[0] + " " + event[1] );
		}
		extension.dispose();
	}

	//- The call's arguments as the AS3 side gives them, bounded to 30 days around the timestamp
	static FREObject[] arguments(int id, String mode, double timestamp, boolean is24Hour)
	{
		FREObject options = new FREObject();
		String[][] strings = { { "title", "Pick" }, { "message", "" }, { "acceptLabel", "OK" }, { "cancelLabel", "Cancel" }, { "theme", "theme:light" } };
		for (String[] property : strings)
		{
			options.setProperty( property[0], FREObject.newObject( property[1] ) );
		}
		options.setProperty( "timestamp", FREObject.newObject( timestamp ) );
		// With timestamp t the bounds are t - 2,592,000,000 and t + 2,592,000,000 ms.
		options.setProperty( "minTimestamp", FREObject.newObject( timestamp - 30 * DAY ) );
		options.setProperty( "maxTimestamp", FREObject.newObject( timestamp + 30 * DAY ) );
		options.setProperty( "is24Hour", FREObject.newObject( is24Hour ) );
		options.setProperty( "cancelableWithBackKey", FREObject.newObject( true ) );
		options.setProperty( "cancelOnTouchOutside", FREObject.newObject( true ) );
		return new FREObject[] { FREObject.newObject( id ), FREObject.newObject( mode ), options };
	}

	//- Presses a dialog's button as a person would
	static void press(AlertDialog dialog, int which)
	{
		dialog.getButton( which ).performClick();
		// Runs the main looper's queued work, so callbacks and their events happen before the
		// caller checks them.
		shadowOf( Looper.getMainLooper() ).idle();
	}
}
