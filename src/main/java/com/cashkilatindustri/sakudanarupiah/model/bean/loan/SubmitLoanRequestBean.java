/*
 * The body of a loan submission: the user, the loan type and period taken from the money rate, and
 * the URLs of the uploaded files.
 */
package com.cashkilatindustri.sakudanarupiah.model.bean.loan;

public class SubmitLoanRequestBean {
    public int userId;
    public String photoUrl;
    public int loanType;
    public int loanPeriod;
    /**
     * Each sign URL stays in its own slot, and a blank one stays blank rather than shifting the
     * others; ScreensTest checks this with signUrl2 left empty.
     */
    public String signUrl1;
    public String signUrl2;
    public String signUrl3;
    public String audioUrl;

    public SubmitLoanRequestBean(int userId, String photoUrl, int loanType, int loanPeriod,
                                 String signUrl1, String signUrl2, String signUrl3, String audioUrl) {
        this.userId = userId;
        this.photoUrl = photoUrl;
        this.loanType = loanType;
        this.loanPeriod = loanPeriod;
        this.signUrl1 = signUrl1;
        this.signUrl2 = signUrl2;
        this.signUrl3 = signUrl3;
        this.audioUrl = audioUrl;
    }
}
