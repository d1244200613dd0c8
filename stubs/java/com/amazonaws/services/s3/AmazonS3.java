/*
 * Stand-in for the AWS SDK's AmazonS3 interface (com.amazonaws.services.s3, aws-android-sdk-s3,
 * which the registry does not serve), written for the Evnelio app from its callers.
 */
package com.amazonaws.services.s3;

import com.amazonaws.regions.Region;

public interface AmazonS3 {

    void setRegion(Region region);

    /** The address of one object: its bucket and key on the region's S3 endpoint. */
    String getResourceUrl(String bucketName, String key);
}
