// Stand-in for the MSA OAID SDK's JLibrary: there is no native library to load here.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {
    public static void InitEntry(Context context) {
        Log.i("MSA", "stand-in InitEntry: device ids unavailable");
    }
}
