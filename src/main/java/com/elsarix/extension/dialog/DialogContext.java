/*
 * Holds the picker references for one AIR context and offers one native function,
 * showDateTimePicker. References are found by integer id with a linear search, and dispose empties
 * the list.
 */
package com.elsarix.extension.dialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.dialog.functions.picker.DialogShowDateTimePickerFunction;
import com.elsarix.extension.dialog.references.DateTimeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogContext extends FREContext
{

	public List<DateTimeReference>	dateTimePickers	= new ArrayList<DateTimeReference>();

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put( "showDateTimePicker", new DialogShowDateTimePickerFunction() );
		return functionMap;
	}

	@Override
	public void dispose()
	{
		dateTimePickers.clear();
	}

	public DateTimeReference getDateTimePickerReference(int id)
	{
		for (DateTimeReference ref : dateTimePickers)
		{
			// The first reference with a matching id is returned, so a repeated id hides any later
			// entries.
			if (ref.id == id) return ref;
		}
		return null;
	}

	public void removeDateTimePickerReference(int id)
	{
		// An unknown id makes the lookup return null, and that null is what gets passed to remove.
		dateTimePickers.remove( getDateTimePickerReference( id ) );
	}

}
