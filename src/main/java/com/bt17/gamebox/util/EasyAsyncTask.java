/*
 * AsyncTask base with no parameter or progress types: subclasses compute a T in the background in
 * doInBackground and receive it on the main thread in onPostExecute.
 */
package com.bt17.gamebox.util;

import android.content.Context;
import android.os.AsyncTask;

public abstract class EasyAsyncTask<T> extends AsyncTask<Void,Void, T>{
    Context context;
    public EasyAsyncTask(Context context){
        this.context = context;
    }

    @Override
    protected abstract T doInBackground(Void... params);
    @Override
    protected abstract void onPostExecute(T result);
}
