/*
 * Loads typefaces from asset paths once and serves later requests for the same name from a static
 * map shared by all callers.
 */
package com.cyrovan.crazysnapeffect.model;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

  private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

  public static Typeface getTypeface(String fontName, Context context) {
    Typeface typeface = fontCache.get(fontName);
    if (typeface != null)
      return typeface;
    try {
      typeface = Typeface.createFromAsset(context.getAssets(), fontName);
      fontCache.put(fontName, typeface);
      return typeface;
    } catch (Exception e) {}
    // A failed load caches nothing, so each later call for that name retries.
    return null;
  }
}
