/*
 * Models the gift-video coin check: the status fields come from ABBaseResult, and the nested
 * CBean, held in c, adds one boolean and two string markers.
 */
package com.bt17.gamebox.domain;

/**
 * 礼包视频金币状态 (GoldCoin/checkGiftVideoGoldCoin).
 */
public class CheckGiftGoldCoinResult extends ABBaseResult {

    /**
     * Null until set, so getC() must be checked before any flag is read.
     */
    private CBean c;

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public static class CBean {

        /**
         * A primitive boolean, so a reply without this value reads false.
         */
        private boolean passVideo;
        private String isgetedVideo;
        private String ok;

        public boolean isPassVideo() {
            return passVideo;
        }

        public void setPassVideo(boolean passVideo) {
            this.passVideo = passVideo;
        }

        public String getIsgetedVideo() {
            return isgetedVideo;
        }

        public void setIsgetedVideo(String isgetedVideo) {
            this.isgetedVideo = isgetedVideo;
        }

        public String getOk() {
            return ok;
        }

        public void setOk(String ok) {
            this.ok = ok;
        }
    }
}
