// Stand-in for the support library Fragment: a framework Fragment.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
