/*
 * Stand-in for the AWS SDK's TransferObserver (com.amazonaws.mobileconnectors.s3.transferutility,
 * aws-android-sdk-s3, which the registry does not serve), written for the Evnelio app from its
 * callers. The transfer reports on the main thread; what it reports before a listener is set is
 * kept and handed to the listener when it is set, so no state change is lost.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TransferObserver {

    /** One report to a listener. */
    interface Report {
        void deliver(TransferListener listener);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Report> pending = new ArrayList<>();
    private TransferListener listener;

    public void setTransferListener(final TransferListener transferListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener = transferListener;
                for (Report report : pending) {
                    report.deliver(listener);
                }
                pending.clear();
            }
        });
    }

    /** Delivers a report on the main thread, or keeps it until a listener is set. */
    void report(final Report report) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    pending.add(report);
                } else {
                    report.deliver(listener);
                }
            }
        });
    }
}
