package app.registry;

/** Where match targets are registered; type only. */
public final class Registry {
}
