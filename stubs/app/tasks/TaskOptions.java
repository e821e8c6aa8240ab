// Stand-in for a minified library's options type (library unknown, renamed package).
package app.tasks;

/** Options of a helper task; type only. */
public final class TaskOptions {
}
