// Stand-in for minified library code whose library the call site does not tell, named under a renamed package: a serial executor that runs its tasks one at a time on a backing executor (SwitchTask case 10 wraps each).
package app.serial;

import app.scheduling.SwitchTask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs tasks one after another on the given executor. */
public final class SerialRunner implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public SerialRunner(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.add(new SwitchTask(10, this, command));
        if (active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
