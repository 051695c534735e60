// Stand-in for the support library Fragment: a framework Fragment whose short-named members hand on to the framework ones.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    public Activity i() { return getActivity(); }

    public Resources j() { return getResources(); }

    public Context h() { return getContext(); }

    public Bundle g() { return getArguments(); }

    public void g(Bundle args) { setArguments(args); }

    public String a(int resId) { return getString(resId); }

    public boolean m() { return isAdded(); }

    public View p() { return getView(); }

    public void d(boolean hasMenu) { setHasOptionsMenu(hasMenu); }

    public void a(Intent intent) { startActivity(intent); }

    public void a(Intent intent, int requestCode) { startActivityForResult(intent, requestCode); }

    // Lifecycle hooks under their short names; the framework callbacks below call them.
    public void a(Bundle savedInstanceState) { }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }

    public void a(View view, Bundle savedInstanceState) { }

    public void d(Bundle savedInstanceState) { }

    public void e(Bundle outState) { }

    public void c() { }

    public void q() { }

    public void e() { }

    public void s() { }

    public void a(Menu menu, MenuInflater inflater) { }

    public boolean a(MenuItem item) { return false; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        e(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        c();
    }

    @Override
    public void onResume() {
        super.onResume();
        q();
    }

    @Override
    public void onStop() {
        super.onStop();
        e();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        s();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }
}
