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

        /** A trial task as Task/Trial lists it, with the time the user finished it. */
        public static class LogInfoBean extends TaskTryResult.CBean.AaBean {
            private String finish_time;

            public String getFinish_time() {
                return finish_time;
            }

            public void setFinish_time(String finish_time) {
                this.finish_time = finish_time;
            }
        }
    }
}
