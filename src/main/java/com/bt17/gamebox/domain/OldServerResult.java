/*
 * Holds one page of server-opening entries: now_page and total_page for paging, and the server
 * list, named server rather than lists as in the other paged results. Each entry ties a game (gid,
 * gamename, pic) to one servername and its start_time, all strings, so a game with several servers
 * appears once per server.
 */
package com.bt17.gamebox.domain;

import java.util.List;

/**
 * 开服列表 (game/getserver): server 为开服项.
 */
public class OldServerResult {

    /**
     * Ints that default to 0 when the reply leaves them out.
     */
    private int now_page;
    private int total_page;
    /**
     * Null when absent, so check it before iterating.
     */
    private List<ServerBean> server;

    public int getNow_page() {
        return now_page;
    }

    public void setNow_page(int now_page) {
        this.now_page = now_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<ServerBean> getServer() {
        return server;
    }

    public void setServer(List<ServerBean> server) {
        this.server = server;
    }

    public static class ServerBean {

        private String id;
        private String gid;
        private String gamename;
        private String pic;
        private String servername;
        /**
         * start_time is text, not a parsed time, so sorting or comparing it depends on its format.
         */
        private String start_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getServername() {
            return servername;
        }

        public void setServername(String servername) {
            this.servername = servername;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }
    }
}
