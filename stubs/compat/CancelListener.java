// Stand-in for androidx.core's CancellationSignal.OnCancelListener under a renamed package.
package compat;

public interface CancelListener {
    void onCancel();
}
