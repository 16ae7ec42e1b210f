/*
 * The payload is one CBean whose version codes are all strings, so comparing them with the
 * installed build needs a numeric parse first. As text, "9" sorts after "10", which would invert
 * the check.
 */
package com.bt17.gamebox.domain;

/**
 * Latest app version (Update/versionCode): versioncode / maxversioncode the newest build,
 * minversioncode the oldest build still allowed, download_url, version name and text (what is new).
 */
public class UpdateResult extends ABCBaseResult<UpdateResult.CBean> {

    /**
     * Nothing here relates versioncode to maxversioncode or checks minversioncode against them.
     * Each is stored exactly as set, and any may be null.
     */
    public static class CBean {
        private String versioncode;
        private String maxversioncode;
        private String minversioncode;
        /**
         * Null when never set, so check it before starting a download.
         */
        private String download_url;
        private String version;
        private String text;

        public String getVersioncode() {
            return versioncode;
        }

        public void setVersioncode(String versioncode) {
            this.versioncode = versioncode;
        }

        public String getMaxversioncode() {
            return maxversioncode;
        }

        public void setMaxversioncode(String maxversioncode) {
            this.maxversioncode = maxversioncode;
        }

        public String getMinversioncode() {
            return minversioncode;
        }

        public void setMinversioncode(String minversioncode) {
            this.minversioncode = minversioncode;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
