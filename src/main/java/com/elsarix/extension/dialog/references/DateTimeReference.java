/*
 * Pairs an integer id with the DateTimePicker it refers to.
 */
package com.elsarix.extension.dialog.references;

import com.elsarix.extension.dialog.picker.DateTimePicker;

public class DateTimeReference
{
	public int				id		= 0;
	public DateTimePicker	picker	= null;
}
