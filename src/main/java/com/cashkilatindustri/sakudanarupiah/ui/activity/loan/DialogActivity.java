/*
 * Runs the loan flow from one screen. On opening it asks for the money rate, and its buttons
 * submit a loan, page the loan list or open one loan's detail, all through LoanPresenter. Results
 * come back through the LoanContract.View callbacks, which write into the rate and result fields
 * or show a toast. The presenter is attached in onCreate before any request is made, and detached
 * in onDestroy, which cancels calls still running.
 */
package com.cashkilatindustri.sakudanarupiah.ui.activity.loan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cashkilatindustri.sakudanarupiah.UserSession;
import com.cashkilatindustri.sakudanarupiah.model.bean.loan.LoanListDetailResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.loan.LoanListResponseBean;
import com.cashkilatindustri.sakudanarupiah.model.bean.mine.MoneyRateResponseBean;
import com.cashkilatindustri.sakudanarupiah.ui.activity.mine.verifycenter.realnameatt.RealNameAttestaActivity;
import com.cashkilatindustri.sakudanarupiah.widget.LoadingDialog;
import com.alibaba.fastjson.JSON;
import com.uranus.cepatcair.R;

import java.util.List;

import app.presenter.LoanPresenter;
import contract.LoanContract;

/** The loan screen: money rate, loan submission, loan list and loan detail. */
public class DialogActivity extends Activity implements LoanContract.View {
    /**
     * Static, so it outlives the activity. submit raises it before the loading dialog appears, and
     * ScreensTest.submit waits for it to read false again.
     */
    public static boolean isDialogShowing;
    private final LoanPresenter presenter = new LoanPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        presenter.attachView(this, this);
        presenter.getMoneyRate(true);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    public void submit(View view) {
        String s1 = text(R.id.sign1), s2 = text(R.id.sign2), s3 = text(R.id.sign3);
        // Blanks become null only when all three signatures are blank. With sign1 "a" and the
        // other two empty, the presenter gets "a", "" and "".
        boolean unsigned = s1.isEmpty() && s2.isEmpty() && s3.isEmpty();
        isDialogShowing = true;
        LoadingDialog.show(this, getString(R.string.loading));
        presenter.submitLoan(text(R.id.photo), unsigned ? null : s1, unsigned ? null : s2, unsigned ? null : s3, text(R.id.audio));
    }

    public void loadList(View view) {
        // A page field that is empty or not a number is sent as page 0; the page size is fixed at
        // 10.
        presenter.getLoanList(number(R.id.page), 10);
    }

    public void loadDetail(View view) {
        presenter.getLoanListDetail(number(R.id.applyId));
    }

    public void verify(View view) {
        startActivity(new Intent(this, RealNameAttestaActivity.class));
    }

    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString().trim();
    }

    private int number(int id) {
        try {
            // Empty, non-numeric or out-of-int-range text, such as "abc" or "9999999999", yields
            // 0.
            return Integer.parseInt(text(id));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void show(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void showMoneyRate(MoneyRateResponseBean bean) {
        // The loan type and period are kept process-wide for later submissions. An amount of 1000
        // with a rate of 14.0 prints "Rate for 1000: 14.0".
        UserSession.loanType = bean.loanType;
        UserSession.loanPeriod = bean.loanPeriod;
        show(R.id.rate, "Rate for " + bean.amount + ": " + bean.rate);
    }

    @Override
    public void onSubmitSuccess() {
        show(R.id.result, "Loan submitted");
    }

    @Override
    public void showLoanList(List<LoanListResponseBean> list) {
        String lines = "";
        for (LoanListResponseBean loan : list) {
            // Writes one line per loan, for example "Loan 1, 14 days". An empty list clears the
            // result field.
            lines += "Loan " + loan.applyId + ", " + loan.loanPeriod + " days\n";
        }
        show(R.id.result, lines);
    }

    @Override
    public void showLoanListDetail(LoanListDetailResponseBean bean) {
        show(R.id.result, JSON.toJSONString(bean, true));
    }

    @Override
    public void setListState(int state) {
        // Only state 1 writes a message; any other value leaves the field as it was.
        if (state == 1) {
            show(R.id.result, "The loan list could not be loaded");
        }
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
