/*
 * Two-level Gson mapping: the outer class adds response_data to the SimpleResponse fields, and the
 * nested ResponseData reads the review_themes list.
 */
package com.evnelio.model.reviews;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evnelio.model.SimpleResponse;

import java.util.List;

/**
 * Gson envelope of the review themes call; the themes are "response_data.review_themes".
 */
public class ReviewThemeResponse extends SimpleResponse {

    @SerializedName("response_data")
    @Expose
    private ResponseData responseData;

    public ResponseData getResponseData() {
        return responseData;
    }

    public static class ResponseData {

        /**
         * Null rather than empty when the key is absent, so callers must check it before
         * iterating.
         */
        @SerializedName("review_themes")
        @Expose
        private List<ReviewTheme> reviewThemes = null;

        public List<ReviewTheme> getReviewThemes() {
            return reviewThemes;
        }
    }
}
