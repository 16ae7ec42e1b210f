/*
 * The payload is one CBean holding the count of people, a list of lists of AaBean tasks and the
 * page counters. AaBean is also the base that TaskDetailResult.CBean and
 * TaskRecordResult.CBean.LogInfoBean extend, so a field added here shows up in all three.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Trial-play tasks (Task/Trial): people done, aa[0] new tasks, aa[1] hot tasks (paged).
 * finished: "-2" ended, "-1" not taken, "0" taken, "1" reward ready, "2" done, "-9" full.
 */
public class TaskTryResult extends ABCBaseResult<TaskTryResult.CBean> {

    public static class CBean {
        private String people;
        /**
         * The outer index picks the group. Reading aa.get(1) assumes the outer list has at least
         * two entries, which nothing here checks.
         */
        private List<List<AaBean>> aa;
        /**
         * page and totalPage are ints that default to 0, while TaskRecordResult sends its
         * totalPage as text.
         */
        private int page;
        private int totalPage;

        public String getPeople() {
            return people;
        }

        public void setPeople(String people) {
            this.people = people;
        }

        public List<List<AaBean>> getAa() {
            return aa;
        }

        public void setAa(List<List<AaBean>> aa) {
            this.aa = aa;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public static class AaBean {
            private String tid;
            private String title;
            private String pic;
            private String score;
            /**
             * Code kept as text, with no helper here, unlike TaskResult.TaskInfoBean. Compare it
             * with equals against the values in the class comment.
             */
            private String finished;
            private String timeString;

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
        }
    }
}
