package com.prilerel.apps.ChampCalc.Interfaces;

public interface ItemChangedInterface {
    /**
     * A parameter or variable value was edited, so a result that uses it has to be computed again.
     */
    void OnItemChanged();
}
