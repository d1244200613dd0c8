/*
 * Stand-in for the AWS SDK's TransferListener (com.amazonaws.mobileconnectors.s3.transferutility,
 * aws-android-sdk-s3, which the registry does not serve), written for the Evnelio app from its
 * callers. Called on the main thread.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

public interface TransferListener {

    void onStateChanged(int id, TransferState state);

    void onProgressChanged(int id, long bytesCurrent, long bytesTotal);

    void onError(int id, Exception ex);
}
