package com.evnelio.model.UserProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where uploads go: the Cognito identity pool, its region (an AWS Regions enum name such as
 * US_EAST_1) and the S3 bucket.
 */
public class AwsCognitoCredentials {

    @SerializedName("identity_pool_id")
    @Expose
    private String identityPoolId;
    @SerializedName("region")
    @Expose
    private String region;
    @SerializedName("bucket")
    @Expose
    private String bucket;

    public String getIdentityPoolId() {
        return identityPoolId;
    }

    public String getRegion() {
        return region;
    }

    public String getBucket() {
        return bucket;
    }

}
