// Stand-in for the maker library's request callback: told when a background request starts,
// succeeds or fails.
package plobalapps.android.baselib.callback;

public interface ResponseCallback {
    void onStart();

    void onSuccess(Object result);

    void onFailure(Object error);
}
