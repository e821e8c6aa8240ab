/*
 * Computes retry delays per priority from a clock and a map of ConfigValue entries, and gives the
 * config value equality. computeDelay grows the delay by powers of three with each attempt. The
 * result is never below the time left until the upload time and never above the priority's
 * maximum.
 */
package app.scheduling;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.HashMap;

public final class SchedulerConfig {
    public final Clock clock;
    public final HashMap values;

    public SchedulerConfig(Clock clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    public final long computeDelay(Priority priority, long uploadTime, int attemptNumber) {
        // This is the time left until uploadTime; it is negative once that time has passed, and
        // then it does not raise the result.
        long uptime = uploadTime - clock.getTime();
        // Every priority passed in must be in the map; a missing one leaves configValue null, and
        // reading delta throws.
        ConfigValue configValue = (ConfigValue) values.get(priority);
        long delta = configValue.delta;

        int exponent = attemptNumber - 1;
        long logBase = delta > 1 ? delta : 2L;
        // k stretches short deltas. For delta 1000 on attempt 2: ln 10000 / ln 1000 = 1.333, so 3
        // × 1000 × 1.333 = 4000. On attempt 1 the log of 0 is negative infinity, the ratio is -0.0
        // and k is 1, so the base is delta itself.
        double k = Math.max(1.0, Math.log(10000.0) / Math.log(logBase * exponent));
        // The delay is first raised to at least the time left, then capped at maxAllowedDelay, so
        // the cap wins when the two conflict.
        return Math.min(Math.max((long) (Math.pow(3.0, exponent) * delta * k), uptime),
                configValue.maxAllowedDelay);
    }

    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof SchedulerConfig)) {
            return false;
        }
        SchedulerConfig config = (SchedulerConfig) object;
        return clock.equals(config.clock) && values.equals(config.values);
    }

    public final int hashCode() {
        // Same mixing as ConfigValue.hashCode, so configs that are equal hash alike.
        return (clock.hashCode() ^ 1000003) * 1000003 ^ values.hashCode();
    }

    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
