// Stand-in for a minified library's registry type (library unknown, renamed package).
package app.registry;

/** Where match targets are registered; type only. */
public final class Registry {
}
