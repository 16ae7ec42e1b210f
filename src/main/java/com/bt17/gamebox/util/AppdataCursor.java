/*
 * A minimal AbstractCursor backed by a fixed array of ten strings that serves both as the column
 * names and as the values getString returns. add only writes slot 0, so the other nine entries
 * stay null unless set another way, and the numeric getters always return 0.
 */
package com.bt17.gamebox.util;

import android.database.AbstractCursor;

public class AppdataCursor extends AbstractCursor {
    private String[] columnNames = null;
    AppdataCursor(){
        columnNames = new String[10];
    }
    public void add(String val){
        columnNames[0] = val;
    }

    @Override
    public int getCount() {
        // The count is the array length, 10, however many values were added.
        return columnNames.length;
    }

    @Override
    public String[] getColumnNames() {
        return columnNames;
    }

    @Override
    public String getString(int i) {
        return columnNames[i];
    }

    @Override
    public short getShort(int i) { return 0; }

    @Override
    public int getInt(int i) {
        return 0;
    }

    @Override
    public long getLong(int i) {
        return 0;
    }

    @Override
    public float getFloat(int i) {
        return 0;
    }

    @Override
    public double getDouble(int i) {
        return 0;
    }

    @Override
    public boolean isNull(int i) {
        // Indexes past the array also count as null, e.g. isNull(12) is true, while getString(12)
        // would throw.
        return columnNames.length <= i || columnNames[i] == null;
    }
}
