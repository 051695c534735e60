// Stand-in for the appcompat AlertDialog: a framework AlertDialog, with its builder.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Extends the framework AlertDialog, whereas the support AlertDialog derives from AppCompatDialog.
 */
public class AlertDialog extends android.app.AlertDialog {

    AlertDialog(Context context) {
        super(context);
    }

    /** Sets up one dialog as the calls come and hands it out from create(). */
    public static class Builder {
        /**
         * The dialog is built in the constructor and changed by each setter, unlike the support
         * Builder, which saves the settings and builds only in create().
         */
        private final AlertDialog dialog;

        public Builder(Context context) {
            dialog = new AlertDialog(context);
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(dialog.getContext().getText(messageId));
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            dialog.setOnKeyListener(listener);
            return this;
        }

        /**
         * Returns the same instance on every call, and later setter calls still change it; the
         * support Builder makes a new dialog on each create().
         */
        public AlertDialog create() {
            return dialog;
        }
    }
}
