/*
 * Runnable that does one of fourteen small jobs, chosen by type, on the target and argument it was
 * built with. The jobs include finishing a scheduler job, one-time delivery to a DeferredSource,
 * completing a future from a Callable, running work under thread settings, and rescheduling a
 * report transport. Type 11 renders the first page of a PDF off the main thread. It then posts a
 * new SwitchTask of type 13 to the main looper, which the default branch delivers to the bitmap
 * callback.
 */
package app.scheduling;

import android.app.Dialog;
import android.app.job.JobParameters;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import app.common.BitmapCallback;
import app.common.TransportHolder;
import app.components.DeferredSource;
import app.components.PendingSet;
import app.core.TextReceiver;
import app.events.TaskHolder;
import app.executors.TaskFuture;
import app.executors.ThreadSettings;
import app.flags.FlagStore;
import app.fonts.FontCallback;
import app.futures.ResultFuture;
import app.reporting.ReportTransport;
import app.serial.SerialRunner;
import app.sources.SourceHandler;
import app.sources.ValueSource;
import app.transport.JobContext;
import app.transport.RuntimeHolder;
import app.values.TextValue;

import com.talnolia.allpdfreader.MainActivity;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/** Runs one of several small tasks, selected by {@code type}. */
public final class SwitchTask
		implements Runnable {
	public final int type;
	public final Object target;
	public final Object argument;

	public SwitchTask(int type, Object target, Object argument) {
		this.type = type;
		this.target = target;
		this.argument = argument;
	}

	/**
	 * If values is still null, the source is queued in pending for later; otherwise its value is
	 * read at once. The lock keeps the two lists consistent with concurrent callers.
	 */
	private void deliverResult() {
		PendingSet holder = (PendingSet) target;
		ValueSource result = (ValueSource) argument;
		synchronized (holder) {
			if (holder.values == null) {
				holder.pending.add(result);
			} else {
				holder.values.add(result.get());
			}
		}
	}

	public final void run() {
		switch (type) {
			case 0: {
				((JobInfoSchedulerService) target).jobFinished((JobParameters) argument, false);
				break;
			}
			case 1: {
				DeferredSource holder = (DeferredSource) target;
				ValueSource result = (ValueSource) argument;
				// Only the first provide succeeds; any later one finds a non-EMPTY source and
				// throws before locking.
				if (holder.source != DeferredSource.EMPTY) {
					throw new IllegalStateException("provide() can be called only once.");
				}
				SourceHandler listener;
				// The handler is taken and cleared under the lock, so it is fetched once, and it
				// is then called outside the lock.
				synchronized (holder) {
					listener = holder.handler;
					holder.handler = null;
					holder.source = result;
				}
				listener.handle(result);
				break;
			}
			case 2: {
				deliverResult();
				break;
			}
			case 3: {
				((FontCallback) target).onFontReady((Typeface) argument);
				break;
			}
			case 4: {
				ThreadSettings settings = (ThreadSettings) target;
				// The priority and optional StrictMode policy apply to the current thread and stay
				// in force after the argument runs.
				Process.setThreadPriority(settings.priority);
				StrictMode.ThreadPolicy threadPolicy = settings.threadPolicy;
				if (threadPolicy != null) {
					StrictMode.setThreadPolicy(threadPolicy);
				}
				((Runnable) argument).run();
				break;
			}
			case 5: {
				Callable callable = (Callable) target;
				ResultFuture future = (TaskFuture) ((TaskHolder) argument).future;
				try {
					// The callable's result completes the future; any Exception thrown by it fails
					// the future instead of propagating.
					future.complete(callable.call());
				} catch (Exception e) {
					future.fail(e);
				}
				break;
			}
			case 6: {
				((FlagStore) target).setFlag((String) argument, false);
				break;
			}
			case 7: {
				ReportTransport transport = (ReportTransport) target;
				transport.getClass();
				try {
					// The job context is rescheduled at HIGHEST priority as attempt 1. Errors are
					// swallowed so the latch below is always counted down and the waiting thread
					// is released.
					Priority priority = Priority.HIGHEST;
					TransportHolder holder = transport.transportHolder;
					JobContext jobContext = ((JobContext) holder.context).withPriority(priority);
					RuntimeHolder runtime = RuntimeHolder.getInstance();
					runtime.scheduler.schedule(jobContext, 1);
				} catch (Exception ignored) {
				}
				((CountDownLatch) argument).countDown();
				break;
			}
			case 8: {
				((TextReceiver) target).receive(((TextValue) argument).text);
				break;
			}
			case 9: {
				ComponentActivity owner = (ComponentActivity) target;
				OnBackPressedDispatcher component = (OnBackPressedDispatcher) argument;
				// Once the activity is created, back gestures reach the dispatcher (API 33+).
				LifecycleEventObserver callback = (source, event) -> {
					if (event == Lifecycle.Event.ON_CREATE) {
						component.setOnBackInvokedDispatcher(owner.getOnBackInvokedDispatcher());
					}
				};
				owner.getLifecycle().addObserver(callback);
				break;
			}
			case 10: {
				Runnable runnable = (Runnable) argument;
				SerialRunner runner = (SerialRunner) target;
				runner.getClass();
				try {
					// scheduleNext sits in finally so the serial queue moves on even when the
					// runnable throws.
					runnable.run();
				} finally {
					runner.scheduleNext();
				}
				break;

			}
			case 11: {
				// Render the first page of the PDF into a bitmap and hand it to the main thread.
				File file = (File) target;
				Bitmap bitmap = null;
				PdfRenderer renderer = null;
				PdfRenderer.Page page = null;
				try {
					// Opening throws an IOException when the file is missing, which the outer
					// handler logs.
					ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(file,
							ParcelFileDescriptor.MODE_READ_ONLY);
					try {
						if (!file.exists() || !file.canRead()) {
							throw new IOException("PDF file does not exist or is not readable");
						}
						renderer = new PdfRenderer(fileDescriptor);
						if (renderer.getPageCount() <= 0) {
							throw new IOException("PDF file has no pages");
						}
						page = renderer.openPage(0);
						// The bitmap takes the page's own width and height; a null clip and null
						// transform render the whole page into it.
						bitmap = Bitmap.createBitmap(
								page.getWidth(),
								page.getHeight(),
								Bitmap.Config.ARGB_8888
						);
						page.render(bitmap, null, null,
								PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
						if (fileDescriptor != null) {
							fileDescriptor.close();
						}
						page.close();
						renderer.close();
					} catch (Throwable throwable) {
						if (fileDescriptor != null) {
							try {
								fileDescriptor.close();
							} catch (Throwable closeError) {
								throwable.addSuppressed(closeError);
							}
						}
						throw throwable;
					}
				} catch (IOException | IllegalStateException e) {
					// I/O and state errors are only logged, so bitmap stays null and the callback
					// still receives null.
					e.printStackTrace();
					if (page != null) {
						page.close();
					}
					if (renderer != null) {
						renderer.close();
					}
				} catch (Throwable error) {
					if (page != null) {
						page.close();
					}
					if (renderer != null) {
						renderer.close();
					}
					throw error;
				}
				Bitmap bitmap2 = bitmap;
				TaskAction action = (TaskAction) argument;
				// The result is posted as type 13, which reaches the default branch on the main
				// thread and calls onBitmap.
				new Handler(Looper.getMainLooper()).post(
						new SwitchTask(13, (BitmapCallback) action.target, bitmap2));
				break;
			}
			case 12: {
				int flag = MainActivity.DEFAULT_FLAG;
				MainActivity mainActivity = (MainActivity) target;
				mainActivity.getClass();
				Dialog dialog = (Dialog) argument;
				// Dismisses the given dialog and shows a short error toast in the activity.
				dialog.dismiss();
				Toast.makeText(mainActivity, "Error creating PDF", Toast.LENGTH_SHORT).show();
				break;
			}
			default: {
				((BitmapCallback) target).onBitmap((Bitmap) argument);
			}
		}
	}
}
