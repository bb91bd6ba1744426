/*
 * Single-method callback that receives a chosen filter name; FilterDialogFragment implements it.
 */
package app.filter.dialog;

public interface FilterCallback {
    void applyFilter(String name);
}
