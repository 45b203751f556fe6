/*
 * Completion callback for a review-flow request. When the request succeeded, it passes the
 * returned ReviewInfo to the same manager that made the request, so the flow opens over the stored
 * activity. A failed request is only logged.
 */
package app.helpers;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * Once the review flow is ready, launches it over the activity.
 */
public class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final Activity activity;
    public final FakeReviewManager reviewManager;

    public ReviewFlowListener(RateManager rateManager, Activity activity, FakeReviewManager reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // getResult is read only after isSuccessful holds, because a failed task carries no
            // ReviewInfo to launch with.
            reviewManager.launchReviewFlow(activity, task.getResult());
        } else {
            Log.i("ReviewFlowListener", "review flow request failed");
        }
    }
}
