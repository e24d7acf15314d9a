/*
 * Mutable set of switches telling which actions a popup should offer, plus an optional tag object
 * carried along with it.
 */
package com.prilerel.apps.ChampCalc.Models;

public class PopupItemsMode {
    public boolean select;
    public boolean memory;
    public boolean parameter;
    public boolean clipboard;
    public boolean favorite;
    public boolean remove;
    public boolean shareAsImage;
    public Object tag;

    /**
     * Note that tag comes before shareAsImage in this parameter list.
     */
    public PopupItemsMode(boolean select, boolean memory, boolean parameter, boolean clipboard, boolean favorite, boolean remove, Object tag, boolean shareAsImage) {
        this.select = select;
        this.memory = memory;
        this.parameter = parameter;
        this.clipboard = clipboard;
        this.favorite = favorite;
        this.remove = remove;
        this.shareAsImage = shareAsImage;
        this.tag = tag;
    }

    public PopupItemsMode(boolean select, boolean memory, boolean parameter, boolean clipboard, boolean favorite, boolean remove, boolean shareAsImage) {
        this(select, memory, parameter, clipboard, favorite, remove, null, shareAsImage);
    }

    /**
     * True only when all seven action flags are false; the tag is not considered.
     */
    public boolean isEmpty() {
        return !select && !memory && !parameter && !clipboard && !favorite && !remove && !shareAsImage;
    }
}
