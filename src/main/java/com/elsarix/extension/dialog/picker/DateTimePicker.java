/*
 * Wraps a single Android DatePickerDialog or TimePickerDialog for one numbered dialog and reports
 * user actions as status events through the shared DialogExtension.context. A caller first runs
 * createDatePicker or createTimePicker and then addDefaultActions, which needs dialog() to be
 * non-null. Each accept, cancel or set callback looks up the DateTimeReference for its id, reads
 * getTimestamp, and in most cases dismisses the dialog, removes the reference and dispatches an
 * event. When the reference is already gone, the callback does nothing. For time pickers the
 * current hour and minute are kept in _hour and _minute, because getTimestamp reads those fields,
 * not the widget.
 */
package com.elsarix.extension.dialog.picker;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.adobe.fre.FREContext;
import com.elsarix.extension.dialog.DialogExtension;
import com.elsarix.extension.dialog.events.DialogEvent;
import com.elsarix.extension.dialog.references.DateTimeReference;
import com.elsarix.extension.dialog.util.FREUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateTimePicker
{

	public static String		TAG	= DateTimePicker.class.getSimpleName();

	/**
	 * Set by both create methods and again by addDefaultActions.
	 */
	public int 					id	= 0;
	
	//---------------------------------
	//	PICKERS
	//
	public DatePickerDialog 	datePicker	= null;
	public TimePickerDialog 	timePicker	= null;
	
	/**
	 * Captured once at construction, and its raw offset is subtracted in getTimestamp.
	 */
	private TimeZone 			_tz 		= new GregorianCalendar().getTimeZone();
	/**
	 * Seeded by createTimePicker and updated by onTimeChanged, so getTimestamp reports the time
	 * currently shown.
	 */
	private int					_hour		= 0;
	private int					_minute		= 0;

	//--------------------------------------
	//
	//  FUNCTIONS
	//
	//-------------------------------------

	public AlertDialog dialog()
	{
		// The date picker is checked first, and the result is null before any create call and
		// after dismiss.
		if (datePicker != null) return datePicker;
		if (timePicker != null) return timePicker;
		return null;
	}


	//------------------------------------------------
	//
	//  DIALOG CONSTRUCTION
	//
	//------------------------------------------------

	public void createTimePicker( 	FREContext context, 
									int id,
									int themeId,
									int hour,
									int minute,
									Boolean is24Hour )
	{
		// Seeding these lets an accept without any wheel movement still report the initial time.
		_hour = hour;
		_minute = minute;

		this.id = id;
		// TimePickHandler receives onTimeSet, while the anonymous subclass tracks every wheel
		// change through onTimeChanged.
		timePicker = new TimePickerDialog(context.getActivity(), themeId,
                    					 	new TimePickHandler(id), 
                    					 	hour, minute, is24Hour)
		{
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
			{
				FREUtils.log( TAG, String.format( "onTimeChanged: %d:%d ", hourOfDay, minute) );
				
				// These are updated before getTimestamp is called below, since it reads these
				// fields.
				_hour = hourOfDay;
				_minute = minute;
				
				if (DialogExtension.context != null)
				{
					DateTimeReference ref = DialogExtension.context.getDateTimePickerReference(id);
					if (ref != null)
					{
						long timestamp = ref.picker.getTimestamp();
						// Time changes are reported with the same DIALOG_DATE_CHANGED type that
						// date changes use.
						DialogExtension.context.dispatchStatusEventAsync( DialogEvent.DIALOG_DATE_CHANGED, DialogEvent.formatDateTimeForEvent( id, timestamp ) );
					}
				}
			}
		};
	}

	public void createDatePicker(	FREContext context, 
										int id,
										int themeId,
										int year,
										int month,
										int day,
										final Calendar minDate,
										final Calendar maxDate)
	{
		this.id = id;
		// HONEYCOMB is API 11, and from that level on the widget's own setMinDate and setMaxDate
		// enforce the bounds.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
		{
			/**
			 * Below API 11 the selection is kept within the
			 * min and max dates manually
			 */
			datePicker = new DatePickerDialog(context.getActivity(), themeId,
					new DatePickHandler(id), 
					year, month, day)
			{
				@Override
				public void onDateChanged(DatePicker view, int year, int month, int day)
				{
					FREUtils.log( TAG, String.format( "onDateChanged: %d/%d/%d", year, month, day ) );

					// selected keeps the current time of day, and before and after compare full
					// instants, including the times held in minDate and maxDate.
					Calendar selected = Calendar.getInstance();
					selected.set( Calendar.YEAR, year );
					selected.set( Calendar.MONTH, month );
					selected.set( Calendar.DAY_OF_MONTH, day );
					
					if (minDate != null && selected.before( minDate ))
					{
						// Calendar.DATE is the same field as DAY_OF_MONTH.
						view.updateDate( minDate.get( Calendar.YEAR ), minDate.get( Calendar.MONTH ), minDate.get( Calendar.DATE ) );
					}
					if (maxDate != null && selected.after( maxDate ))
					{
						FREUtils.log( TAG, "updating" );
						FREUtils.log( TAG, "max year: " + maxDate.get( Calendar.YEAR ) );
						view.updateDate( maxDate.get( Calendar.YEAR ), maxDate.get( Calendar.MONTH ), maxDate.get( Calendar.DATE ) );
					}
					
				}
			};
		}
		else
		{
			datePicker = new DatePickerDialog(context.getActivity(), themeId,
					new DatePickHandler(id), 
					year, month, day);
			
			if (minDate != null) datePicker.getDatePicker().setMinDate( minDate.getTimeInMillis() );
			if (maxDate != null) datePicker.getDatePicker().setMaxDate( maxDate.getTimeInMillis() );
		}
	}


	/**
	 * Call only after a create method, because every dialog() call here is dereferenced without a
	 * check.
	 */
	public void addDefaultActions(final int id, 
						   String title, 
						   String message,
						   Boolean cancelable,
						   Boolean cancelOnTouchOutside,
						   String acceptLabel,
						   String cancelLabel )
	{
		this.id = id;
		
		//- Add title/message
		dialog().setTitle( title );
		// An empty message leaves the dialog without a message line.
		if ( message.length() > 0 )
			dialog().setMessage( message );

		//- Set cancelable 
		dialog().setCancelable(cancelable);
		dialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
		// Cancelling by back key or outside touch reports code -1, while the negative button
		// reports 0, so listeners can tell the two apart.
		dialog().setOnCancelListener( new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				if (DialogExtension.context != null)
				{
					DateTimeReference ref = DialogExtension.context.getDateTimePickerReference(id);
					if (ref != null)
					{
						// dismiss also clears both picker fields, so this object cannot be shown
						// again.
						ref.picker.dismiss();
						DialogExtension.context.removeDateTimePickerReference( id );
						DialogExtension.context.dispatchStatusEventAsync( DialogEvent.DIALOG_CANCELLED, DialogEvent.formatForEvent( id, -1 ) );
					}
				}
			}
		});
		dialog().setButton( DialogInterface.BUTTON_NEGATIVE, cancelLabel, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (DialogExtension.context != null)
				{
					DateTimeReference ref = DialogExtension.context.getDateTimePickerReference(id);
					if (ref != null)
					{
						ref.picker.dismiss();
						DialogExtension.context.removeDateTimePickerReference( id );
						DialogExtension.context.dispatchStatusEventAsync( DialogEvent.DIALOG_CANCELLED, DialogEvent.formatForEvent( id, 0 ) );
					}
				}
			}
		});
		dialog().setButton( DialogInterface.BUTTON_POSITIVE, acceptLabel, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				if (DialogExtension.context != null)
				{
					DateTimeReference ref = DialogExtension.context.getDateTimePickerReference(id);
					if (ref != null)
					{
						// The timestamp is read before dismiss, because getTimestamp returns 0
						// once both pickers are null.
						long timestamp = ref.picker.getTimestamp();
						// The event type is chosen before dismiss, because dismiss nulls
						// timePicker and would turn every result into DIALOG_DATE_SELECTED.
						String eventType = ref.picker.timePicker != null ? DialogEvent.DIALOG_TIME_SELECTED : DialogEvent.DIALOG_DATE_SELECTED;
						ref.picker.dismiss();
						DialogExtension.context.removeDateTimePickerReference( id );
						DialogExtension.context.dispatchStatusEventAsync( eventType, DialogEvent.formatDateTimeForEvent( id, timestamp ) );
					}
				}
			}
		});
	}


	public long getTimestamp() 
	{
		long result = 0;
		
		if (datePicker != null)
		{
			// With only date fields set, this is local midnight of the chosen day, and the month
			// is zero based: (2020, 0, 15) gives 15 January 2020 00:00.
			Calendar cal = new GregorianCalendar(datePicker.getDatePicker().getYear(),
										 datePicker.getDatePicker().getMonth(),
										 datePicker.getDatePicker().getDayOfMonth());
			result = cal.getTimeInMillis();
		}
		else if (timePicker != null)
		{
			// For 14:30 this gives (14*60+30)*60*1000 = 52,200,000 ms, and in a zone with a raw
			// offset of +2 hours the final value is 45,000,000. Raw offset ignores daylight
			// saving.
			result = ((_hour * 60 + _minute) * 60 * 1000);
			
			//- The time of day is in local time, so remove the
			// time zone's raw offset to get a UTC based value
			result = result - _tz.getRawOffset();
		}
		return result;
	}

	public void dismiss() 
	{
		// dialog() is null after the first dismiss, so this must run at most once per picker.
		dialog().dismiss();
		datePicker = null;
		timePicker = null;
	}

	/**
	 * Keeps its own copy of the id so the lookup in onTimeSet finds the matching reference.
	 */
	class TimePickHandler implements TimePickerDialog.OnTimeSetListener
	{
		public int id;
		public TimePickHandler(int id)
		{
			this.id = id;
		}

		@Override
		public void onTimeSet(TimePicker view, int hour, int minute)
		{
			// From API 26 the accept button calls this in place of its listener, so the
			// time-selected event is dispatched here.
			FREUtils.log( TAG, String.format( "onTimeSet: %d:%d ", hour, minute) );
			if (DialogExtension.context != null)
			{
				DateTimeReference ref = DialogExtension.context.getDateTimePickerReference(id);
				if (ref != null)
				{
					long timestamp = ref.picker.getTimestamp();
					ref.picker.dismiss();
					DialogExtension.context.removeDateTimePickerReference( id );
					DialogExtension.context.dispatchStatusEventAsync( DialogEvent.DIALOG_TIME_SELECTED, DialogEvent.formatDateTimeForEvent( id, timestamp ) );
				}
			}
		}
	}
	
	/**
	 * Only reports DIALOG_DATE_CHANGED, and unlike the positive button it neither dismisses the
	 * dialog nor removes the reference.
	 */
	class DatePickHandler implements DatePickerDialog.OnDateSetListener
	{
		public int id;
		public DatePickHandler(int id)
		{
			this.id = id;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			FREUtils.log( TAG, String.format( "onDateSet: %d/%d/%d", year, monthOfYear, dayOfMonth) );
			if (DialogExtension.context != null)
			{
				DateTimeReference ref = DialogExtension.context.getDateTimePickerReference(id);
				if (ref != null)
				{
					// The reference is still registered here, so getTimestamp reads the date
					// currently shown in the widget.
					long timestamp = ref.picker.getTimestamp();
					DialogExtension.context.dispatchStatusEventAsync( DialogEvent.DIALOG_DATE_CHANGED, DialogEvent.formatDateTimeForEvent( id, timestamp ) );
				}
			}
		}
	}

}
