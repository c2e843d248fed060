/*
 * Drives showDateTimePicker under Robolectric as the AIR host would, then checks the status events
 * it records and the picker references it keeps. setUp builds a fresh context for each test, which
 * also points DialogExtension.context at it, so lookups through that static field see the same
 * list. Helpers build the call arguments, fetch a picker by id, and compare the newest event only
 * after the main looper has been idled.
 */
package com.elsarix.extension.dialog;

import static com.elsarix.extension.dialog.DialogExample.DAY;
import static com.elsarix.extension.dialog.DialogExample.arguments;
import static com.elsarix.extension.dialog.DialogExample.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.elsarix.extension.dialog.events.DialogEvent;
import com.elsarix.extension.dialog.picker.DateTimePicker;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogShowDateTimePickerFunctionTest
{
	private final DialogExtension	extension	= new DialogExtension();
	private FREContext				context;

	@Before
	public void setUp()
	{
		extension.initialize();
		context = extension.createContext( "" );
		// Robolectric's setup() moves the activity through create, start and resume before the
		// context receives it.
		context.setActivity( Robolectric.buildActivity( Activity.class ).setup().get() );
	}

	private FREObject show(int id, String mode, long timestamp, boolean is24Hour)
	{
		// The long timestamp widens to the double that arguments takes, and that helper also sets
		// bounds 30 days either side and the light theme.
		return context.getFunctions().get( "showDateTimePicker" ).call( context, arguments( id, mode, timestamp, is24Hour ) );
	}

	private DateTimePicker picker(int id)
	{
		// Throws NullPointerException when no reference has this id, so call it only while that
		// picker is open.
		return DialogExtension.context.getDateTimePickerReference( id ).picker;
	}

	private void assertLastEvent(String code, String level)
	{
		// Idling runs queued main-looper work before the check. If no event was recorded, get(-1)
		// throws.
		shadowOf( Looper.getMainLooper() ).idle();
		assertArrayEquals( new String[] { code, level }, context.events.get( context.events.size() - 1 ) );
	}

	//- The time of day as getTimestamp gives it: local milliseconds since midnight, made UTC based
	private static String timeOfDay(int id, int hour, int minute)
	{
		// Example: 14:30 gives (14*60+30)*60*1000 = 52,200,000 ms. With a raw offset of one hour
		// this becomes 48,600,000, so the result is "3|48600000".
		return DialogEvent.formatDateTimeForEvent( id, (hour * 60 + minute) * 60 * 1000L - TimeZone.getDefault().getRawOffset() );
	}

	@Test
	public void dateChangedAndAcceptedReportsThatDayWithinBounds()
	{
		// GregorianCalendar months start at 0, so this is 10 February 2024 at 15:00 local time.
		long timestamp = new GregorianCalendar( 2024, 1, 10, 15, 0 ).getTimeInMillis();
		assertEquals( true, show( 1, "mode:date", timestamp, true ).getAsBool() );
		DatePicker widget = picker( 1 ).datePicker.getDatePicker();
		assertEquals( timestamp - 30 * DAY, widget.getMinDate() );
		assertEquals( timestamp + 30 * DAY, widget.getMaxDate() );

		// 29 February exists in 2024 and lies inside the 11 January to 11 March bounds, so the
		// widget keeps it.
		widget.updateDate( 2024, 1, 29 );
		press( picker( 1 ).dialog(), DialogInterface.BUTTON_POSITIVE );
		// The reported value is local midnight of the chosen day, not 15:00 from the starting
		// timestamp.
		assertLastEvent( DialogEvent.DIALOG_DATE_SELECTED, "1|" + new GregorianCalendar( 2024, 1, 29 ).getTimeInMillis() );
		assertNull( DialogExtension.context.getDateTimePickerReference( 1 ) );
	}

	@Test
	public void repeatedIdWhileOpenReturnsFalse()
	{
		assertTrue( show( 1, "mode:date", 0, true ).getAsBool() );
		// A second call with an id that is still open returns false whatever the mode, and the
		// first dialog stays up.
		assertFalse( show( 1, "mode:time", 0, true ).getAsBool() );
		assertTrue( picker( 1 ).dialog().isShowing() );
	}

	@Test
	public void cancelButtonAndBackKeyReportCancelled()
	{
		show( 1, "mode:date", 0, true );
		press( picker( 1 ).dialog(), DialogInterface.BUTTON_NEGATIVE );
		// The cancel button reports 0 after the id, while the back key below reports -1.
		assertLastEvent( DialogEvent.DIALOG_CANCELLED, "1|0" );

		show( 2, "mode:time", 0, true );
		picker( 2 ).dialog().onBackPressed();
		assertLastEvent( DialogEvent.DIALOG_CANCELLED, "2|-1" );
		// Both cancel paths drop their references, which leaves the list empty.
		assertTrue( DialogExtension.context.dateTimePickers.isEmpty() );
	}

	@Test
	public void dateAndTimeModeShowsNothingAndLeavesIdFree()
	{
		// An unsupported mode returns false, dispatches nothing and does not keep id 1, so the
		// next call with that id succeeds.
		assertFalse( show( 1, "mode:dateAndTime", 0, true ).getAsBool() );
		assertTrue( context.events.isEmpty() );
		assertTrue( show( 1, "mode:date", 0, true ).getAsBool() );
	}

	@Test
	public void timeChangedAndAcceptedReportsTimeSelected()
	{
		show( 3, "mode:time", new GregorianCalendar( 2024, 1, 10, 9, 5 ).getTimeInMillis(), true );
		// The dialog's TimePicker is looked up through the framework's android:id/timePicker
		// resource.
		TimePicker widget = picker( 3 ).dialog().findViewById( Resources.getSystem().getIdentifier( "timePicker", "id", "android" ) );
		widget.setHour( 14 );
		widget.setMinute( 30 );
		// Changing hour and minute already dispatches a date-changed event carrying the time of
		// day, before any button is pressed.
		assertLastEvent( DialogEvent.DIALOG_DATE_CHANGED, timeOfDay( 3, 14, 30 ) );

		press( picker( 3 ).dialog(), DialogInterface.BUTTON_POSITIVE );
		assertLastEvent( DialogEvent.DIALOG_TIME_SELECTED, timeOfDay( 3, 14, 30 ) );
		// Accepting freed id 3, so it can be shown again.
		assertTrue( show( 3, "mode:time", 0, true ).getAsBool() );
	}

	@Test
	public void twelveHourPickerOpensAtHourOfDay()
	{
		// With is24Hour false, accepting without changes still reports 15:00, so the hour is kept
		// as an hour of day.
		show( 4, "mode:time", new GregorianCalendar( 2024, 1, 10, 15, 0 ).getTimeInMillis(), false );
		press( picker( 4 ).dialog(), DialogInterface.BUTTON_POSITIVE );
		assertLastEvent( DialogEvent.DIALOG_TIME_SELECTED, timeOfDay( 4, 15, 0 ) );
	}
}
