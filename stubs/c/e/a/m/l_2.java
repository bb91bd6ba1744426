package c.e.a.m;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import c.e.a.h_2;

import java.util.Collection;
import java.util.Map;

/**
 * The image loader's request-manager retriever (Glide's RequestManagerRetriever): finds the
 * activity or fragment that shows a view and gives a request manager for it.
 */
public class l_2 {
    /** Views of the support fragments, filled during a lookup. */
    public final ArrayMap<View, Fragment> h = new ArrayMap<>();
    /** Views of the platform fragments, filled during a lookup. */
    public final ArrayMap<View, android.app.Fragment> i = new ArrayMap<>();

    /** findActivity: the activity the context is or wraps, or null. */
    public static Activity a(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return context instanceof ContextWrapper ? a(((ContextWrapper) context).getBaseContext()) : null;
    }

    /** findAllFragmentsWithViews: each platform fragment's view, nested ones included. */
    public void b(android.app.FragmentManager manager, ArrayMap<View, android.app.Fragment> result) {
        for (android.app.Fragment fragment : manager.getFragments()) {
            if (fragment.getView() != null) {
                result.put(fragment.getView(), fragment);
                b(fragment.getChildFragmentManager(), result);
            }
        }
    }

    /** findAllSupportFragmentsWithViews: each fragment's view, nested ones included. */
    public static void c(Collection<Fragment> fragments, Map<View, Fragment> result) {
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.getView() != null) {
                result.put(fragment.getView(), fragment);
                c(fragment.getChildFragmentManager().getFragments(), result);
            }
        }
    }

    /** fragmentGet: the request manager of a platform fragment. */
    public h_2 d(Context context, android.app.FragmentManager manager, android.app.Fragment fragment, boolean visible) {
        return new h_2(context);
    }

    /** get(Activity) */
    public h_2 e(Activity activity) {
        return new h_2(activity);
    }

    /** get(Context) */
    public h_2 f(Context context) {
        return new h_2(context);
    }

    /** get(Fragment) */
    public h_2 g(Fragment fragment) {
        return new h_2(fragment.requireContext());
    }

    /** get(FragmentActivity) */
    public h_2 h(FragmentActivity activity) {
        return new h_2(activity);
    }
}
