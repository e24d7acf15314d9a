/*
 * Holds the grid layout of one block of buttons. Row and column counts, gap ratios and a top gap
 * are fixed at construction, while cell sizes and gaps are computed when setSurfaceRect supplies
 * the group's rectangle. Until then those getters return 0.
 */
package com.prilerel.apps.ChampCalc.Services.Buttons;

import android.graphics.Rect;

public class ButtonsGroup
{
	/**
	 * Stored and returned only; nothing in this class uses it.
	 */
	private final float			surfaceHeightPercentage;
	private final int			rowsCount, columnsCount, gapTopGroup;
	private final float			gapColRatio, gapRowRatio;
	private int					columnWidth, rowHeight, gapRow, gapCol;
	private Rect				groupRect			= null;
	
	public ButtonsGroup(float surfaceHeightPercentage_, int columnsCount_, int rowsCount_, float gapColRatio_, float gapRowRatio_, int gapTopGroup_)
	{
		surfaceHeightPercentage = surfaceHeightPercentage_;
		columnsCount = columnsCount_;
		rowsCount = rowsCount_;
		gapColRatio = gapColRatio_;
		gapRowRatio = gapRowRatio_;
		gapTopGroup = gapTopGroup_;
	}
	
	public int getColumnWidth()
	{
		return columnWidth;
	}
	
	public int getColumnsCount()
	{
		return columnsCount;
	}
	
	public int getGapCol()
	{
		return gapCol;
	}
	
	public int getGapRow()
	{
		return gapRow;
	}
	
	public int getGapTopGroup()
	{
		return gapTopGroup;
	}
	
	public int getRowHeight()
	{
		return rowHeight;
	}
	
	public int getRowsCount()
	{
		return rowsCount;
	}
	
	public float getSurfaceHeightPercentage()
	{
		return surfaceHeightPercentage;
	}
	
	public Rect getSurfaceRect()
	{
		return groupRect;
	}
	
	/**
	 * Counts must be positive. Example: width 400, 4 columns, ratio 0.1 gives gapCol 10 and
	 * columnWidth (400−30)/4=92, and integer division leaves 2 px unassigned.
	 */
	public void setSurfaceRect(Rect r)
	{
		groupRect = r;
		// set gaps
		gapCol = (int) ((float) groupRect.width() / columnsCount * gapColRatio);
		gapRow = (int) ((float) groupRect.height() / rowsCount * gapRowRatio);
		// rows
		rowHeight = (groupRect.height() - ((rowsCount - 1) * gapRow)) / rowsCount;
		// cols
		columnWidth = (groupRect.width() - ((columnsCount - 1) * gapCol)) / columnsCount;
	}
}
