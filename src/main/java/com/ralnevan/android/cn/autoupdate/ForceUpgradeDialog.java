/*
 * Shows a modal upgrade prompt on the current activity and drives its buttons from the download
 * state held in ForceUpgradeModel. getInstance builds the dialog against the foreground activity
 * from ActivityStorage and recreates it, with a fresh model, when that activity changes. A
 * positive click first runs the model's listener, which may move the status, then shows or hides
 * the buttons and refreshes the message for the resulting state. OnCompleteDownloading is the
 * entry point when a download finishes. The back key is swallowed, so only the buttons can close
 * the dialog.
 */
package com.ralnevan.android.cn.autoupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.ralnevan.android.ActivityStorage;
import com.ralnevan.android.cn.RalnevanResource;

public class ForceUpgradeDialog extends AlertDialog{
    /**
     * Recreated together with the dialog in getInstance, so a new dialog starts with no positive
     * listener until the caller sets one through getModel.
     */
    private static ForceUpgradeModel model;
    
    private static ForceUpgradeDialog updateDialog = null;
    
    /**
     * Activity the current dialog was built on; getInstance compares it with the foreground
     * activity to decide whether to rebuild.
     */
    private static Context mActivity = null;
    
    public static ForceUpgradeDialog getInstance() {
        // A dialog is bound to the context it was created with, so a new one is built whenever the
        // foreground activity differs from the captured one.
        if(updateDialog == null || mActivity != ActivityStorage.getInstance().getCurrent()) {
            model =  new ForceUpgradeModel();
            updateDialog = new ForceUpgradeDialog();
        }
        return updateDialog;
    }
    
    private ForceUpgradeDialog() {
        super(ActivityStorage.getInstance().getCurrent());
        mActivity = ActivityStorage.getInstance().getCurrent();
        setCanceledOnTouchOutside(false);//not cancelled when touching outside
        setTitle(RalnevanResource.getInstance().getString("mbga_SDKHelper_title"));
        // Both listeners are empty: the positive button's behaviour is replaced in
        // setClickListener, and the negative button just gets AlertDialog's default dismissal.
        setButton(RalnevanResource.getInstance().getString("mbga_CNPlatform_Dialog_yes"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        setButton2(RalnevanResource.getInstance().getString("mbga_CNPlatform_Dialog_cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In forced mode the cancel button is hidden, so the user cannot decline the upgrade.
        if(ForceUpgradeModel.isForced) {
            setTitle(RalnevanResource.getInstance().getString("mbga_SDKHelper_title"));
            if(getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
            }
        }
        // Called here because AlertDialog buttons only exist once the dialog has been created;
        // getButton returns null before that.
        setClickListener();
    }

    public void setClickListener() {
        // Replacing the button's View listener takes over the click handling that AlertDialog
        // installed for the positive button.
        getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the status is read, so any status it sets decides the
                // layout; e.g. if it starts a download and sets DOWNLOADING, both buttons are
                // hidden and the downloading text is shown.
                model.getPositiveListener().onClick();
                if(ForceUpgradeModel.getStatus() == ForceUpgradeModel.DownloadStatus.COMPLETED) {//download completed, button = install
                    if(getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                        getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
                    }
                    if(getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                        getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                    }
                } else if(ForceUpgradeModel.getStatus() == ForceUpgradeModel.DownloadStatus.DOWNLOADING) {
                    if(getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                        getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
                    }
                    if(getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                        getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
                    }
                } else if(ForceUpgradeModel.getStatus() == ForceUpgradeModel.DownloadStatus.NOT_STARTED) {
                    if(getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                        getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(ForceUpgradeModel.isForced ? View.GONE : View.VISIBLE);
                    }
                    if(getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                        getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                    }
                }
                setMessage(model.getMessage());
            }
        });
    }

    public ForceUpgradeModel getModel() {
        return model;
    }
    
    public void OnCompleteDownloading() {
        //when download completed, show install button
        ForceUpgradeModel.setStatus(ForceUpgradeModel.DownloadStatus.COMPLETED);
        // The positive button was hidden while downloading; it is shown again to act as the
        // install button.
        getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
        setMessage(model.getMessage());
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back-key press is consumed; key-up and every other key go to the default
        // handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
