/*
 * Serialized as the body of the loan detail call, keyed by applyId.
 */
package com.cashkilatindustri.sakudanarupiah.model.bean.loan;

public class LoanListDetailRequestBean {
    public int applyId;

    public LoanListDetailRequestBean(int applyId) {
        this.applyId = applyId;
    }
}
