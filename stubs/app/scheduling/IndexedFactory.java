// Stand-in for firebase-components (not served by any registry), named under a renamed package: the constant ComponentFactory of Component.intoSet.
package app.scheduling;

import platform.VersionInfo;

/** Component factory that hands out one fixed value. */
public final class IndexedFactory {
	/**
	 * Keeps neither argument, so it hands out nothing, unlike the factory of Component.intoSet,
	 * which returns the given value.
	 */
	public IndexedFactory(VersionInfo value, int index) {
	}
}
