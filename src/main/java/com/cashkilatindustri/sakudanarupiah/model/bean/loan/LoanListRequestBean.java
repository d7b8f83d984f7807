/*
 * Paging for the loan list; the loan screen sends the page it reads from its field and always 10
 * per page.
 */
package com.cashkilatindustri.sakudanarupiah.model.bean.loan;

public class LoanListRequestBean {
    public int page;
    public int perPage;

    public LoanListRequestBean(int page, int perPage) {
        this.page = page;
        this.perPage = perPage;
    }
}
