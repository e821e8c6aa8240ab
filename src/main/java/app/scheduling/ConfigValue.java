/*
 * Immutable value with two long limits and a flag set, and field-by-field value equality. It is
 * used as a per-priority entry by SchedulerConfig.
 */
package app.scheduling;

import java.util.Set;

public final class ConfigValue {
	public final long delta;
	public final long maxAllowedDelay;
	public final Set flags;

	public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
		this.delta = delta;
		this.maxAllowedDelay = maxAllowedDelay;
		this.flags = flags;
	}

	/**
	 * flags must not be null, since equals and hashCode call methods on it.
	 */
	public final boolean equals(Object object) {
		if (object == this) {
			return true;
		}
		if (!(object instanceof ConfigValue)) {
			return false;
		}
		ConfigValue configValue = (ConfigValue) object;
		return delta == configValue.delta && maxAllowedDelay == configValue.maxAllowedDelay
				&& flags.equals(configValue.flags);
	}

	public final int hashCode() {
		long deltaValue = this.delta;
		long maxValue = this.maxAllowedDelay;
		// Each long is folded high word XOR low word, then mixed with the multiplier 1000003; the
		// flag set's hash is XORed in last, so equal values always hash alike.
		return ((((int) (((deltaValue >>> 32) ^ deltaValue) ^ 1000003)) * 1000003) ^ ((int) ((maxValue >>> 32) ^ maxValue))) * 1000003
				^ this.flags.hashCode();
	}

	public final String toString() {
		return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
	}
}
