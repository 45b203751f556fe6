/*
 * Runnable that requests an in-app review flow through the Play review library and passes the
 * outcome to ReviewFlowListener on the main thread, using the application context held by
 * RateManager.
 */
package app.helpers;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

public class ReviewPromptTask implements Runnable {
    public final RateManager rateManager;

    public final Activity activity;

    public ReviewPromptTask(RateManager rateManager, Activity activity) {
        this.rateManager = rateManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Requests the review flow and handles the result on the main thread
        FakeReviewManager reviewManager = new FakeReviewManager(this.rateManager.context);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        // The listener gets the same manager that issued the request, plus the rate manager and
        // the activity.
        request.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new ReviewFlowListener(this.rateManager, this.activity, reviewManager));
    }
}
