/*
 * Handles a native-extension call that builds and shows an Android date or time picker dialog
 * under a caller-chosen id. It reads the id, a mode string and an options object from the
 * arguments, turns the millisecond timestamps into calendar fields and optional bounds, and passes
 * them to DateTimePicker. DateTimePicker then receives title, message, buttons and cancel
 * behaviour, and a DateTimeReference is added to the DialogContext list before the dialog is
 * shown. The boolean result is true only when a dialog was shown. If any step throws,
 * handleException is called and null is returned in place of a boolean.
 */
package com.elsarix.extension.dialog.functions.picker;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.dialog.DialogContext;
import com.elsarix.extension.dialog.picker.DateTimePicker;
import com.elsarix.extension.dialog.references.DateTimeReference;
import com.elsarix.extension.dialog.util.DialogThemeHelper;
import com.elsarix.extension.dialog.util.FREUtils;

import java.util.Calendar;

public class DialogShowDateTimePickerFunction implements FREFunction 
{

	public static String	TAG = DialogShowDateTimePickerFunction.class.getSimpleName();
	
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		FREUtils.log( TAG, "call" );
		FREObject result = null;
		
		try 
		{
			Boolean success = false;
			
			//- Extract variables from arguments
			int					id = args[0].getAsInt();
			// An id still registered in the context builds nothing, so a repeated call with a live
			// id only returns false.
			if (((DialogContext)context).getDateTimePickerReference(id) == null)
			{
				String				mode = args[1].getAsString();
				FREObject 			options = args[2];
				String 				title = options.getProperty("title").getAsString();
				String 				message = options.getProperty("message").getAsString();
				String				acceptLabel = options.getProperty("acceptLabel").getAsString();
				String				cancelLabel = options.getProperty("cancelLabel").getAsString();
				// Both bounds are millisecond timestamps, and zero or a negative value means no
				// bound.
				double				minTimestamp = options.getProperty("minTimestamp").getAsDouble();
				double				maxTimestamp = options.getProperty("maxTimestamp").getAsDouble();
				Boolean				is24Hour = options.getProperty("is24Hour").getAsBool();
				String				theme = options.getProperty("theme").getAsString();
				int 				themeId = DialogThemeHelper.getThemeId(theme);
				boolean 			cancelable = options.getProperty("cancelableWithBackKey").getAsBool();
				boolean 			cancelOnTouchOutside = options.getProperty("cancelOnTouchOutside").getAsBool();
				
				//- Create date
				double timestamp = options.getProperty("timestamp").getAsDouble();
				Calendar date = Calendar.getInstance();
				// The double is truncated to whole milliseconds, and the fields below are read in
				// the device's default time zone.
				date.setTimeInMillis((long)timestamp);
				int year = date.get(Calendar.YEAR);
				// Calendar.MONTH is zero based, so a January date logs and is passed on as month
				// 0.
				int month = date.get(Calendar.MONTH);
				int day = date.get(Calendar.DAY_OF_MONTH);
				int hour = date.get(Calendar.HOUR_OF_DAY);
				int minute = date.get(Calendar.MINUTE);
				FREUtils.log( TAG, String.format( "date= %d,%d,%d %d:%d", year, month, day, hour, minute ) );
				
				Calendar minDate = null;
				Calendar maxDate = null;
				if (minTimestamp > 0)
				{
					minDate = Calendar.getInstance();
					minDate.setTimeInMillis((long)minTimestamp);
				}
				if (maxTimestamp > 0)
				{
					maxDate = Calendar.getInstance();
					maxDate.setTimeInMillis((long)maxTimestamp);
				}
				
				DateTimePicker dateTimePicker = null; 
				// "mode:dateAndTime" builds no picker, so no reference is stored, nothing is shown
				// and the call returns false.
				if (!mode.equals("mode:dateAndTime"))
				{
					// Any mode other than "mode:time" falls through to a date picker, including
					// unrecognised strings.
					if (mode.equals("mode:time"))
					{
						dateTimePicker = new DateTimePicker();
						dateTimePicker.createTimePicker( context, id, themeId, hour, minute, is24Hour );
					}
					else
					{
						dateTimePicker = new DateTimePicker();
						dateTimePicker.createDatePicker( context, id, themeId, year, month, day, minDate, maxDate );
					}
				}
				
				if (dateTimePicker != null)
				{
					// dialog() is null only when neither picker was created, and addDefaultActions
					// dereferences it on every step.
					if (dateTimePicker.dialog() != null) 
					{
						dateTimePicker.addDefaultActions(id, 
										 title, 
										 message,
										 cancelable, 
										 cancelOnTouchOutside,
										 acceptLabel,
										 cancelLabel);
					}
				}
				
				// The reference is stored before show so that any listener firing afterwards can
				// find this picker by id.
				if (dateTimePicker != null)
				{
					//- Create a reference
					DateTimeReference ref = new DateTimeReference();
					ref.id = id;
					ref.picker = dateTimePicker;
					((DialogContext)context).dateTimePickers.add( ref );

					//- Display 
					ref.picker.dialog().show();
					
					//- Success 
					success = true;
				}
			}
			
			// On the exception path this line is skipped, leaving result null.
			result = FREObject.newObject( success );
		} 
		catch (Exception e) 
		{
			FREUtils.handleException( context, e );
		}
		
		return result;
	}


}
