/*
 * Shows the user's favourite constants in a RecyclerView whose rows can be dragged to reorder and
 * dismissed. Each entry is a string resolved twice: ConstantsActivity.getFavoriteData gives the
 * group name and title, and two integers parsed from it select the ConstData shown with its symbol
 * and formatted value. Moves and removals change the shared list in place, store it under the
 * ConstantFavorites preference key and notify the RecyclerView, and a full refresh is posted after
 * each drop. Row taps go to the select listener, and the menu button opens a popup built by
 * AppHandler.
 */
package com.prilerel.apps.ChampCalc.Adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilerel.apps.ChampCalc.Activities.ConstantsActivity;
import com.prilerel.apps.ChampCalc.Handlers.AppHandler;
import com.prilerel.apps.ChampCalc.Handlers.GraphicsHandler;
import com.prilerel.apps.ChampCalc.Interfaces.OnItemRemovedListener;
import com.prilerel.apps.ChampCalc.Interfaces.SelectItemXOnListInterface;
import com.prilerel.apps.ChampCalc.Models.Constants.ConstData;
import com.prilerel.apps.ChampCalc.Models.DialogResultCommand;
import com.prilerel.apps.ChampCalc.Models.PopupItemsMode;
import com.prilerel.apps.ChampCalc.Preferences.Preferences;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;
import com.prilerel.apps.ChampCalc.Services.ScrollableView.ScrollableTextView;
import com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper.ItemTouchHelperAdapter;
import com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper.ItemTouchHelperViewHolder;
import com.prilerel.apps.ChampCalc.Services.SwapItemsRecyclerView.helper.OnDropListener;

import java.util.ArrayList;
import java.util.Collections;

public class ConstantFavoritesListAdapter extends RecyclerView.Adapter<ConstantFavoritesListAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {
	
	/**
	 * This is the very list object the caller passed in, so every edit here also changes the
	 * caller's list.
	 */
	private final ArrayList<String> mItems;
	private SelectItemXOnListInterface selectItemListener = null;
	private OnItemRemovedListener itemRemovedListener = null;
	private final Context context;
	/**
	 * When true, each row shows its reorder handle; rows read the flag at bind time, so a change
	 * only appears after a rebind.
	 */
	public boolean canReorder = false;
	/**
	 * Holds the last popup opened from a row menu.
	 */
	public PopupMenu popup;
	
	public ConstantFavoritesListAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		mItems = items;
	}
	
	@Override
	public int getItemCount() {
		return mItems.size();
	}
	
	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		// Uses the holder's current adapter position instead of the one passed in, and skips
		// holders that no longer have a position.
		position = holder.getAbsoluteAdapterPosition();
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		final int finalPosition = position;
		// After a drag ends, a full refresh is posted through a Handler so every row is rebound
		// and its number matches the new order; notifyItemMoved alone does not rebind the rows in
		// between.
		holder.setOnDropListener(new OnDropListener() {
			@Override
			public void onDrop(final RecyclerView.ViewHolder viewHolder) {
				final Handler handler = new Handler();
				handler.post(new Runnable() {
					@Override
					public void run() {
						notifyDataSetChanged();
					}
				});
			}
		});
		
		// Rows whose entry lacks a two-part description, two parsable integers or a matching
		// constant return here without being filled in.
		final String[] data = ConstantsActivity.getFavoriteData(mItems.get(finalPosition));
		if ((data == null) || (data.length != 2)) return;
		final int[] favRec = AppHandler.parseStringToIntArray(mItems.get(finalPosition), 2);
		if (favRec == null) return;
		
		final ConstData dataRec = ConstantsActivity.getConstData(favRec[0], favRec[1]);
		if (dataRec == null) return;
		
		// Numbering is one-based, so the first row shows 1.
		holder.txtNumerator.setText(String.valueOf(position + 1));
		holder.textGroupName.setText(data[0]);
		holder.textTitle.setText(data[1]);
		holder.lblConstListItem_Symbol.setVisibility(dataRec.symbolText == null ? View.GONE : View.VISIBLE);
		if (dataRec.symbolText != null)
			holder.lblConstListItem_Symbol.setText(GraphicsHandler.fromHtml(dataRec.symbolText));
		
		holder.txtReorder.setVisibility(!canReorder ? View.GONE : View.VISIBLE);
		
		holder.layoutGroup.setBackgroundColor(PreferencesKeeper.color_scheme_card_margins_backcolor);
		holder.textGroupName.setTextColor(PreferencesKeeper.color_scheme_button_2_backcolor);
		holder.textTitle.setTextColor(PreferencesKeeper.color_scheme_textcolor_1);
		
		SpannableStringBuilder formattedValue = ConstantsExpandableListAdapter.getFormattedValue(dataRec);
		holder.scrollConstListItem_Value.setExpression(formattedValue);
		
		// The entry is looked up again when clicked, so the popup reflects the list's contents at
		// the bound position at that moment.
		holder.popup_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final int[] favRec = AppHandler.parseStringToIntArray(mItems.get(finalPosition),2);
				if (favRec == null) return;
				
				final ConstData dataRec = ConstantsActivity.getConstData(favRec[0], favRec[1]);
				if (dataRec == null) return;
				
				PopupItemsMode pim = new PopupItemsMode(true, true, true, true, false, true, 1001, true);
				popup = AppHandler.showPopupMenu((Activity) context,
						v, finalPosition, null, dataRec,
						false, false, holder.scrollConstListItem_Value.getTextView(), pim, selectItemListener);
			}
		});
		
		// Tapping the row body reports the constant as selected after re-resolving it; nothing
		// happens when it can't be resolved or no listener is set.
		holder.LinearGroup4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int[] favRec = AppHandler.parseStringToIntArray(mItems.get(finalPosition),2);
				if (favRec == null) return;
				
				final ConstData dataRec = ConstantsActivity.getConstData(favRec[0], favRec[1]);
				if (dataRec == null) return;
				
				if (selectItemListener != null) {
					selectItemListener.OnItemSelected(dataRec, finalPosition, 1001, DialogResultCommand.selected);
				}
			}
		});
		
	}
	
	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.constant_favorite_listview_row, parent, false);
		return new ItemViewHolder(view);
	}
	
	/**
	 * Called when a row is dismissed. The later rows are rebound so their numbers move down: with
	 * 5 rows, removing position 1 leaves 4 and rebinds positions 1 to 3. The shorter list is then
	 * saved and the removal listener is told.
	 */
	@Override
	public void onItemDismiss(int position) {
		mItems.remove(position);
		notifyItemRemoved(position);
		notifyItemRangeChanged(position, getItemCount() - position);
		Preferences.storeData(context, "ConstantFavorites", mItems);
		
		if (itemRemovedListener != null) itemRemovedListener.onItemRemoved();
	}
	
	/**
	 * Swaps the two entries during a drag and saves after every step, so the stored order follows
	 * each move; returning true accepts the move.
	 */
	@Override
	public boolean onItemMove(final int fromPosition, final int toPosition) {
		Collections.swap(mItems, fromPosition, toPosition);
		Preferences.storeData(context, "ConstantFavorites", mItems);
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}
	
	/**
	 * Does the same removal as onItemDismiss for other callers, but returns false for out-of-range
	 * positions or any exception instead of throwing.
	 */
	public boolean removeItem(int position) {
		if (position < 0 || position >= getItemCount()) return false;
		try {
			mItems.remove(position);
			notifyItemRemoved(position);
			notifyItemRangeChanged(position, getItemCount() - position);
			Preferences.storeData(context, "ConstantFavorites", mItems);
			
			if (itemRemovedListener != null) itemRemovedListener.onItemRemoved();
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
	
	public void setOnItemRemovedListener(OnItemRemovedListener itemRemovedListener) {
		this.itemRemovedListener = itemRemovedListener;
	}
	
	public void setOnSelectItem(SelectItemXOnListInterface selectItemListener) {
		this.selectItemListener = selectItemListener;
	}
	
	/**
	 * Looks up the row views once per inflated row, and reacts to the start and end of a drag from
	 * the touch helper.
	 */
	public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
		
		public LinearLayout LinearGroup4, layoutGroup;
		public TextView textTitle, textGroupName, lblConstListItem_Symbol, txtNumerator, txtReorder;
		public ScrollableTextView scrollConstListItem_Value;
		public ImageButton popup_menu, btnReplace;
		
		private OnDropListener mDropListener;
		
		public ItemViewHolder(View itemView) {
			super(itemView);
			LinearGroup4 = itemView.findViewById(R.id.LinearGroup4);
			layoutGroup = itemView.findViewById(R.id.layoutGroup);
			textGroupName = itemView.findViewById(R.id.textGroupName);
			textTitle = itemView.findViewById(R.id.textTitle);
			lblConstListItem_Symbol = itemView.findViewById(R.id.lblConstListItem_Symbol);
			scrollConstListItem_Value = itemView.findViewById(R.id.scrollConstListItem_Value);
			txtNumerator = itemView.findViewById(R.id.txtNumrator);
			txtReorder = itemView.findViewById(R.id.txtReorder);
			popup_menu = itemView.findViewById(R.id.popup_menu);
			btnReplace = itemView.findViewById(R.id.btnReplace);
		}
		
		/**
		 * When a drag finishes, clears the row highlight, restores the card colour, and then lets
		 * the adapter refresh through the drop listener.
		 */
		@Override
		public void onItemClear() {
			itemView.setBackgroundColor(0);
			
			LinearLayout LinearGroup = itemView.findViewById(R.id.layoutGroup);
			if ((LinearGroup != null))
				LinearGroup.setBackgroundColor(PreferencesKeeper.color_scheme_card_margins_backcolor);
			
			if (mDropListener != null) {
				mDropListener.onDrop(this);
			}
		}
		
		/**
		 * When a drag starts, tints the row and card with the selection colour and makes the row
		 * partly transparent.
		 */
		@Override
		public void onItemSelected() {
			itemView.setBackgroundColor(PreferencesKeeper.color_scheme_selection_color);
			
			LinearLayout LinearGroup = itemView.findViewById(R.id.layoutGroup);
			if ((LinearGroup != null))
				LinearGroup.setBackgroundColor(PreferencesKeeper.color_scheme_selection_color);
			
			itemView.setAlpha(0.75f);
		}
		
		public void setOnDropListener(OnDropListener listener) {
			mDropListener = listener;
		}
	}
}
