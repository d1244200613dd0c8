/*
 * Stand-in for the AWS SDK's TransferUtility (com.amazonaws.mobileconnectors.s3.transferutility,
 * aws-android-sdk-s3, which the registry does not serve), written for the Evnelio app from its
 * callers. upload sends the file's bytes with one HTTP PUT to the object's address from the
 * AmazonS3 client (through Constants.serverUrl, so the stand-in server stores it) on a background
 * thread, and reports WAITING, IN_PROGRESS, progress, then COMPLETED, or FAILED and onError, to
 * the observer's listener on the main thread.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.s3.AmazonS3;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {

    private static final String TAG = "TransferUtility";
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final AmazonS3 s3;

    /**
     * The context is ignored here, whereas the SDK's TransferUtility uses it to keep transfer
     * records in a local database and run its transfer service.
     */
    public TransferUtility(AmazonS3 s3, Context context) {
        this.s3 = s3;
    }

    public TransferObserver upload(String bucket, String key, final File file) {
        // Ids come from an in-memory counter starting at 1, whereas the SDK's ids are rows of its
        // transfer database.
        final int id = NEXT_ID.getAndIncrement();
        final String address = s3.getResourceUrl(bucket, key);
        final TransferObserver observer = new TransferObserver();
        reportState(observer, id, TransferState.WAITING);
        new Thread("S3 upload " + id) {
            @Override
            public void run() {
                try {
                    put(observer, id, address, file);
                    reportState(observer, id, TransferState.COMPLETED);
                } catch (final Exception e) {
                    Log.e(TAG, "Upload to " + address + " failed", e);
                    reportState(observer, id, TransferState.FAILED);
                    observer.report(new TransferObserver.Report() {
                        @Override
                        public void deliver(TransferListener listener) {
                            listener.onError(id, e instanceof AmazonClientException
                                    ? e : new AmazonClientException(e.getMessage(), e));
                        }
                    });
                }
            }
        }.start();
        return observer;
    }

    private void put(TransferObserver observer, int id, String address, File file) throws Exception {
        final long total = file.length();
        // The whole file goes in one unsigned PUT, whereas the SDK signs each request with the
        // client's credentials and splits large files into multipart uploads.
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            connection.setRequestProperty("Content-Type", type != null ? type : "application/octet-stream");
            InputStream in = new FileInputStream(file);
            try {
                reportState(observer, id, TransferState.IN_PROGRESS);
                OutputStream out = connection.getOutputStream();
                byte[] buffer = new byte[64 * 1024];
                long sent = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    sent += n;
                    reportProgress(observer, id, sent, total);
                }
                out.close();
            } finally {
                in.close();
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new AmazonClientException("S3 answered " + status + " " + connection.getResponseMessage());
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void reportState(TransferObserver observer, final int id, final TransferState state) {
        observer.report(new TransferObserver.Report() {
            @Override
            public void deliver(TransferListener listener) {
                listener.onStateChanged(id, state);
            }
        });
    }

    private static void reportProgress(TransferObserver observer, final int id, final long current,
                                       final long total) {
        observer.report(new TransferObserver.Report() {
            @Override
            public void deliver(TransferListener listener) {
                listener.onProgressChanged(id, current, total);
            }
        });
    }
}
