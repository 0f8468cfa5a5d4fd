// Stand-in for material-dialogs' com.afollestad.materialdialogs.AlertDialogWrapper: its Builder
// over the platform AlertDialog.Builder; the positive and negative colours are given to the
// shown dialog's buttons.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

public class AlertDialogWrapper {

    public static class Builder {
        private final Context mContext;
        private final AlertDialog.Builder mBuilder;
        private int mPositiveColorRes;
        private int mNegativeColorRes;

        public Builder(Context context) {
            mContext = context;
            mBuilder = new AlertDialog.Builder(context);
        }

        public Builder setView(View view) {
            mBuilder.setView(view);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mBuilder.setTitle(title);
            return this;
        }

        public Builder setIcon(int iconRes) {
            mBuilder.setIcon(iconRes);
            return this;
        }

        public Builder positiveColorRes(int colorRes) {
            mPositiveColorRes = colorRes;
            return this;
        }

        public Builder negativeColorRes(int colorRes) {
            mNegativeColorRes = colorRes;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mBuilder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mBuilder.setNegativeButton(text, listener);
            return this;
        }

        /** Shows the dialog; its buttons exist once shown, so the colours are set then. */
        public Dialog show() {
            // The real wrapper shows a material-dialogs dialog; this one shows the platform
            // AlertDialog.
            AlertDialog dialog = mBuilder.show();
            color(dialog.getButton(DialogInterface.BUTTON_POSITIVE), mPositiveColorRes);
            color(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), mNegativeColorRes);
            return dialog;
        }

        private void color(Button button, int colorRes) {
            if (button != null && colorRes != 0) {
                button.setTextColor(ContextCompat.getColor(mContext, colorRes));
            }
        }
    }
}
