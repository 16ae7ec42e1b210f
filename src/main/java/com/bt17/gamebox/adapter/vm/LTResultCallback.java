/*
 * Redeclares both ResultCallback methods as abstract, so every subclass, anonymous ones included,
 * must implement onResponse and onError.
 */
package com.bt17.gamebox.adapter.vm;

import com.bt17.gamebox.network.OkHttpClientManager;

import java.text.ParseException;

import okhttp3.Request;

public abstract class LTResultCallback<T> extends OkHttpClientManager.ResultCallback<T> {

    @Override
    public abstract void onResponse(T response) throws ParseException;

    @Override
    public abstract void onError(Request request, Exception e);
}
