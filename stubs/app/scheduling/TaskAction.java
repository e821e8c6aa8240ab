// Stand-in for transport-runtime internals (com.google.android.datatransport:transport-runtime) that the app's code calls under a renamed package: the Uploader's cleanup critical section (kind 1). Other kinds only carry their target; the app's ThumbnailLoader passes its BitmapCallback in one (SwitchTask case 11).
package app.scheduling;

import app.events.EventStorage;
import app.sync.GuardedAction;

/**
 * Guarded action on a target, selected by kind: 1 cleans up the event storage. Other kinds only
 * carry their target (SwitchTask case 11 takes its BitmapCallback from it) and return it.
 */
public final class TaskAction implements GuardedAction {
	public final Object target;
	public final int kind;

	public TaskAction(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public final Object execute() {
		switch (kind) {
			case 1:
				return ((EventStorage) target).cleanUp();
			default:
				return target;
		}
	}
}
