/*
 * A search reply whose field c holds a GameBaseBean list; getC returns the stored reference.
 */
package com.bt17.gamebox.domain;

import java.util.List;

public class SearchResult extends ABBaseResult {

    private List<GameBaseBean> c;

    public List<GameBaseBean> getC() {
        return c;
    }

    public void setC(List<GameBaseBean> c) {
        this.c = c;
    }

}
