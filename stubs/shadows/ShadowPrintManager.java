// Stand-in for the Android print service behind android.print.PrintManager (Robolectric leaves it inert): a Robolectric shadow that prints into a file.
package shadows;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import java.io.File;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A print job runs at once, as the print spooler would run it: the adapter lays the document out,
 * then writes all pages into &lt;cache dir&gt;/print/&lt;job name&gt;.pdf. A failed or cancelled
 * layout writes nothing. The job itself is not tracked, so print() returns null.
 */
@Implements(PrintManager.class)
public class ShadowPrintManager {

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        Context context = RuntimeEnvironment.getApplication();
        File output = new File(new File(context.getCacheDir(), "print"), printJobName + ".pdf");
        output.getParentFile().mkdirs();
        CancellationSignal cancellationSignal = new CancellationSignal();
        boolean[] laidOut = new boolean[1];
        documentAdapter.onStart();
        documentAdapter.onLayout(null, attributes, cancellationSignal, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(android.print.PrintDocumentInfo info, boolean changed) {
                laidOut[0] = true;
            }
        }, new Bundle());
        if (laidOut[0]) {
            try (ParcelFileDescriptor destination = ParcelFileDescriptor.open(output,
                    ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
                // The descriptor closes as soon as onWrite returns and the write callback is
                // ignored, so only an adapter that writes synchronously fills the file; Android's
                // print spooler waits for onWriteFinished.
                documentAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, destination, cancellationSignal,
                        new PrintDocumentAdapter.WriteResultCallback() {
                        });
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        documentAdapter.onFinish();
        return null;
    }
}
