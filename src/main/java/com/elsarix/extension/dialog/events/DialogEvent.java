/*
 * Names the status-event codes a picker dispatches and builds their level strings, which join a
 * picker id and a value with a pipe. For example, id 3 and timestamp 0 give "3|0".
 */
package com.elsarix.extension.dialog.events;

public class DialogEvent
{
	public static final String	DIALOG_CANCELLED		= "dialog:cancelled";
	public static final String	DIALOG_DATE_CHANGED		= "dialog:date:changed";
	public static final String	DIALOG_DATE_SELECTED	= "dialog:date:selected";
	public static final String	DIALOG_TIME_SELECTED	= "dialog:time:selected";

	//- The event's level: "id|index"
	public static String formatForEvent(int id, int index)
	{
		return id + "|" + index;
	}

	//- The event's level: "id|timestamp"
	public static String formatDateTimeForEvent(int id, long timestamp)
	{
		return id + "|" + timestamp;
	}
}
