/*
 * Builds a loading dialog from the dialog_progress layout, puts the message into its tip text, and
 * makes the dialog_view container the dialog's content at full width and height.
 */
package com.garrovia.pailide.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovia.pailide.R;

public class ProgressDialog {
    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_progress, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        tipTextView.setText(msg);

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        // Only the dialog_view container becomes the content, not the whole inflated tree, with
        // MATCH_PARENT in both directions.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // The dialog is returned unshown; callers show it and dismiss it themselves.
        return loadingDialog;

    }
}
