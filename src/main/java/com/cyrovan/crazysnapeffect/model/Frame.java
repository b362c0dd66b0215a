package com.cyrovan.crazysnapeffect.model;

/**
 * One entry of the editor's frame list: the drawable laid over the picture.
 */
public class Frame {

    private int icon;

    public Frame(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }
}
