package com.prilerel.apps.ChampCalc.Services.Buttons;

/**
 * Six named secondary button kinds; the enum itself holds no data.
 */
public enum SecondaryButtonType {
	regular,
	dialogs,
	system,
	off,
	opt,
	marked
}
