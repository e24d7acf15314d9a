/*
 * Keeps the buttons placed on a ButtonsSchema and keeps the two in step: addButton registers a
 * button in the schema first, then takes its cell rectangle back from the schema and only then
 * stores the button. RemoveAllButtons clears the schema's locations and the list together. Lookups
 * by ID or by touch point scan items in insertion order.
 */
package com.prilerel.apps.ChampCalc.Services.Buttons;

import android.content.Context;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class ButtonsList
{
	public                 List<ButtonX>   items;

	public            ButtonsSchema   getSchema() { return schema; }
	private final     ButtonsSchema   schema;

	private final Context context;
	public  Context     getContext() { return context; }



	public void RemoveAllButtons(){
		schema.RemoveButtons();
		items.clear();
	}
	/**
	 * groupNo, row and column are 1-based; returns false without changing anything when the ID is
	 * already listed or the schema rejects the position, so a failed call leaves the list and the
	 * schema matching.
	 */
	public boolean addButton(ButtonX b, int buttonGroupNo, int row, int column)
	{
		int id = b.getButtonID();

		// -- Prevent redundant buttons ---
		for (ButtonX button : items)
			if (button.getButtonID() == id) {
				return false;
			}

		// -- Add button verification --
		if (!schema.addButton(id, buttonGroupNo, row, column))
			return false;

		// -- Update button rectangle --
		b.setBounds(schema.getButtonRect(id),false);

		// -- Update button design properties height --
		int gap = schema.buttonsGroups.get(buttonGroupNo - 1).getGapRow();
		Rect _rect = b.getBounds();
		// The top title rect covers the row gap just above the button: with a button top of 200
		// and a gap of 10 it spans 190 to 200.
		_rect.bottom = _rect.top;
		_rect.top =  _rect.top - gap;
		b.setTopTitleRect(_rect);

		// -- Adding the new button --
		b.reDesign();
		b.setSecondaryFontSize();
		items.add(b);

		return true;
	}
	public ButtonX getButton(int ID){
		for (ButtonX button : items)
			if (button.getButtonID() == ID) { return button; }

		return null;
	}
	/**
	 * Returns 0 when no button contains the point; if bounds overlap, the earliest added button
	 * wins.
	 */
	public int getButtonByPosition(float x, float y) {
		for (ButtonX button : items)
			if (button.isSelected(x, y))
				return button.getButtonID();

		return 0;
	}

	//-------------------------------------------------------------- C O N S T R U C T O R ------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------------------------------------------------------
	public ButtonsList(Context _context, ButtonsSchema _buttonsSchema)
	{
		context   = _context;
		schema    = _buttonsSchema;

		items       = new ArrayList<>();
	}
}
