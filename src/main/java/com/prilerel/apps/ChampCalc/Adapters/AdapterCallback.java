/*
 * Callback with a single hook for reporting an invalid position.
 */
package com.prilerel.apps.ChampCalc.Adapters;

public interface AdapterCallback {
	void onInvalidPosition();
}
