package b.m.b;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * androidx.fragment.app.DialogFragment under its obfuscated name: each obfuscated member the code
 * uses maps onto the real one, and the real lifecycle callbacks call the obfuscated hooks. A hook's
 * own body is empty: the real callback has already called super.
 */
public class c_2 extends DialogFragment {
    /** The dialog, set when it is created. */
    public Dialog f0;
    /** Fragment.mCalled; the hooks that set it stand for a super call, which is made here. */
    public boolean E;

    public Context k() {
        return getContext();
    }

    public FragmentActivity g() {
        return getActivity();
    }

    public Resources v() {
        return getResources();
    }

    public void w0(boolean retain) {
        setRetainInstance(retain);
    }

    /** dismissInternal(allowStateLoss, fromOnDismiss): closes the dialog. */
    public void z0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    public void C0(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        f0 = super.onCreateDialog(savedInstanceState);
        return f0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        G(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        M(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return P(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Q();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        R();
    }

    @Override
    public void onPause() {
        super.onPause();
        Y();
    }

    @Override
    public void onResume() {
        super.onResume();
        c0();
    }

    @Override
    public void onStart() {
        super.onStart();
        e0();
    }

    @Override
    public void onStop() {
        super.onStop();
        f0();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        g0(view, savedInstanceState);
    }

    /** onActivityCreated */
    public void G(Bundle savedInstanceState) {
    }

    /** onCreate */
    public void M(Bundle savedInstanceState) {
    }

    /** onCreateView */
    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onDestroy */
    public void Q() {
    }

    /** onDestroyView */
    public void R() {
    }

    /** onPause */
    public void Y() {
    }

    /** onResume */
    public void c0() {
    }

    /** onStart */
    public void e0() {
    }

    /** onStop */
    public void f0() {
    }

    /** onViewCreated */
    public void g0(View view, Bundle savedInstanceState) {
    }
}
