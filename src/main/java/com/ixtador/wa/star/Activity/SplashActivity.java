/*
 * Launch screen that holds back MainActivity until both external-storage permissions are granted.
 * On Android 6.0 and later, a missing permission brings up a non-cancelable dialog whose allow
 * button and close image are handled by PermissionDialogListener and ExitDialogListener.
 * Otherwise, a SplashToMainTask is posted on a Handler after a short delay.
 * onRequestPermissionsResult moves on to MainActivity once both permissions are held. Handler,
 * task and dialog are kept in fields so that onDestroy can cancel the pending task and close the
 * dialog. onStop finishes the activity, so a stopped splash is not returned to.
 */
package com.ixtador.wa.star.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixtador.wa.star.MainActivity;
import com.ixtador.wa.star.MyApplication;
import com.ixtador.wa.star.R;

import app.helpers.splash.PermissionDialogListener;
import app.helpers.splash.ExitDialogListener;
import app.helpers.splash.SplashToMainTask;
import app.helpers.NetworkHelper;

public class SplashActivity extends Activity {
    /**
     * Set only when the delayed hand-off is scheduled. It stays null on the permission-dialog
     * path, hence the null check in onDestroy.
     */
    public Handler handler;
    public Runnable delayedTask;
    public NetworkHelper networkHelper;
    public Dialog permissionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);



        // Crash report collection is switched on each time this screen is created.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);



            // Lets the splash layout extend past the normal window limits.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            networkHelper = new NetworkHelper(this);
            // Starts the interstitial load through MyApplication. Nothing on this screen waits for
            // it to finish.
            MyApplication.loadInterstitialAd();

            //_______________Api 23 Permissions Checking_______________

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {



                    // One missing permission is enough to show the dialog. Both must be granted to
                    // go straight to the delayed hand-off.
                    if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) || (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {


                        permissionDialog = new Dialog(SplashActivity.this);
                        permissionDialog.setContentView(R.layout.prmison_dailog);
                        // Back presses and outside taps do not dismiss it. Its allow button and
                        // close image are the ways out.
                        permissionDialog.setCancelable(false);

                        permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        LottieAnimationView anim = permissionDialog.findViewById(R.id.anm_logo);

                        // The dialog layout's animation is hidden, and its title and message are
                        // filled in for the storage request.
                        anim.setVisibility(View.GONE);
                        TextView titleView = permissionDialog.findViewById(R.id.tital);
                        TextView msg = permissionDialog.findViewById(R.id.mesage);

                        titleView.setText("Storage Permissions");
                        msg.setText("Wa Star needs Storage related Permission to work Properly. For Example: Saving Statuses");

                        Button allowButton = permissionDialog.findViewById(R.id.allow);
                        allowButton.setOnClickListener(new PermissionDialogListener(SplashActivity.this, permissionDialog));

                        ImageView cancel = permissionDialog.findViewById(R.id.cancel);


                        cancel.setOnClickListener(new ExitDialogListener(SplashActivity.this, permissionDialog));

                        permissionDialog.show();

                    }
                    else {



                        // The delay depends on connectivity: 500 ms when offline, 1000 ms when
                        // online.
                        if(!networkHelper.isNetworkConnected())
                        {

                            handler = new Handler();
                            delayedTask = new SplashToMainTask(SplashActivity.this);
                            handler.postDelayed(delayedTask, 500);


                        }
                        else
                        {


                            handler = new Handler();
                            delayedTask = new SplashToMainTask(SplashActivity.this);
                            handler.postDelayed(delayedTask, 1000);

                        }

                    }


            } else {
                //_______________pre Api 23 no need to get permissions


                handler = new Handler();
                delayedTask = new SplashToMainTask(SplashActivity.this);
                handler.postDelayed(delayedTask, 1000);

            }

        getSharedPreferences("filename", MODE_PRIVATE);


    }
    @Override
    public void onDestroy() {
        super.onDestroy();


        if (handler != null) {
            // Removing the pending task keeps SplashToMainTask from running after the activity is
            // gone. The null-token call then clears anything else queued on this Handler.
            handler.removeCallbacks(delayedTask);
            handler.removeCallbacksAndMessages(null);
        }
        // onStop finishes the splash even while the storage dialog shows; its window goes with it.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }


    }


    @TargetApi (Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is acted on. Other codes get just the default handling.
        if (requestCode == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) || (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {

                    // If either permission is still denied, the method returns and the splash
                    // stays as it is.
                    return;

                }
            } else {
                finish();
            }

            // Both granted: open MainActivity and finish, so back does not lead here.
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing on every stop closes the splash whenever it leaves the screen. onDestroy then
        // cancels any pending hand-off.
        finish();
    }
}
