package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Trial-play tasks the user took (Task/logInfo), paged; totalPage comes as text.
 */
public class TaskRecordResult extends ABCBaseResult<TaskRecordResult.CBean> {

    public static class CBean {
        private List<LogInfoBean> logInfo;
        private String totalPage;

        public List<LogInfoBean> getLogInfo() {
            return logInfo;
        }

        public void setLogInfo(List<LogInfoBean> logInfo) {
            this.logInfo = logInfo;
        }

        public String getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(String totalPage) {
            this.totalPage = totalPage;
        }

        public static class LogInfoBean {
            private String tid;
            private String title;
            private String pic;
            private String score;
            private String finished;
            private String finish_time;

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

            public String getFinish_time() {
                return finish_time;
            }

            public void setFinish_time(String finish_time) {
                this.finish_time = finish_time;
            }
        }
    }
}
