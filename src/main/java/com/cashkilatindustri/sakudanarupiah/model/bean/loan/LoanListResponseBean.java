/*
 * One loan-list entry; showLoanList prints loanPeriod followed by "days".
 */
package com.cashkilatindustri.sakudanarupiah.model.bean.loan;

public class LoanListResponseBean {
    public int applyId;
    public int loanType;
    public int loanPeriod;
}
