package com.bt17.gamebox.domain;

/**
 * One trial-play task (Task/trialInfo): what to do (content), the game to play (gid), the reward and
 * the user's state; finished as in TaskTryResult ("-2" ended, "-1" not taken, "0" taken,
 * "1" reward ready, "2" done, "-9" full).
 */
public class TaskDetailResult extends ABCBaseResult<TaskDetailResult.CBean> {

    /** A trial task as the list shows it, with what to do and the game to play. */
    public static class CBean extends TaskTryResult.CBean.AaBean {
        private String content;
        private String gid;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }
    }
}
