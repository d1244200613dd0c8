package com.evnelio.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.evnelio.R;

/**
 * The app's dialogs. The static builders make plain alert dialogs: showWarningDialog and
 * showWarningDialogTitl return the dialog for the caller to show, and the single button ones with a
 * callback show it themselves. The instance methods show the custom two or one button dialog, whose
 * buttons are RippleViews; the caller's listener runs when the ripple of the first button completes
 * and the caller closes the dialog through dismissDialog.
 */
public class CustomDialogs {

    private Dialog dialog;

    /**
     * The button only closes the dialog. cancelable also lets Back and a tap outside close it.
     */
    public static Dialog showWarningDialog(Context context, String message, String buttonText, boolean cancelable) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();
    }

    public static Dialog showWarningDialogTitl(Context context, String title, String message, String buttonText, boolean cancelable) {
        Dialog warningDialog = showWarningDialog(context, message, buttonText, cancelable);
        warningDialog.setTitle(title);
        return warningDialog;
    }

    //************************* Single Button Dialog **************************

    /**
     * Shows the dialog at once. Its one button closes it and then runs listener; with cancelable
     * false only that button closes it.
     */
    public static void singleButtonDialogWithCalback(Context context, String message, boolean cancelable, String buttonText, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, listener)
                .show();
    }

    public static void singleButtonDialogTitlWithCalback(Context context, String title, String message, boolean cancelable, String buttonText, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, listener)
                .show();
    }

    /**
     * Two buttons: the first runs listener, the second only closes the dialog.
     */
    public void showCustomDialog(Context context, String title, String message, boolean cancelable, String positiveText, String negativeText, RippleView.OnRippleCompleteListener listener) {
        showButtonsDialog(context, title, message, cancelable, positiveText, negativeText, listener);
    }

    public void showOneBtnCustomDialog(Context context, String title, String message, boolean cancelable, String buttonText, RippleView.OnRippleCompleteListener listener) {
        showButtonsDialog(context, title, message, cancelable, buttonText, null, listener);
    }

    public void singleButtonDialogCustomDialog(Context context, String title, String message, boolean cancelable, String buttonText, RippleView.OnRippleCompleteListener listener) {
        showButtonsDialog(context, title, message, cancelable, buttonText, null, listener);
    }

    /**
     * Closes the dialog this object showed last. It may be called after the window is gone, so a
     * failure is only printed.
     */
    public void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null negativeText leaves the second button out.
     */
    private void showButtonsDialog(Context context, String title, String message, boolean cancelable, String positiveText, String negativeText, RippleView.OnRippleCompleteListener listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_buttons);
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.custom_dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.custom_dialog_message)).setText(message);
        ((TextView) dialog.findViewById(R.id.custom_dialog_positive_text)).setText(positiveText);
        RippleView positive = (RippleView) dialog.findViewById(R.id.custom_dialog_positive);
        positive.setOnRippleCompleteListener(listener);
        RippleView negative = (RippleView) dialog.findViewById(R.id.custom_dialog_negative);
        if (negativeText != null) {
            ((TextView) dialog.findViewById(R.id.custom_dialog_negative_text)).setText(negativeText);
            negative.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    dismissDialog();
                }
            });
        } else {
            negative.setVisibility(View.GONE);
        }
        dialog.show();
    }
}
