/*
 * Balance entry of a signed integer amount and a date, read-only through getters.
 */
package com.valdebex.linkeapp.model.entity;

/**
 * 余额明细；money 小于 0 为提现，否则为结佣
 */
public class BalanceDetailMoble {
    private int money;
    private String date;

    public int getMoney() {
        return money;
    }

    public String getDate() {
        return date;
    }
}
