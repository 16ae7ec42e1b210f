/*
 * Holds a map from string keys to lists of GameBaseBean, which is read and replaced whole through
 * its getter and setter.
 */
package com.bt17.gamebox.domain;

import java.util.List;
import java.util.Map;

public class BeanLaunch {
	Map<String, List<GameBaseBean>> lists;

	public Map<String, List<GameBaseBean>> getLists() {
		return lists;
	}

	public void setLists(Map<String, List<GameBaseBean>> lists) {
		this.lists = lists;
	}

}
