// Stand-in for the appcompat AlertDialog.Builder under its short name: the same builder as android.support.v7.app.AlertDialog.Builder.
package android.support.v7.a;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class t extends AlertDialog.Builder {
    public t(Context context) {
        super(context);
    }
}
