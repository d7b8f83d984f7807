/*
 * Extends a loan-list entry with the URLs of the loan's uploaded photo, signatures and audio.
 */
package com.cashkilatindustri.sakudanarupiah.model.bean.loan;

public class LoanListDetailResponseBean extends LoanListResponseBean {
    public String photoUrl;
    public String signUrl1;
    public String signUrl2;
    public String signUrl3;
    public String audioUrl;
}
