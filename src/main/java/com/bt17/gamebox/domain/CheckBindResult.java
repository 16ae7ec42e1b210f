/*
 * Carries the phone binding reply by passing the nested CBean as the ABCBaseResult type argument,
 * so the payload is one object holding state, phoneNumber and check.
 */
package com.bt17.gamebox.domain;

/**
 * Phone binding state of the user (user/phoneBangState): state 0 = no phone bound, phoneNumber, check 1 = real-name verified.
 */
public class CheckBindResult extends ABCBaseResult<CheckBindResult.CBean> {

    public static class CBean {
        /**
         * An int left unset reads 0, which is the "no phone bound" value, so a reply that omits
         * state looks unbound.
         */
        private int state;
        private String phoneNumber;
        /**
         * Also defaults to 0, so only an explicit 1 counts as verified.
         */
        private int check;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public int getCheck() {
            return check;
        }

        public void setCheck(int check) {
            this.check = check;
        }
    }
}
