/*
 * Stand-in for the AWS SDK's TransferState (com.amazonaws.mobileconnectors.s3.transferutility,
 * aws-android-sdk-s3, which the registry does not serve), written for the Evnelio app: the states
 * the stand-in TransferUtility goes through, under the SDK's names.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    WAITING,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
