// Stand-in for the support ContextCompat: permission check and drawables from the framework Context.
package android.support.v4.b;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class c {
    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /** getDrawable */
    public static Drawable a(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
