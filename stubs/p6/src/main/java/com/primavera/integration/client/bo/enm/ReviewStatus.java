// Stand-in for the P6 Integration API, written from this project's calls.
package com.primavera.integration.client.bo.enm;

public final class ReviewStatus extends EnumType {
    public static final ReviewStatus OK = new ReviewStatus(0, "RV_OK", "OK");
    public static final ReviewStatus FOR_REVIEW = new ReviewStatus(1, "RV_ForReview", "For Review");
    public static final ReviewStatus REJECTED = new ReviewStatus(2, "RV_Rejected", "Rejected");

    private static final ReviewStatus[] ALL = { OK, FOR_REVIEW, REJECTED };

    private ReviewStatus(int a, String value, String description) {
        super(a, value, description);
    }

    public static ReviewStatus getReviewStatus(String s) {
        return find(ALL, s);
    }
}
