package app.tasks;

/** Options of a helper task; type only. */
public final class TaskOptions {
}
