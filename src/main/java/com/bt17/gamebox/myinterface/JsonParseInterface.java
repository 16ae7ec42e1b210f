/*
 * Contract for objects that build JSON with a Context, parse it back, and report getShotName.
 */
package com.bt17.gamebox.myinterface;

import android.content.Context;

import org.json.JSONObject;

public interface JsonParseInterface {

    JSONObject buildJson(Context context);

    void parseJson(JSONObject json);

    String getShotName();
}
