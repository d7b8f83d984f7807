/*
 * Asks the backend for the rate of one loan amount.
 */
package com.cashkilatindustri.sakudanarupiah.model.bean.mine;

public class MoneyRateRequestBean {
    public int amount;

    public MoneyRateRequestBean(int amount) {
        this.amount = amount;
    }
}
