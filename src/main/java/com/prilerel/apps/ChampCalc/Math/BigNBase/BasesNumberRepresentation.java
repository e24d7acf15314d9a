/*
 * Two number representations, unsigned with code 0 and signed with code 1. fromValue maps a code
 * back to its constant and returns null for an unknown code; getSignedness gives the lowercase
 * text, toString the capitalized names.
 */
package com.prilerel.apps.ChampCalc.Math.BigNBase;

import java.util.ArrayList;
import java.util.List;

public enum BasesNumberRepresentation {
	unsigned(0), signed(1);
	private final int type;
	BasesNumberRepresentation(int type) {
		this.type = type;
	}
	public static BasesNumberRepresentation fromValue(int value) {
                for(int i=0; i< values().length; i++)
                    if (values()[i].type == value) return values()[i];
		return null;
	}
	public static List<String> toNames() {
		List<String> items = new ArrayList<String>();
                for(int i=0;i<BasesNumberRepresentation.values().length;i++) items.add(BasesNumberRepresentation.values()[i].toString());
		return items;
	}
	public String getSignedness() {
		switch (type) {
		case 1:
			return "signed";
		case 0:
			return "unsigned";
		}
		return "";
	}
	public int getValue() {
		return type;
	}
	/**
	 * toNames lists these names in declaration order: Unsigned, Signed.
	 */
	public String toString() {
		switch (type) {
		case 1:
			return "Signed";
		case 0:
			return "Unsigned";
		}
		return ""; }
}
