package com.prilerel.apps.ChampCalc.Interfaces;

public interface OnResultUpdateRequiredListener {
    /**
     * The values behind the shown result changed, so the host has to compute and show it again.
     */
    void onOnResultUpdateRequiredListener();
}
