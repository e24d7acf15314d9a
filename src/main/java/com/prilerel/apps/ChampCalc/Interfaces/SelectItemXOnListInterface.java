/*
 * Callback that receives the sender, the selected position and item, and a DialogResultCommand.
 */
package com.prilerel.apps.ChampCalc.Interfaces;

import com.prilerel.apps.ChampCalc.Models.DialogResultCommand;

public interface SelectItemXOnListInterface {
    void OnItemSelected(Object sender, int position, Object item, DialogResultCommand dialogResultCommand);
}
