/*
 * Builds and shows AlertDialogs on one AlertDialog.Builder created per instance. The constructor
 * chosen fixes the buttons and the listener they call: Rate Us/Exit, or OK with an optional
 * Cancel, for DialogClickListener, and OK/Cancel plus option selection for
 * OptionDialogClickListener. Each show method adds its title, message, view or items to that
 * shared builder, creates a dialog, stores it in alertDialog and shows it, so settings from an
 * earlier call on the same instance carry into the next one. Button handlers dismiss alertDialog
 * themselves only when no listener was supplied.
 */
package com.torlador.amazingsciencefacts.uniquefacts.helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.torlador.amazingsciencefacts.uniquefacts.listners.DialogClickListener;
import com.torlador.amazingsciencefacts.uniquefacts.listners.OptionDialogClickListener;

public class AppExceptionHandle {

    /**
     * The only code getErrorMessage handles; any other code maps to an empty message.
     */
    private final int Error_1 = 1;
    private AlertDialog.Builder builder;
    /**
     * Holds the most recently created dialog; button handlers dismiss it when no listener was
     * given, so one of the show methods must have run before a button is pressed.
     */
    private Dialog alertDialog;
    private Context context;

    private DialogClickListener clickListener = null;
    private OptionDialogClickListener optionClickListener = null;

    public AppExceptionHandle(Context context, final DialogClickListener clickListener) {
        this.context = context;
        builder = new AlertDialog.Builder(this.context);
        this.clickListener = clickListener;
        // With a listener the button only reports the click; AlertDialog buttons close the dialog
        // after the click anyway, so that branch needs no dismiss.
        builder.setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    clickListener.rateUsClick();
                } else
                    alertDialog.dismiss();
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (clickListener != null) {
                    clickListener.cancelClick();
                } else
                    alertDialog.dismiss();
            }
        });
    }
    public AppExceptionHandle(Context context, final DialogClickListener clickListener, boolean showNegativeBtn) {
        this.context = context;
        builder = new AlertDialog.Builder(this.context);
        this.clickListener = clickListener;
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    clickListener.okClick();
                } else
                    alertDialog.dismiss();
            }
        });
        // When false the dialog has only the OK button.
        if(showNegativeBtn) {
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (clickListener != null) {
                        clickListener.cancelClick();
                    } else
                        alertDialog.dismiss();
                }
            });
        }
    }


    public AppExceptionHandle(Context context, final OptionDialogClickListener clickListener) {
        this.context = context;
        builder = new AlertDialog.Builder(this.context);
        // Stored in optionClickListener, not clickListener, so the DialogClickListener paths stay
        // null for this instance.
        this.optionClickListener = clickListener;
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (optionClickListener != null) {
                    optionClickListener.okClick();
                } else
                    alertDialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
               if (optionClickListener != null) {
                    optionClickListener.cancelClick();
                } else
                    alertDialog.dismiss();
            }
        });
    }

    public void showAlarmOptionDialog(boolean notifToggle) {

        builder.setTitle(Constants.notifDialogTitle);
        String[] options = {"ON", "OFF"};
        // Index 0 is ON and 1 is OFF; for example notifToggle true pre-selects ON. The listener
        // gets the tapped index, and tapping an item does not close the dialog; OK or Cancel does.
        int selectedVal = (notifToggle) ? 0 : 1;
        // Back press and outside taps cannot close the dialog, so the user must use a button.
        builder.setCancelable(false);
        builder.setSingleChoiceItems(options, selectedVal, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (optionClickListener != null) {
                    optionClickListener.optionSelect(which);
                }
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Builds the same ON/OFF dialog as showAlarmOptionDialog.
     */
    public void showOptionDialog(boolean notifToggle) {

        builder.setTitle(Constants.notifDialogTitle);
        String[] options = {"ON", "OFF"};
        int selectedVal = (notifToggle) ? 0 : 1;
        builder.setCancelable(false);
        builder.setSingleChoiceItems(options, selectedVal, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (optionClickListener != null) {
                    optionClickListener.optionSelect(which);
                }
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showDisclaimerMessage(View view, String title) {
        builder.setTitle(title);
        builder.setView(view);
        // Replaces whatever positive button the constructor set with a plain OK that only closes
        // the dialog, since a null listener just dismisses.
        builder.setPositiveButton("OK", null);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showMessage(String message) {
        // Only the message is set; any title left on the builder by an earlier call is reused.
        builder.setMessage(message);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showErrorMessage(int errorCode) {

        // For example code 1 gives the videos-list text; other codes give an empty message, so the
        // dialog shows only the Alert title.
        String errorMessage = getErrorMessage(errorCode);
        builder.setTitle("Alert");
        builder.setMessage(errorMessage);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showEmptyDataDialog(String listType) {

        builder.setTitle("No Data found!");
        builder.setMessage(listType);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showAlertDialog(String title, String message) {

        builder.setTitle(title);
        builder.setMessage(message);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public String getErrorMessage(int error) {
        String errorMessage = "";
        switch (error) {
            case Error_1:
                errorMessage = "Error getting videos list, please try again.";
                break;
            default:
                errorMessage = "";
                break;
        }
        return errorMessage;
    }

}
