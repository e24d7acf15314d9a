/*
 * Splits a surface rectangle, minus its margins, into consecutive button groups and each group
 * into a grid of equal cells. Each call to addButtonGroup recomputes every group's rectangle,
 * stacking groups top to bottom in portrait and left to right in landscape, each taking its
 * percentage share of the free space. addButton then validates a 1-based position and stores that
 * cell's rectangle under the button ID. Margins must be set before groups are added, because
 * setSurfaceMargins does not recompute the group rectangles. drawSchema paints the whole layout as
 * outlines.
 */
package com.prilerel.apps.ChampCalc.Services.Buttons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

////////////////////-----------------------------------------------------------------------------------------------------------//////////////////////
//-------------------- Receives the screen area in pixels and defines groups of buttons with a method of defining them. -------------------------
////////////////////-----------------------------------------------------------------------------------------------------------//////////////////////
public class ButtonsSchema
{
	private int topSurfaceMargin    =0;
	private int bottomSurfaceMargin =0;
	private int rightSurfaceMargin  =0;
	private int leftSurfaceMargin   =0;

	/**
	 * Affects only group rectangles computed afterwards, that is by later addButtonGroup calls; it
	 * also refreshes the shared landscape flag.
	 */
	public void setSurfaceMargins(int _top, int _bottom, int _left, int _right)
	{
		topSurfaceMargin   = _top;
		bottomSurfaceMargin= _bottom;
		leftSurfaceMargin  = _left;
		rightSurfaceMargin = _right;

		PreferencesKeeper.isLandscapeMode = AppHandler.isLandscapeMode(context);
	}

	/////////////////////
	//-- Parameters --//
	/////////////////////
	public List<ButtonsGroup>          buttonsGroups;
	/**
	 * Button ID to its 0-based group, row and column plus the cached cell rect; RemoveButtons
	 * clears it but leaves the groups.
	 */
	public Map<Integer, ButtonLocationData> buttonLocation;

	/////////////////////////////
	//-- ButtonLocation Tools --//
	/////////////////////////////
	public void RemoveButtons(){ buttonLocation.clear(); }
	/**
	 * Returns null for an unknown ID.
	 */
	public ButtonLocationData findButton(int buttonID){
		ButtonLocationData value = null;

		if (buttonLocation.containsKey(buttonID))
			value = buttonLocation.get(buttonID);

		return value;
	}
	/**
	 * Null when the ID is unknown; ButtonsList calls this only after a successful addButton, so it
	 * gets a rect there.
	 */
	public Rect getButtonRect(int buttonID){
		Rect value = null;

		ButtonLocationData btnInf = findButton(buttonID);

		if(btnInf!=null)
			value = btnInf.getSurfaceRect();

		return value;
	}

	/**
	 * errorText gathers every reason, but only whether it is empty decides the result; any failure
	 * returns false and stores nothing. Positions are converted to 0-based before the rect is
	 * computed.
	 */
	public boolean addButton(int buttonID, int groupNo, int row, int column)
	{
		//Validate
		String errorText = "";

		// -------------------- VALLIDATION INPUT ---------------
		// --- Validation -> The button id must be unique --- //
		if (buttonLocation.containsKey(buttonID))
			errorText += errorText.isEmpty() ? "button id already exist" : ", button id already exist";

		// --- Validation -> Group ID can not exceed the group count --- //
		if ((groupNo <= 0) || (groupNo > buttonsGroups.size()))
			errorText += errorText.isEmpty() ? "invalid button group number" : ", invalid button group number";
		else {
			// --- Validation -> Row cant exceed rows count at group --- //
			if (buttonsGroups.get(groupNo - 1).getRowsCount() < row)
				errorText += errorText.isEmpty() ? "button row exceeded from group rows" : ", button row exceeded from group rows";

			// --- Validation -> Column cant exceed Columns count at group --- //
			if (buttonsGroups.get(groupNo - 1).getColumnsCount() < column)
				errorText += errorText.isEmpty() ? "button column exceeded from group columns" : ", button column exceeded from group columns";
		}


		if (!errorText.isEmpty())
			return false;

		//addbutton
		ButtonLocationData loc = new ButtonLocationData(groupNo-1, row-1,column-1);
		loc.setSurfaceRect(calculateButtonRect(groupNo-1, row-1, column-1));
		buttonLocation.put(buttonID, loc);

		return true;
	}
	/**
	 * The orientation check runs on every add; if it throws, the portrait layout is used.
	 */
	public void addButtonGroup(ButtonsGroup group) {

		buttonsGroups.add(group);

		try {
			if (!AppHandler.isLandscapeMode(context)) {
				setGroupsRect();
			} else {
				setGroupsRect_Landscape();
			}
		} catch (Exception ex) {
			setGroupsRect();
		}
	}

	/**
	 * Takes 0-based indices. Example: group top 100, row height 50, row gap 10, row 2 gives top
	 * 100 + 2*50 + 2*10 = 220 and bottom 270; columns work the same way from the group's left
	 * edge.
	 */
	public Rect calculateButtonRect(int group, int row, int column)
	{
		Rect groupRect = buttonsGroups.get(group).getSurfaceRect();

		int gHeight    = buttonsGroups.get(group).getGapRow();
		int gWidth     = buttonsGroups.get(group).getGapCol();
		int butHeight  = buttonsGroups.get(group).getRowHeight();
		int butWidth   = buttonsGroups.get(group).getColumnWidth();

		int top       = groupRect.top  + (row*butHeight);
		if(row>0)
			top+= gHeight*row;

		int left      = groupRect.left + (column*butWidth);
		if(column>0)
			left += gWidth*column;

		Rect butRect = new Rect();
		butRect.set(left, top, left + butWidth, top + butHeight);

		return butRect;
	}

	public int getGroupsCount(){ return buttonsGroups.size();  }



	private final Context context;
	private final Rect surfaceRect;

	/**
	 * Initializes the buttons scheme based On it surface rectangle
	 * @param _rect the client's screen rectangle
	 */
	public ButtonsSchema(Context _context, Rect _rect)
	{
		context = _context;
		surfaceRect   = _rect;

		buttonsGroups = new ArrayList<>();
		buttonLocation= new HashMap<>();

		PreferencesKeeper.isLandscapeMode = AppHandler.isLandscapeMode(context);
	}


	////////////
	private void setGroupsRect()
	{
		int y1 = topSurfaceMargin;
		int y2 = 0;

		// The sum of every group's top gap is removed from the shared height, so the percentages
		// divide only the space left after the gaps.
		int tGaps = 0;

		for (int i = 0; i < buttonsGroups.size(); i++) {
			tGaps += buttonsGroups.get(i).getGapTopGroup();
		}

		// Calculating each button group surface rectangle
		for (int i = 0; i < buttonsGroups.size(); i++) {
			
			y1 += buttonsGroups.get(i).getGapTopGroup();
			// Example: height 1000, margins 50 and 50, gaps totalling 20, share 0.4 gives (1000 -
			// 100 - 20) * 0.4 = 352 pixels. The int cast truncates, so a few pixels may be left
			// unused at the end.
			y2 = y1 + (int) (buttonsGroups.get(i).getSurfaceHeightPercentage() * ((float) surfaceRect.height() - topSurfaceMargin - bottomSurfaceMargin - tGaps));
			
			Rect rect = new Rect(leftSurfaceMargin, y1, surfaceRect.width() - rightSurfaceMargin, y2);
			buttonsGroups.get(i).setSurfaceRect(rect);
			
			// The next group starts at this one's end, plus its own top gap.
			y1 = y2;
		}
	}
	/**
	 * Mirrors setGroupsRect along the x axis: the top-group gap acts as a horizontal gap and the
	 * height percentage as a width share, while every group spans the full height inside the
	 * margins.
	 */
	private void setGroupsRect_Landscape()
	{
		int x1 = leftSurfaceMargin;
		int x2 = 0;

		int tGaps = 0;

		for (int i = 0; i < buttonsGroups.size(); i++) {
			tGaps += buttonsGroups.get(i).getGapTopGroup();
		}

		// Calculating each button group surface rectangle
		for (int i = 0; i < buttonsGroups.size(); i++) {

			x1 +=  buttonsGroups.get(i).getGapTopGroup();
			x2 = x1 + (int) (buttonsGroups.get(i).getSurfaceHeightPercentage() * ((float) surfaceRect.width() - leftSurfaceMargin - rightSurfaceMargin - tGaps));

			Rect rect = new Rect(x1, topSurfaceMargin, x2, surfaceRect.height() - bottomSurfaceMargin);
			buttonsGroups.get(i).setSurfaceRect(rect);

			x1 = x2;
		}
	}


	///////////////////
	// - DRAWINGS - //
	/////////////////
	public void drawSchema(Canvas canvas)
	{
		// Draws red for the full surface, white for the area inside the margins, a translucent
		// fill for each group, and cyan lines marking each cell's edges.
		Paint paint = new Paint();

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);

		paint.setColor(Color.RED);

		//*** [The client rectangle] ***
		canvas.drawRect(surfaceRect, paint);


		// *** [The visible calculation screen] ***
		paint.setColor(Color.WHITE);

		Rect workRect = new Rect(leftSurfaceMargin,
								 topSurfaceMargin,
				surfaceRect.right  - rightSurfaceMargin,
				surfaceRect.bottom - bottomSurfaceMargin);

		canvas.drawRect(workRect, paint);

		//---- Display all buttons groups rectangles ----
		for (int i = 0; i < buttonsGroups.size(); i++)
		{
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.argb(25, 255, 255, 255));
			Rect grpRect = buttonsGroups.get(i).getSurfaceRect();
			canvas.drawRect(grpRect, paint);

			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.argb(45, 0, 255, 255));

			// ___ Display rows lines
			for (int row = 0; row < buttonsGroups.get(i).getRowsCount(); row++)
			{
				//calc posY
				int posY = grpRect.top + ((buttonsGroups.get(i).getRowHeight() + buttonsGroups.get(i).getGapRow()) * (row + 1));
				paint.setStrokeWidth(3);
				canvas.drawLine(grpRect.left, posY, grpRect.right, posY, paint);

				posY = posY - buttonsGroups.get(i).getGapRow();
				paint.setStrokeWidth(1);
				canvas.drawLine(grpRect.left, posY, grpRect.right, posY, paint);
			}

			// ___ Display columns lines
			for (int col = 0; col < buttonsGroups.get(i).getColumnsCount(); col++) {
				//calc posX
				int posX = grpRect.left + ((buttonsGroups.get(i).getColumnWidth() + buttonsGroups.get(i).getGapCol()) * (col + 1));
				paint.setStrokeWidth(3);
				canvas.drawLine(posX, grpRect.top, posX, grpRect.bottom, paint);

				posX = posX - buttonsGroups.get(i).getGapCol();
				paint.setStrokeWidth(1);
				canvas.drawLine(posX, grpRect.top, posX, grpRect.bottom, paint);
			}

		}
	}

}
