package com.bt17.gamebox.domain;

/**
 * Today's mall sign-in state (Shop/signin_log): is_check "1" = signed in already.
 */
public class SignLogResult extends ABCBaseResult<SignLogResult.CBean> {

    public static class CBean {
        private String is_check;

        public String getIs_check() {
            return is_check;
        }

        public void setIs_check(String is_check) {
            this.is_check = is_check;
        }
    }
}
