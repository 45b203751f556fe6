// Stand-in for Play Core com.google.android.play.core.review.testing.FakeReviewManager: the review
// flow is requested and completes at once, with no UI.
package com.google.android.play.core.review.testing;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.Task;

public class FakeReviewManager {
    public FakeReviewManager(Context context) {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(null);
    }
}
