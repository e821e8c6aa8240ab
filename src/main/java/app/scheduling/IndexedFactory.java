package app.scheduling;

import platform.VersionInfo;

/** Component factory that hands out one fixed value. */
public final class IndexedFactory {
	public final VersionInfo value;
	public final int index;

	public IndexedFactory(VersionInfo value, int index) {
		this.value = value;
		this.index = index;
	}
}
