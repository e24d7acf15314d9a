/*
 * Holds a button's group, row and column, fixed at construction, along with a screen rectangle
 * that can be replaced later.
 */
package com.prilerel.apps.ChampCalc.Services.Buttons;

import android.graphics.Rect;

public class ButtonLocationData
{
	private final int groupNumber;
	private final int rowNumber;
	private final int colNumber;
	/**
	 * Null until setSurfaceRect is called, so getSurfaceRect can return null.
	 */
	private Rect surfaceRect = null;

	public ButtonLocationData(int groupNumber, int rowNumber, int colValue)
	{
		this.groupNumber = groupNumber;
		this.rowNumber = rowNumber;
		this.colNumber = colValue;
	}

	public int getColNumber() {
		return colNumber;
	}
	public int getGroupNumber() {
		return groupNumber;
	}
	public int getRowNumber() {
		return rowNumber;
	}

	public Rect getSurfaceRect() {
		return surfaceRect;
	}
	public void setSurfaceRect(Rect surfaceRect) {
		this.surfaceRect = surfaceRect;
	}
}
