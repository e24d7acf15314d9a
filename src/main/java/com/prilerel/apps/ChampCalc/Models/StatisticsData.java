/*
 * Holds one labelled statistics result, either a single Apfloat or a list of them whose first
 * element is mirrored in val.
 */
package com.prilerel.apps.ChampCalc.Models;

import java.util.List;

import org.apfloat.Apfloat;

/**
 * Statistics data
 */
public class StatisticsData
{
	public String sign;//display sign
	public String name;//display value name
	public Apfloat val;
	public List<Apfloat> valArray;
	public String ErrorMessage;
	public boolean isMultipleResults;

	public StatisticsData( String _sign, String _name, List<Apfloat> _value )//array result
	{
		sign = _sign;
		name = _name;
		valArray = _value;
		val = null;
		ErrorMessage = "";
		// True only for two or more values; a one-element list gives false but still sets val, and
		// a null or empty list leaves val null.
		isMultipleResults = valArray != null && valArray.size() > 1;
		if ( valArray != null && valArray.size() >= 1 )
		{
			val = valArray.get( 0 );
		}
	}

	public StatisticsData( String _sign, String _name, Apfloat _value )//single value
	{
		sign = _sign;
		name = _name;
		val = _value;
		valArray = null;
		isMultipleResults = false;
		ErrorMessage = "";
	}

}
