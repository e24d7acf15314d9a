package com.prilerel.apps.ChampCalc.Interfaces;

public interface OnItemSelectedListener {
    /**
     * The item at this adapter position was picked.
     */
    void onItemSelected(int position);
}
