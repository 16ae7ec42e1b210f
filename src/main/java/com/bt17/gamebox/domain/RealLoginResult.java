/*
 * Carries the logged-in account in the payload bean: names, avatar, sessionid, the qq and weixin
 * values, bt17id and three int flags. The strings stay null when a reply leaves them out, and the
 * int flags fall back to 0, so a missing flag reads the same as a sent 0. Nothing here checks or
 * combines fields.
 */
package com.bt17.gamebox.domain;

/**
 * Reply of every login call: a = status, b = message, c = the account.
 */
public class RealLoginResult extends ABCBaseResult<RealLoginResult.CBean> {

    public static class CBean {
        /**
         * id is a string, so it is never parsed as a number here.
         */
        private String username;
        private String id;
        private String nicename;
        private String avatar;
        /**
         * sessionid is kept as plain text and is null when the reply lacks it.
         */
        private String sessionid;
        private String qq;
        private String weixin;
        private String bt17id;
        /**
         * isNewRegister, setpasswd and onekeyreg are ints whose meaning is set by the reply; only
         * 0 is certain here, as the default when unset.
         */
        private int isNewRegister;
        private int setpasswd;
        private int onekeyreg;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNicename() {
            return nicename;
        }

        public void setNicename(String nicename) {
            this.nicename = nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSessionid() {
            return sessionid;
        }

        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getBt17id() {
            return bt17id;
        }

        public void setBt17id(String bt17id) {
            this.bt17id = bt17id;
        }

        public int getIsNewRegister() {
            return isNewRegister;
        }

        public void setIsNewRegister(int isNewRegister) {
            this.isNewRegister = isNewRegister;
        }

        public int getSetpasswd() {
            return setpasswd;
        }

        public void setSetpasswd(int setpasswd) {
            this.setpasswd = setpasswd;
        }

        public int getOnekeyreg() {
            return onekeyreg;
        }

        public void setOnekeyreg(int onekeyreg) {
            this.onekeyreg = onekeyreg;
        }
    }
}
