/*
 * Process-wide static fields with no synchronisation; every screen reads and writes the same
 * values until the process ends.
 */
package com.cashkilatindustri.sakudanarupiah;

import com.alibaba.sdk.android.oss.OSS;

/** The signed-in user's session; userId comes from sign-in, loanType and loanPeriod from the money rate. */
public class UserSession {
    public static OSS ossClient;
    public static int userId;
    public static int loanType;
    public static int loanPeriod;
}
