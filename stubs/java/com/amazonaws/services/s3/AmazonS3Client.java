/*
 * Stand-in for the AWS SDK's AmazonS3Client (com.amazonaws.services.s3, aws-android-sdk-s3, which
 * the registry does not serve), written for the Evnelio app from its callers. Objects are
 * addressed path-style on the region's S3 endpoint, and the address goes through
 * Constants.serverUrl, so with the evnelio.server setting the stand-in server's storage answers.
 * That storage takes plain requests, so the credentials provider is not asked for keys.
 */
package com.amazonaws.services.s3;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Region;
import com.evnelio.helper.Constants;

public class AmazonS3Client implements AmazonS3 {

    private String endpoint = "s3.amazonaws.com";

    public AmazonS3Client(AWSCredentialsProvider credentialsProvider) {
        super();
    }

    @Override
    public void setRegion(Region region) {
        endpoint = "us-east-1".equals(region.getName())
                ? "s3.amazonaws.com" : "s3." + region.getName() + ".amazonaws.com";
    }

    @Override
    public String getResourceUrl(String bucketName, String key) {
        return Constants.serverUrl("https://" + endpoint + "/" + bucketName + "/" + key);
    }
}
