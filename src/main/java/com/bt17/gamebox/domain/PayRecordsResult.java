/*
 * Fills itself from a recharge-record reply by letting Gson build a separate instance from the
 * JSON text and keeping only that instance's data. Rows under data.lists are six strings each: id,
 * lastid, time, money, other and state.
 */
package com.bt17.gamebox.domain;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

import java.util.List;

/**
 * One page of recharge records (Pay/ptbRecord, Pay/gameRecord): data.lists, each row with its id
 * and lastid, the id of the very last record.
 */
public class PayRecordsResult {

    private DataBean data;

    /** Fills this result from the reply; a reply of another shape leaves data null. */
    public void parseJson(JSONObject json) {
        // A null reply returns at once, keeping any earlier data.
        if (json == null) {
            return;
        }
        try {
            // Gson maps keys by field name onto a new instance: {"data":{"lists":[...]}} yields
            // parsed.data with its rows, while a reply with no data key yields null.
            PayRecordsResult parsed = new Gson().fromJson(json.toString(), PayRecordsResult.class);
            if (parsed != null) {
                // Replaces any earlier data, with null too.
                data = parsed.data;
            }
        } catch (JsonSyntaxException e) {
            // A shape mismatch, such as data sent as a string, is only printed; data keeps its
            // earlier value.
            e.printStackTrace();
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        public static class ListsBean {
            private String id;
            private String lastid;
            private String time;
            private String money;
            private String other;
            /**
             * state is text; its values are not checked here.
             */
            private String state;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLastid() {
                return lastid;
            }

            public void setLastid(String lastid) {
                this.lastid = lastid;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getOther() {
                return other;
            }

            public void setOther(String other) {
                this.other = other;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }
        }
    }
}
