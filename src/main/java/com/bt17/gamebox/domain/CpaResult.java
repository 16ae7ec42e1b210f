/*
 * Carries a single is_cpa value, kept as text rather than a boolean.
 */
package com.bt17.gamebox.domain;

public class CpaResult {

	private String is_cpa;

	public String getIs_cpa() {
		return is_cpa;
	}

	public void setIs_cpa(String is_cpa) {
		this.is_cpa = is_cpa;
	}
}
