package com.prilerel.apps.ChampCalc.Interfaces;

// Marker interface
public interface NotResizableActivity {
}
