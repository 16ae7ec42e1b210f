/*
 * Serializable wrapper around a list of H5GiftResult entries held in the field gift, read and
 * replaced whole.
 */
package com.bt17.gamebox.domain;

import java.io.Serializable;
import java.util.List;

public class H5GiftListResult implements Serializable{

	private List<H5GiftResult> gift;

	public List<H5GiftResult> getGift() {
		return gift;
	}

	public void setGift(List<H5GiftResult> gift) {
		this.gift = gift;
	}

}
