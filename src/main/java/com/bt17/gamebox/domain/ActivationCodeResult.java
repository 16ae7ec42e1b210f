/*
 * Plain data holder that pairs an activation code string with an integer get_time. Its getters and
 * setters only read or assign the fields.
 */
package com.bt17.gamebox.domain;

public class ActivationCodeResult {
    private String activation_code;

    private int get_time;

    public String getActivation_code() {
        return activation_code;
    }

    public void setActivation_code(String activation_code) {
        this.activation_code = activation_code;
    }

    public int getGet_time() {
        return get_time;
    }

    public void setGet_time(int get_time) {
        this.get_time = get_time;
    }
}
