// Stand-in for the AIR runtime's Java API (the host program): only the members this project calls,
// and what the host needs to build a call's arguments.
package com.adobe.fre;

import java.util.HashMap;
import java.util.Map;

public class FREObject
{
	private final Object					_value;
	private final Map<String, FREObject>	_properties	= new HashMap<String, FREObject>();

	//- An object with named properties, set with setProperty
	public FREObject()
	{
		this( null );
	}

	private FREObject(Object value)
	{
		_value = value;
	}

	public static FREObject newObject(boolean value)
	{
		return new FREObject( value );
	}

	public static FREObject newObject(int value)
	{
		return new FREObject( value );
	}

	public static FREObject newObject(double value)
	{
		return new FREObject( value );
	}

	public static FREObject newObject(String value)
	{
		return new FREObject( value );
	}

	public int getAsInt()
	{
		// A wrong type throws ClassCastException here; AIR throws FRETypeMismatchException.
		return ((Number) _value).intValue();
	}

	public double getAsDouble()
	{
		return ((Number) _value).doubleValue();
	}

	public boolean getAsBool()
	{
		return (Boolean) _value;
	}

	public String getAsString()
	{
		return (String) _value;
	}

	public FREObject getProperty(String name)
	{
		return _properties.get( name );
	}

	public void setProperty(String name, FREObject value)
	{
		_properties.put( name, value );
	}
}
