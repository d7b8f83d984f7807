/*
 * The loan screen copies loanType and loanPeriod from this answer into UserSession.
 */
package com.cashkilatindustri.sakudanarupiah.model.bean.mine;

public class MoneyRateResponseBean {
    public int amount;
    public double rate;
    public int loanType;
    public int loanPeriod;
}
