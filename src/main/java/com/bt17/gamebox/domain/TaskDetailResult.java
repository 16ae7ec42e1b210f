package com.bt17.gamebox.domain;

/**
 * One trial-play task (Task/trialInfo): what to do (content), the game to play (gid), the reward and
 * the user's state; finished as in TaskTryResult ("-2" ended, "-1" not taken, "0" taken,
 * "1" reward ready, "2" done, "-9" full).
 */
public class TaskDetailResult extends ABCBaseResult<TaskDetailResult.CBean> {

    public static class CBean {
        private String tid;
        private String title;
        private String pic;
        private String score;
        private String finished;
        private String timeString;
        private String content;
        private String gid;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getFinished() {
            return finished;
        }

        public void setFinished(String finished) {
            this.finished = finished;
        }

        public String getTimeString() {
            return timeString;
        }

        public void setTimeString(String timeString) {
            this.timeString = timeString;
        }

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
