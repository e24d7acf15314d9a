/*
 * Represents a stored calculator variable as its symbol and the value's text, together with the
 * format, angle unit and number base needed to parse that text again. The static helpers turn
 * records into semicolon-separated strings and back, dropping any entry that fails to parse, so a
 * list survives corrupt entries. The to… methods parse value on demand into a BigComplex, Polar or
 * DMS chosen by the format, and return null instead of throwing when the text does not parse.
 */
package com.prilerel.apps.ChampCalc.Models;

import com.prilerel.apps.ChampCalc.Math.BigDecimalMath.AngleUnit;
import com.prilerel.apps.ChampCalc.Math.BigNBase.BaseTypes;
import com.prilerel.apps.ChampCalc.Math.Core.BigComplex;
import com.prilerel.apps.ChampCalc.Math.Core.DMS;
import com.prilerel.apps.ChampCalc.Math.Core.Polar;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Data model for memory variables and user defined variables
 */
public class VarData
{

	public Character symbol;
	public String value;
	public ResultFormatType resultFormatType = ResultFormatType.DECIMAL;
	public AngleUnit angleUnit;
	public BaseTypes baseType;


	/**
	 * Create new VarData from string object representation
	 *
	 * @param Symbol     mem symbol/character
	 * @param Value      mem value representation
	 * @param FormatType the expected format type if value is complex. otherwise, just put DECIMAL
	 */
	public VarData(Character Symbol, String Value, ResultFormatType FormatType)
	{
		// The angle unit is read from PreferencesKeeper when the object is constructed, so later
		// preference changes do not affect this object; the base defaults to DEC through the next
		// overload.
		this( Symbol, Value, FormatType, PreferencesKeeper.angleUnit );
	}

	public VarData(Character Symbol, String Value, ResultFormatType FormatType, AngleUnit unit)
	{
		this( Symbol, Value, FormatType, unit, BaseTypes.DEC );
	}

	public VarData(Character Symbol, String Value, ResultFormatType FormatType, AngleUnit unit, BaseTypes basetype)
	{
		symbol = Symbol;
		value = Value;
		resultFormatType = FormatType;
		angleUnit = unit;
		baseType = basetype;
	}

	/**
	 * A null list gives false, but Symbol itself must not be null, because equals is called on it.
	 */
	public static boolean containSymbol(ArrayList<VarData> arr, Character Symbol)
	{
		if ( arr == null ) return false;
		for (VarData v : arr)
		{
			if ( Symbol.equals( v.symbol ) ) return true;
		}
		return false;
	}

	public static VarData getStoredData(String data)
	{
		try
		{
			if ( data == null || data.isEmpty() )
			{
				return null;
			}
			// Records have the form symbol;value;formatId;angleUnit[;baseId] as written by
			// storeData; Pattern.quote keeps ';' literal, so a value containing ';' shifts the
			// fields and cannot be read back.
			String[] splitedData = data.split( Pattern.quote( ";" ) );
			if ( splitedData.length != 3 && splitedData.length != 4 && splitedData.length != 5 )
			{
				return null;
			}
			AngleUnit angleUnit = AngleUnit.valueOf( splitedData[3] );
			BaseTypes baseType = BaseTypes.DEC;
			if ( splitedData.length == 5 )
			{
				baseType = BaseTypes.fromId( Integer.parseInt( splitedData[4] ) );
			}
			if ( splitedData[2] == null )
			{
				return null;
			}
			ResultFormatType type = ResultFormatType.fromValue( Integer.parseInt( splitedData[2] ) );
			if ( type == null )
			{
				return null;
			}
			// A non-DEC base is accepted only with the DECIMAL format, so a non-DEC base paired
			// with POLAR is rejected.
			if ( ( baseType != BaseTypes.DEC && type != ResultFormatType.DECIMAL ) )
			{
				return null;
			}
			// Only the first character of the symbol field is kept; any parse or lookup error
			// above lands in the catch and yields null.
			return new VarData( splitedData[0].charAt( 0 ), splitedData[1], type, angleUnit, baseType );
		} catch (Exception e)
		{
			return null;
		}
	}

	public static ArrayList<VarData> getStoredDataArray(ArrayList<String> data)
	{
		ArrayList<VarData> vars = new ArrayList<>();
		if ( data == null )
		{
			return vars;
		}
		try
		{
			for (String d : data)
			{
				VarData varData = getStoredData( d );
				if ( varData != null )
				{
					vars.add( varData );
				}
			}
		} catch (Exception e)
		{
			return new ArrayList<>();//if Exception, array is invalid
		}
		return vars;
	}

	public static String storeData(VarData v)
	{
		try
		{
			// All five fields are always written, matching the five-field branch of getStoredData;
			// a null format or base throws inside the try and yields null.
			return v.symbol + ";" + v.value + ";" + String.valueOf( v.resultFormatType.getValue() ) + ";" + v.angleUnit + ";" + String.valueOf( v.baseType.getValue() );
		} catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Uses the same layout as storeData(VarData), but the given symbol text replaces v.symbol, so
	 * the record can be saved under another name.
	 */
	public static String storeData(String symbol, VarData v)
	{
		try
		{
			return symbol + ";" + v.value + ";" + String.valueOf( v.resultFormatType.getValue() ) + ";" + v.angleUnit + ";" + String.valueOf( v.baseType.getValue() );
		} catch (Exception e)
		{
			return null;
		}
	}

	public static ArrayList<String> storeDataArray(ArrayList<VarData> array)
	{
		ArrayList<String> vars = new ArrayList<>();
		if ( array == null )
		{
			return vars;
		}
		try
		{
			for (VarData data : array)
			{
				String d = storeData( data );
				if ( d != null )
				{
					vars.add( d );
				}
			}
		} catch (Exception e)
		{
			return new ArrayList<>();//if Exception, array is invalid
		}
		return vars;
	}

	/**
	 * Compare symbol, value, format type and angle unit of two VarData objects
	 */
	public boolean compare(VarData v)
	{
		// baseType is not compared, so two records that differ only in base count as equal.
		return symbol.equals( v.symbol ) &&
		       value.equals( v.value ) &&
		       resultFormatType == v.resultFormatType &&
		       angleUnit == v.angleUnit;
	}

	public boolean isComplex()
	{
		// True when value has an 'i' after index 1 (for example "1+2i", where it is at index 3),
		// or has 0xB7 or '<' anywhere.
		return ( value.lastIndexOf( 'i' ) > 1 || value.lastIndexOf( 0xB7 ) > -1 || value.lastIndexOf( '<' ) > 1 ) || value.lastIndexOf( '<' ) > -1;
	}

	public BigComplex toBigComplex()
	{
		// Parses in DEC rather than the stored baseType.
		return toBigComplex( BaseTypes.DEC, resultFormatType, angleUnit );
	}

	public BigComplex toBigComplex(BaseTypes base, ResultFormatType format, AngleUnit angleUnit)
	{
		if ( value == null )
		{
			return null;
		}
		try
		{
			// POLAR parses through Polar using the given angle unit, DMS and DM differ only in
			// whether seconds are expected, and any other format is read as a complex number in
			// the given base.
			if ( format == ResultFormatType.POLAR )
			{
				return ( Polar.fromPolar( new Polar( value ), angleUnit ) );
			} else if ( format == ResultFormatType.DMS )
			{
				return DMS.fromDMS( new com.prilerel.apps.ChampCalc.Math.Core.DMS( value, true ) );
			} else if ( format == ResultFormatType.DM )
			{
				return DMS.fromDMS( new com.prilerel.apps.ChampCalc.Math.Core.DMS( value, false ) );
			} else return new BigComplex( value, base );
		} catch (Exception e)
		{
			return null;
		}
	}

	public DMS toDMS(boolean includeSeconds)
	{
		if ( value == null )
		{
			return null;
		}
		try
		{
			return new DMS( value, includeSeconds );
		} catch (Exception e)
		{
			return null;
		}
	}

	public Object toObject()
	{
		// Unlike toBigComplex(), this returns the parsed Polar or DMS object itself for those
		// formats instead of converting it to BigComplex.
		if ( this.resultFormatType == ResultFormatType.POLAR )
		{
			return this.toPolar();
		} else if ( this.resultFormatType == ResultFormatType.DMS )
		{
			return this.toDMS( true );
		} else if ( this.resultFormatType == ResultFormatType.DM )
		{
			return this.toDMS( false );
		} else
		{
			return this.toBigComplex();
		}
	}

	public Polar toPolar()
	{
		if ( value == null )
		{
			return null;
		}
		try
		{
			return new Polar( value );
		} catch (Exception e)
		{
			return null;
		}
	}
}
