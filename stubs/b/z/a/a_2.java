package b.z.a;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/** androidx.viewpager.widget.PagerAdapter under its obfuscated name: the real methods call the obfuscated ones. */
public abstract class a_2 extends PagerAdapter {
    /** getCount */
    public abstract int c();

    /** isViewFromObject */
    public abstract boolean f(View view, Object object);

    /** instantiateItem */
    public Object e(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /** destroyItem(View, int, Object) */
    public void a(View container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return c();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return f(view, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return e(container, position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        a(container, position, object);
    }
}
