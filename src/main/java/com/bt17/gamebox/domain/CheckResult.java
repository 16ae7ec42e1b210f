package com.bt17.gamebox.domain;

/**
 * Real-name record of the user (user/is_check, user/idcheck): c = the name and ID number on file.
 */
public class CheckResult extends ABCBaseResult<CheckResult.CBean> {

    public static class CBean {
        private String realname;
        private String id_card;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }
    }
}
