/*
 * Callback that receives the current number of selected items after each selection change.
 */
package app.filelist;

public interface ItemCountListener {
    void onCountChanged(int count);
}
