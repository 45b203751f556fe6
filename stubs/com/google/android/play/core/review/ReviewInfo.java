// Stand-in for Play Core com.google.android.play.core.review.ReviewInfo.
package com.google.android.play.core.review;

public class ReviewInfo {
    public ReviewInfo() {
    }
}
