/*
 * Lists coin-earning tasks, one bean each; unlike the string fields, vip and st are ints, so they
 * hold the codes from the class comment as numbers and fall back to 0 when the reply leaves them
 * out.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * Tasks that earn mall coins (Shop/task): vip 0 normal, 1 VIP, -1 daily; st 0 log in first,
 * 1 claimed, 2 claim now, 3 still to do.
 */
public class MallTaskResult extends ABCBaseResult<List<MallTaskResult.CBean>> {

    public static class CBean {
        private String tid;
        private String name;
        private String image;
        private String price;
        private String content;
        private String task_label;
        /**
         * An unset vip is 0, which reads as a normal task, so a missing value cannot be told apart
         * from a real 0.
         */
        private int vip;
        /**
         * An unset st is 0, the log-in-first state, so a task missing st looks like one that needs
         * a login; values outside 0 to 3 are stored as received.
         */
        private int st;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTask_label() {
            return task_label;
        }

        public void setTask_label(String task_label) {
            this.task_label = task_label;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getSt() {
            return st;
        }

        public void setSt(int st) {
            this.st = st;
        }
    }
}
