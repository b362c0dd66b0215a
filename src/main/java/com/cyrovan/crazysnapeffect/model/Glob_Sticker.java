/*
 * Holds one static, mutable sticker name that any class can read or overwrite.
 */
package com.cyrovan.crazysnapeffect.model;

public class Glob_Sticker {

    public static String SelectedStickerName = "";

}
