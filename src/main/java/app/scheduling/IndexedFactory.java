package app.scheduling;

import platform.VersionInfo;

/** Component factory that hands out one fixed value. */
public final class IndexedFactory {
	public IndexedFactory(VersionInfo value, int index) {
	}
}
