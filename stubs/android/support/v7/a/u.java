// Stand-in for the appcompat AppCompatActivity: a framework Activity using the framework toolbar and fragment manager.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.ah;
import android.support.v7.widget.Toolbar;

public class u extends Activity {
    /** setSupportActionBar */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportFragmentManager */
    public ah f() {
        return new ah(getFragmentManager());
    }
}
