/*
 * Draws one calculator-style key on a Canvas and tracks its bounds, pressed or disabled state, and
 * an optional smaller caption shown for a long press. reDesign does the heavy work: it turns
 * position, size, group number, orientation and theme into a font size and three
 * GradientDrawables. drawButton then only paints those drawables, an outline, the main text and
 * the caption. move, resize and setBounds change geometry, and setDesign changes the font; each
 * can call reDesign so the cached drawables follow. reDesign must run before the first drawButton,
 * and small buttons also need setTopTitleRect first.
 */
package com.prilerel.apps.ChampCalc.Services.Buttons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;

import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Handlers.px;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.Services.Themes.ThemeData;

public class ButtonX
{
	/**
	 * Outline stroke width for non-flat themes. reDesign also insets rectFullAreaBorders by half
	 * of this on every side, whatever the theme.
	 */
	private final static int	BORDER_SIZE_NORMAL	= GraphicsHandler.isLargeDevice ? px.SIZE_09 : px.SIZE_08;
	private final static int	BORDER_SIZE_FLAT	= GraphicsHandler.isLargeDevice ? px.SIZE_04 : px.SIZE_03;
	/**
	 * Inset for the top and right edges of the body gradient when the theme has a top border
	 * colour, so the border gradient shows along those two edges.
	 */
	private final static int	BORDER2_SIZE		= GraphicsHandler.isLargeDevice ? px.SIZE_05 : px.SIZE_04;
	/**
	 * Static, so every ButtonX shares it. Each reDesign rewrites it from its own theme (0 for flat
	 * buttons), and drawButton reads whatever value was written last.
	 */
	private static float		corners_radios		= PreferencesKeeper.corners_radios;
	private final int			buttonID;
	private int					xPos;
	private int					yPos;
	private int					width, height, font_size, borderColFlat;
	/**
	 * Unscaled font size. 0 means not computed yet, so reDesign derives it once and later calls
	 * scale from it again.
	 */
	private int					base_font_size		= 0;
	private int					secButtonID			= 0;
	public int					group_number		= 0;
	/**
	 * Stays -1 until the first reDesign, which copies group_number into it. Later colour and size
	 * checks use this copy because reDesign may overwrite group_number with 3.
	 */
	private int					org_group_number	= -1;
	private boolean				font_bold;
	/**
	 * Multiplier for the caption font size in setSecondaryFontSize; values of 0 or less leave the
	 * size unscaled.
	 */
	private float				secondaryFontRatio	= 1f;
	private String				text				= "";
	private Typeface			typeface			= null;
	private RectF				rectFullArea		= new RectF();
	/**
	 * The full area inset by half the normal border width, or the same object as rectFullArea when
	 * the theme has no top border colour.
	 */
	private RectF				rectFullAreaBorders	= new RectF();
	private ButtonStatus		buttonStatus;
	private final Paint			bgPaint				= new Paint();
	private GradientDrawable	bpGradientBorder	= null;
	private GradientDrawable	bpGradient2			= null;
	private GradientDrawable	bpSelGradient		= null;
	private boolean				is_disabled			= false;
	private boolean				enableLongPress		= false;
	private String				longPressCaption	= "";
	private final Paint			paintLongPress		= new Paint();
	private SecondaryButtonType	secondaryButtonType	= SecondaryButtonType.regular;
	/**
	 * Caption area for small buttons. drawButton copies it instead of changing it.
	 */
	private Rect				TopTitleRect		= null;
	private Paint				paintSecButtonMarked= new Paint();
	/**
	 * Set by reDesign for the arrow-row IDs. It makes the outline use the group-2 border colour.
	 */
	private boolean				isArrowsLine		= false;
	private ThemeData			themeData			= null;
	private boolean				useBigButtons		= false;
	
	/**
	 * Stores geometry only and builds no drawables.
	 */
	public ButtonX(int button_id, int x, int y, int w, int h, ThemeData theme, boolean use_big)
	{
		buttonID = button_id;
		xPos = x;
		yPos = y;
		width = w;
		height = h;
		buttonStatus = ButtonStatus.normal;
		// A null theme falls back to the shared theme in PreferencesKeeper.
		themeData = (theme == null ? PreferencesKeeper.themeData : theme);
		useBigButtons = use_big;
	}
	
	public ButtonX(int button_id, int x, int y, int w, int h, String text_, ThemeData theme, boolean use_big)
	{
		this(button_id, x, y, w, h, theme, use_big);
		text = text_;
	}
	
	public ButtonX(int button_id, Rect r, String text_, ThemeData theme, boolean use_big)
	{
		this(button_id, r.left, r.top, r.width(), r.height(), theme, use_big);
		text = text_;
	}
	
	public ButtonX(int button_id, Character text_, ThemeData theme, boolean use_big)
	{
		this(button_id, String.valueOf(text_), theme, use_big);
	}
	
	/**
	 * Leaves position and size at zero; setBounds, or move and resize, must supply them before the
	 * button is laid out.
	 */
	public ButtonX(int button_id, String text_, ThemeData theme, boolean use_big)
	{
		buttonID = button_id;
		buttonStatus = ButtonStatus.normal;
		text = text_;
		themeData = (theme == null ? PreferencesKeeper.themeData : theme);
		useBigButtons = use_big;
	}
	
	/**
	 * Maps the secondary type to an index into the theme's per-type colour lists; regular and any
	 * unlisted value give 0. Example: marked gives 5.
	 */
	public static int GetSecondaryTypeIndex(SecondaryButtonType secondaryButtonType_)
	{
		switch (secondaryButtonType_)
		{
		case dialogs: return 1;
		case system: return 2;
		case opt: return 3;
		case off: return 4;
		case marked: return 5;
		default: return 0;
		}
	}
	
	public void ChangeSecondaryTextColor(int secButtonID_)
	{
		// True for groups 1 and 2 in portrait, and only for group 1 in landscape. This is the same
		// test as is_first_group in reDesign.
		boolean is_secondary = (PreferencesKeeper.isLandscapeMode || group_number != 1 && group_number != 2) && (!PreferencesKeeper.isLandscapeMode || group_number != 1) ? false : true;
		int sec_btn_code_index = GetSecondaryTypeIndex(secondaryButtonType);
		// IDs 2210 and 2211 always take the big group-2 list. Other small buttons take the small
		// list, and other big buttons pick the group-1 or group-2 list by is_secondary.
		int text_color = ((secButtonID_ != 2211 && secButtonID_ != 2210) ? (!useBigButtons ? themeData.SecButton_TextColor_Small.get(sec_btn_code_index) : (is_secondary ? themeData.SecButton_TextColor_Group1_Big.get(sec_btn_code_index) : themeData.SecButton_TextColor_Group2_Big.get(sec_btn_code_index))) : themeData.SecButton_TextColor_Group2_Big.get(sec_btn_code_index));
		paintLongPress.setColor(text_color);
	}
	
	/**
	 * Paints in layers, each over the last: border gradient, body or pressed gradient, outline,
	 * main text, then caption.
	 */
	public void drawButton(Canvas canvas)
	{
		// draw the buttons background
		if (!themeData.IsNoBorderColorTop)
		{
			bgPaint.setStyle(Paint.Style.FILL);
			bpGradientBorder.draw(canvas);
		}
		// Draw the button body
		if (buttonStatus == ButtonStatus.pressed)
			bpSelGradient.draw(canvas);
		else bpGradient2.draw(canvas);
		// Draw a round rectangle to show the border
		boolean is_first_button = PreferencesKeeper.isLandscapeMode ? true : false;
		bgPaint.setStrokeWidth(themeData.IsFlatButtons ? BORDER_SIZE_FLAT : BORDER_SIZE_NORMAL);
		bgPaint.setStyle(Paint.Style.STROKE);
		if (!themeData.Disable_Border)
		{
			// Themes without a top border colour use borderColFlat from reDesign. Otherwise the
			// group-1 colour goes to buttons whose original group is 1 in landscape or 2 in
			// portrait, unless they are in the arrows line.
			bgPaint.setColor((themeData.IsNoBorderColorTop ? borderColFlat : ((org_group_number == (is_first_button ? 1 : 2)) && !isArrowsLine ? themeData.Button_BorderColor_Group1 : themeData.Button_BorderColor_Group2)));
			canvas.drawRoundRect(rectFullArea, corners_radios, corners_radios, bgPaint);
		}
		bgPaint.setStyle(Paint.Style.FILL);
		// The first matching rule wins: ID 10036; then portrait group 1; then IDs 2205 to 2208;
		// then 2000 and 2002; then 2001; then group 1, or group 2 in portrait, get the group-1
		// colour. Everything else gets group 2.
		bgPaint.setColor(buttonID == 10036 ? themeData.Button_TextColor_Shift : (((group_number == 1) && !PreferencesKeeper.isLandscapeMode) ? themeData.Button_TextColor_Group2 : ((buttonID == 2206 || buttonID == 2205 || buttonID == 2208 || buttonID == 2207) ? themeData.Button_TextColor_Group2 : ((buttonID == 2002 || buttonID == 2000) ? themeData.Button_TextColor_OFF : (buttonID == 2001 ? themeData.Button_TextColor_ANS : ((group_number == 1) || (group_number == 2 && !PreferencesKeeper.isLandscapeMode)) ? themeData.Button_TextColor_Group1 : themeData.Button_TextColor_Group2)))));
		bgPaint.setTypeface(typeface);
		bgPaint.setTextSize(font_size);
		// setColor above resets alpha on every draw, so the fade to 72 of 255 is reapplied each
		// time.
		if (is_disabled)
			bgPaint.setAlpha(72);
		if (font_bold)
			bgPaint.setFakeBoldText(true);
		// draw the text on the button
		if (((org_group_number != 1) || PreferencesKeeper.isLandscapeMode) && useBigButtons)
		{
			// An offset ratio of 0.175 is passed to drawTextCenter for buttons with a caption or
			// an ID from 1000 to 1009; other buttons on this path get 0.
			float ratio_up = (enableLongPress ? 0.175f : ((buttonID >= 1000 && buttonID <= 1009) ? 0.175f : 0f));
			GraphicsHandler.drawTextCenter(canvas, rectFullArea, bgPaint, text, ratio_up);
		}
		else GraphicsHandler.drawTextCenter(canvas, rectFullArea, bgPaint, text, 0);
		if (((org_group_number != 1) || PreferencesKeeper.isLandscapeMode) && useBigButtons)
		{
			Rect TopTitleRect_marked = new Rect();
			int padding_Y_ver = (int) (rectFullAreaBorders.height() * 0.05f);
			int padding_Y_hor = (int) (rectFullAreaBorders.width() * 0.05f);
			// The caption box is inset by 15% of the width on each side and 5% of the height at
			// the top, and its bottom is raised by 65% of the height. Example: a 100×200 border
			// rect gives a box 70 wide and 60 tall, starting 10 px below the top.
			TopTitleRect_marked.set((int) (rectFullAreaBorders.left + (padding_Y_hor * 3)), (int) (rectFullAreaBorders.top + padding_Y_ver), (int) (rectFullAreaBorders.right - (padding_Y_hor * 3)), (int) (rectFullAreaBorders.bottom - (padding_Y_ver * 13)));
			if (secondaryButtonType == SecondaryButtonType.marked)
			{
				GraphicsHandler.drawRoundRect(canvas, paintSecButtonMarked, TopTitleRect_marked.left, TopTitleRect_marked.top, TopTitleRect_marked.right, TopTitleRect_marked.bottom, corners_radios);
				paintLongPress.setFakeBoldText(true);
			}
			if (secondaryButtonType == SecondaryButtonType.marked)
				paintLongPress.setColor(Color.BLACK);
			GraphicsHandler.drawTextCenter(canvas, TopTitleRect_marked, paintLongPress, longPressCaption, 0);
		}
		else
		{
			// Reads TopTitleRect, so setTopTitleRect must have run. The copy is shrunk by 15% of
			// its width on each side and 16.25% of its height at top and bottom.
			Rect TopTitleRect_marked = new Rect(TopTitleRect);
			int padding_Y_ver = (int) (TopTitleRect.height() * 0.05f);
			int padding_Y_hor = (int) (TopTitleRect.width() * 0.05f);
			TopTitleRect_marked.set((int) (TopTitleRect_marked.left + (padding_Y_hor * 3f)), (int) (TopTitleRect_marked.top + (padding_Y_ver * 3.25f)), (int) (TopTitleRect_marked.right - (padding_Y_hor * 3f)), (int) (TopTitleRect_marked.bottom - (padding_Y_ver * 3.25f)));
			if (secondaryButtonType == SecondaryButtonType.marked)
				GraphicsHandler.drawRoundRect(canvas, paintSecButtonMarked, TopTitleRect_marked.left, TopTitleRect_marked.top, TopTitleRect_marked.right, TopTitleRect_marked.bottom, corners_radios);
			if (secondaryButtonType == SecondaryButtonType.marked)
				paintLongPress.setColor(Color.BLACK);
			GraphicsHandler.drawTextCenter(canvas, TopTitleRect_marked, paintLongPress, longPressCaption, 0);
		}
	}
	
	public Rect getBounds()
	{
		// Built from xPos, yPos, width and height, so it reflects the latest setters even before
		// reDesign runs.
		return new Rect(xPos, yPos, xPos + width, yPos + height);
	}
	
	public int getButtonID()
	{
		return buttonID;
	}
	
	public boolean getLongPressEnabled()
	{
		return enableLongPress;
	}
	
	public int getSecButtonID()
	{
		return secButtonID;
	}
	
	public ButtonStatus getStatus()
	{
		return buttonStatus;
	}
	
	public String getText()
	{
		return text;
	}
	
	public Rect getTopTitleRect()
	{
		return TopTitleRect;
	}
	
	public boolean isDisabled()
	{
		return is_disabled;
	}
	
	public boolean isSelected(float x, float y)
	{
		// Edges count as inside. It tests rectFullArea, so it only follows moves once reDesign has
		// rebuilt that rectangle.
		return ((x >= rectFullArea.left) && (x <= rectFullArea.right) && (y >= rectFullArea.top) && (y <= rectFullArea.bottom));
	}
	
	public void move(int x, int y)
	{
		xPos = x;
		yPos = y;
		reDesign();
	}
	
	/**
	 * Rebuilds every derived value from the current position, size, group, orientation and theme.
	 * Calling it again gives the same result because the font scale starts from base_font_size.
	 */
	public void reDesign()
	{
		if (org_group_number == -1)
			org_group_number = group_number;
		// These six IDs, plus three more only in landscape, move to group 3 after org_group_number
		// has kept their first group.
		if (buttonID == 2206 || buttonID == 2205 || buttonID == 2208 || buttonID == 2207 || buttonID == 2002 || buttonID == 2000)
		{
			isArrowsLine = true;
			group_number = 3;
		}
		else if (PreferencesKeeper.isLandscapeMode && (buttonID == 10003 || buttonID == 10024 || buttonID == 10016))
		{
			isArrowsLine = true;
			group_number = 3;
		}
		rectFullArea = new RectF(xPos, yPos, xPos + width, yPos + height);
		if (!themeData.IsNoBorderColorTop)
		{
			// Inset by half of BORDER_SIZE_NORMAL, so the fills stop where the inward half of a
			// normal outline ends.
			rectFullAreaBorders = new RectF((xPos) + (BORDER_SIZE_NORMAL / 2f), (yPos) + (BORDER_SIZE_NORMAL / 2f), xPos + width - (BORDER_SIZE_NORMAL / 2f), yPos + height - (BORDER_SIZE_NORMAL / 2f));
		}
		else rectFullAreaBorders = rectFullArea;
		corners_radios = themeData.IsFlatButtons ? 0 : PreferencesKeeper.corners_radios;
		// The scale below is applied to the unscaled base size, so repeated reDesign calls give
		// the same result.
		if (base_font_size <= 0)
			base_font_size = GraphicsHandler.calcFontSizeOfButton(rectFullArea);
		font_size = base_font_size;
		// On big buttons, three IDs get 0.15 more scale. Example: base 40, big, portrait, not
		// original group 1: ID 2001 gives (int)(40×0.75)=30, and other IDs give 24.
		float ratio_size_up = (useBigButtons ? (buttonID == 2000 || buttonID == 2002 || buttonID == 2001 ? 0.15f : 0) : 0);
		// In portrait, original group 1 keeps the full size and other big buttons get 0.6. In
		// landscape, big buttons get 0.7. Small buttons are never scaled here.
		if (!PreferencesKeeper.isLandscapeMode)
		{
			if (org_group_number != 1)
			{
				if (useBigButtons)
					font_size = (int) (font_size * (0.6f + ratio_size_up));
			}
		}
		else
		{
			if (useBigButtons)
				font_size = (int) (font_size * (0.7f + ratio_size_up));
		}
		int body_color = 0, body_color2 = 0, border_color2 = 0;
		// This picks the shadow colour for the same first group that is_first_group tests below.
		if (((group_number == 2) && !PreferencesKeeper.isLandscapeMode) || ((group_number == 1) && PreferencesKeeper.isLandscapeMode))
			border_color2 = themeData.Button_BorderColor_Shadow2;
		else border_color2 = themeData.Button_BorderColor_Shadow1;
		if (buttonID == 2002 || buttonID == 2000)
		{
			body_color = themeData.Button_Background_OFF;
			body_color2 = themeData.Button_Background2_OFF;
			border_color2 = themeData.Button_BorderColor_OFF;
			borderColFlat = themeData.Button_BorderColor_OFF;
		}
		else if ((buttonID == 2001))
		{
			body_color = themeData.Button_Background_ANS;
			body_color2 = themeData.Button_Background2_ANS;
			border_color2 = themeData.Button_BorderColor_ANS;
			borderColFlat = themeData.Button_BorderColor_ANS;
		}
		else if (buttonID == 10036)//shift
		{
			body_color = themeData.Button_Background_Shift;
			body_color2 = themeData.Button_Background2_Shift;
			border_color2 = themeData.Button_BorderColor_Shift;
			borderColFlat = themeData.Button_BorderColor_Shift;
		}
		else if (((group_number != 1) || PreferencesKeeper.isLandscapeMode) && buttonID != 2206 && buttonID != 2205 && buttonID != 2208 && buttonID != 2207)
		{
			// Portrait group 1 never reaches this branch, so here the test only matters for
			// portrait group 2 and landscape group 1.
			boolean is_first_group = (!PreferencesKeeper.isLandscapeMode && (group_number == 1 || group_number == 2)) || (PreferencesKeeper.isLandscapeMode && group_number == 1);
			body_color = (is_first_group ? themeData.Button_Background_Group1 : themeData.Button_Background_Group2);
			body_color2 = (is_first_group ? themeData.Button_Background2_Group1 : themeData.Button_Background2_Group2);
			// The flat border uses the other group's colour, giving contrast with the body.
			borderColFlat = (is_first_group ? themeData.Button_BorderColor_Group2 : themeData.Button_BorderColor_Group1);
		}
		else
		{
			body_color = themeData.Button_Background_Group2;
			body_color2 = themeData.Button_Background2_Group2;
			borderColFlat = themeData.Button_BorderColor_Group1;
		}
		// The border gradient is radial from the top-right corner, with a radius of 1.1 × width
		// (0.9 for flat themes), fading from the shadow colour to the body colour.
		int[] BP_colors = {border_color2, border_color2, body_color};
		bpGradientBorder = new GradientDrawable(GradientDrawable.Orientation.TR_BL, BP_colors);
		bpGradientBorder.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		bpGradientBorder.setGradientCenter(1f, 0f);
		bpGradientBorder.setGradientRadius(width * (themeData.IsFlatButtons ? 0.9f : 1.1f));
		bpGradientBorder.setBounds((int) rectFullAreaBorders.left, (int) rectFullAreaBorders.top, (int) rectFullAreaBorders.right, (int) rectFullAreaBorders.bottom);
		bpGradientBorder.setCornerRadius(corners_radios);
		BP_colors = new int[] { body_color, body_color, body_color2};
		// The body gradient is radial from the left middle, with a radius of 0.95 × height.
		bpGradient2 = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, BP_colors);
		bpGradient2.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		bpGradient2.setGradientCenter(0.1f, 0.5f);
		bpGradient2.setGradientRadius(height * 0.95f);
		bpGradient2.setBounds((int) rectFullAreaBorders.left, (int) rectFullAreaBorders.top + (themeData.IsNoBorderColorTop ? 0 : BORDER2_SIZE), (int) rectFullAreaBorders.right - (themeData.IsNoBorderColorTop ? 0 : BORDER2_SIZE), (int) rectFullAreaBorders.bottom);
		bpGradient2.setCornerRadius(corners_radios);
		// Five symmetric stops blend the theme's selected colour with light, mid and dark greys
		// for the pressed face.
		BP_colors = new int[] {
		GraphicsHandler.blendColors(themeData.Button_SelectedColor, Color.rgb(196, 196, 196), 0.95f), GraphicsHandler.blendColors(themeData.Button_SelectedColor, Color.rgb(126, 126, 126), 0.75f), GraphicsHandler.blendColors(themeData.Button_SelectedColor, Color.rgb(26, 26, 26), 0.55f), GraphicsHandler.blendColors(themeData.Button_SelectedColor, Color.rgb(126, 126, 126), 0.75f), GraphicsHandler.blendColors(themeData.Button_SelectedColor, Color.rgb(196, 196, 196), 0.95f)};
		bpSelGradient = new GradientDrawable(GradientDrawable.Orientation.BL_TR, BP_colors);
		// Inset by SIZE_01 on each side, with a dark SIZE_02 stroke around it.
		bpSelGradient.setBounds((int) rectFullArea.left + (px.SIZE_01), (int) rectFullArea.top + +(px.SIZE_01), (int) rectFullArea.right - +(px.SIZE_01), (int) rectFullArea.bottom - +(px.SIZE_01));
		bpSelGradient.setCornerRadius(corners_radios);
		bpSelGradient.setStroke(px.SIZE_02, Color.rgb(46, 46, 46));
		bgPaint.setAntiAlias(true);
		bgPaint.setStyle(Paint.Style.STROKE);
		bgPaint.setStrokeWidth(px.SIZE_04);
	}
	
	public void resize(int w, int h)
	{
		width = w;
		height = h;
		reDesign();
	}
	
	/**
	 * Passing false lets callers batch changes before one reDesign.
	 */
	public void setBounds(Rect r, boolean redesign)
	{
		xPos = r.left;
		yPos = r.top;
		width = r.width();
		height = r.height();
		if (redesign)
			reDesign();
	}
	
	public void setDesign(Typeface t, int size, boolean b, boolean redesign)
	{
		typeface = t;
		// A size of 0 or less is derived from rectFullArea as set by the last reDesign. The value
		// also becomes the base that reDesign scales.
		font_size = (size <= 0 ? GraphicsHandler.calcFontSizeOfButton(rectFullArea) : size);
		base_font_size = font_size;
		font_bold = b;
		if (redesign)
			reDesign();
	}
	
	/**
	 * Sets the caption's colour, typeface and style but not its size; setSecondaryFontSize sets
	 * the size. The colour depends on group_number and useBigButtons at the time of the call.
	 */
	public void setLongPress(int secButtonID_, String caption, Typeface t, float multiple_font, SecondaryButtonType secondaryButtonType_)
	{
		secButtonID = secButtonID_;
		secondaryButtonType = secondaryButtonType_;
		secondaryFontRatio = multiple_font;
		longPressCaption = caption;
		enableLongPress = true;
		paintLongPress.setStyle(Paint.Style.FILL_AND_STROKE);
		ChangeSecondaryTextColor(secButtonID_);
		paintLongPress.setTypeface(t);
		paintLongPress.setFakeBoldText(false);
		paintLongPress.setAntiAlias(true);
		// Copied after the colour is set, so the marked box shares the caption colour at alpha
		// 196.
		paintSecButtonMarked = new Paint(paintLongPress);
		paintSecButtonMarked.setStyle(Paint.Style.FILL);
		paintSecButtonMarked.setAlpha(196);
	}
	
	public void setSecondaryFontSize()
	{
		// auto resize font
		boolean is_secondary = (PreferencesKeeper.isLandscapeMode || group_number != 1 && group_number != 2) && (!PreferencesKeeper.isLandscapeMode || group_number != 1) ? false : true;
		// Small buttons size from TopTitleRect (×1.0 for group 2, ×1.05 otherwise). Big buttons
		// size from rectFullAreaBorders at 0.35, or 0.40 when is_secondary. Example: big,
		// is_secondary, calculated 50 gives 20.
		int font_size_sec = (!useBigButtons ? (int) (GraphicsHandler.calcFontSizeOfButton(TopTitleRect) * (group_number == 2 ? 1f : 1.05f)) : (int) (GraphicsHandler.calcFontSizeOfButton(rectFullAreaBorders) * (0.35f + (is_secondary ? 0.05f : 0f)))); //small/big
		// This overrides any ratio passed to setLongPress. The example above then becomes
		// (int)(20×1.35)=27.
		if (useBigButtons && (secButtonID == 2210 || secButtonID == 2211))
			secondaryFontRatio = 1.35f;
		// apply secondary font ratio
		int new_font_size = (secondaryFontRatio > 0 ? (int) (font_size_sec * secondaryFontRatio) : font_size_sec);
		// set final size
		paintLongPress.setTextSize(new_font_size);
	}
	
	public void setStatus(ButtonStatus status_)
	{
		buttonStatus = status_;
		// Disabled is sticky: no later status clears is_disabled.
		if (buttonStatus == com.prilerel.apps.ChampCalc.Services.Buttons.ButtonStatus.disabled)
			is_disabled = true;
	}
	
	public void setText(String new_text)
	{
		text = new_text;
	}
	
	public void setTopTitleRect(Rect r)
	{
		TopTitleRect = r;
	}
}
