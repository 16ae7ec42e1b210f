/*
 * Keeps one process-wide map from event name to listeners held through weak references, so
 * registering does not keep a listener alive. Callers register under a name, call fires each
 * listener still reachable with a MessageWrap, and clear empties the list for a name.
 */
package com.bt17.gamebox.lt.ext;

import com.bt17.gamebox.util.MessageWrap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class LTGlobalEven {
    private static LTGlobalEven instance=null;
    HashMap<String, ArrayList<WeakReference<LTGlobalEvenListener>>> calls = new HashMap<>();

    public static LTGlobalEven getInstance() {
        if (instance == null) {
            instance=new LTGlobalEven();
        }
        return instance;
    }

    private LTGlobalEven() {
    }

    public void register(String evenName, LTGlobalEvenListener evenListener) {

        ArrayList<WeakReference<LTGlobalEvenListener>> list = getList(evenName);
        list.add(new WeakReference<LTGlobalEvenListener>(evenListener));
    }

    /**
     * Creates and stores an empty list on first use, so register, call and clear never see null
     * for an unknown name.
     */
    private ArrayList<WeakReference<LTGlobalEvenListener>> getList(String evenName) {
        ArrayList<WeakReference<LTGlobalEvenListener>> list = calls.get(evenName);
        if (list == null) {
            list = new ArrayList<>();
            calls.put(evenName, list);
        }
        return list;
    }

    public void clear(String evenName) {
        getList(evenName).clear();
    }

    public void call(String evenName, MessageWrap data) {

        ArrayList<WeakReference<LTGlobalEvenListener>> list = getList(evenName);
        // Listeners whose referent was collected are skipped but stay in the list until clear runs
        // for that name.
        for (WeakReference<LTGlobalEvenListener> reference : list) {
            LTGlobalEvenListener lis = reference.get();
            if (lis != null) {
                lis.onLTGLEven(data);
            }
        }
    }


    public interface LTGlobalEvenListener {
        void onLTGLEven(MessageWrap data);
    }

     public class LTGlobalEvenNames {
        public static final String pay = "pay";
    }
}
