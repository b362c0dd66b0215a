package com.cyrovan.crazysnapeffect.Edata.help;

import android.content.Context;

import com.cyrovan.crazysnapeffect.help.ConnectionDetector;

/**
 * The same check as ConnectionDetector, under the name the screenshot history uses.
 */
public class ConnectionHandler extends ConnectionDetector {

    public ConnectionHandler(Context context) {
        super(context);
    }
}
