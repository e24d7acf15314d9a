package com.prilerel.apps.ChampCalc.Models;

/**
 * Action a dialog hands back to its caller. none means no action was chosen.
 */
public enum DialogResultCommand {
    //acciones que pueden ir en los resultados de los dialogs
    none,
    selected,
    setMem,
    setVar,
    result_dialog,
    favorite,
    remove;
}
