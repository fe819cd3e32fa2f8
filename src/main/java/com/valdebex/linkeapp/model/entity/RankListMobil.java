/*
 * Ranking reply: a status code, a message, the current user's own figures in MyData and the ranked
 * rows as RankListItem entries, all read-only. Counts and ranks are held as strings, so callers
 * must parse them before doing arithmetic or sorting by number.
 */
package com.valdebex.linkeapp.model.entity;

import java.util.List;

/**
 * 领客金榜：success 为 1 时 data 有效；myData 为当前用户的成交数与名次
 */
public class RankListMobil {
    private int success;
    private String msg;
    private MyData myData;
    private List<RankListItem> data;

    /**
     * Returns the int status code as it is, not a boolean; callers compare it, for example with 1.
     */
    public int isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public MyData getMyData() {
        return myData;
    }

    public List<RankListItem> getData() {
        return data;
    }

    public static class MyData {
        private String count;
        private String rank;

        public String getCount() {
            return count;
        }

        public String getRank() {
            return rank;
        }
    }

    public static class RankListItem {
        private String kind;
        private String realName;
        private String property_name;
        private String count;

        public String getKind() {
            return kind;
        }

        public String getRealName() {
            return realName;
        }

        public String getProperty_name() {
            return property_name;
        }

        public String getCount() {
            return count;
        }
    }
}
