/*
 * Sets up process-wide state once, before any activity runs: the shared preferences that SpUtils
 * reads, and the object storage client kept in UserSession.
 */
package com.cashkilatindustri.sakudanarupiah;

import android.app.Application;

import com.cashkilatindustri.sakudanarupiah.ui.base.AppConstants;
import com.cashkilatindustri.sakudanarupiah.utils.SpUtils;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // This must come before any SpUtils.get, which would otherwise find no preferences to
        // read.
        SpUtils.init(this);
        UserSession.ossClient = new OSSClient(this, AppConstants.OSS_ENDPOINT,
                new OSSPlainTextAKSKCredentialProvider("local", "local"));
    }
}
