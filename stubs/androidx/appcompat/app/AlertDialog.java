// Stands in for AndroidX AlertDialog: the framework AlertDialog, built from the Builder's AlertParams.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {
    public AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /** P */
        public final AlertController.AlertParams a;

        public Builder(Context context) {
            a = new AlertController.AlertParams(context);
        }

        public Builder setTitle(CharSequence title) {
            a.e = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(a.a.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            a.g = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(a.a.getText(messageId));
        }

        public Builder setIcon(int iconId) {
            a.c = iconId;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.l = text;
            a.m = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(a.a.getText(textId), listener);
        }

        /** setPositiveButton */
        public Builder f(CharSequence text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return d(a.a.getText(textId), listener);
        }

        /** setNegativeButton */
        public Builder d(CharSequence text, DialogInterface.OnClickListener listener) {
            a.mNegativeButtonText = text;
            a.mNegativeButtonListener = listener;
            return this;
        }

        public AlertDialog show() {
            AlertDialog dialog = new AlertDialog(a.a);
            dialog.setTitle(a.e);
            dialog.setMessage(a.g);
            if (a.c != 0) {
                dialog.setIcon(a.c);
            }
            if (a.l != null) {
                dialog.setButton(BUTTON_POSITIVE, a.l, a.m);
            }
            if (a.mNegativeButtonText != null) {
                dialog.setButton(BUTTON_NEGATIVE, a.mNegativeButtonText, a.mNegativeButtonListener);
            }
            dialog.show();
            return dialog;
        }

        /** show */
        public AlertDialog h() {
            return show();
        }
    }
}
