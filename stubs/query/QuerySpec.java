// Stand-in for the Firebase Realtime Database's QuerySpec (com.google.firebase:firebase-database, not served by any registry).
package query;

import core.NodePath;
import java.util.Objects;

public final class QuerySpec {
    public final NodePath path;
    /** The child key the query orders by, or null for the default (priority) order. */
    public final String orderBy;
    /** The most items the query loads, or null for all. */
    public final Integer limit;

    public QuerySpec(NodePath path, String orderBy, Integer limit) {
        this.path = path;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    /**
     * With no start or end bounds held, only a limit makes a query load less, unlike Firebase's
     * query params.
     */
    public boolean loadsAllData() {
        return limit == null;
    }

    public boolean isDefault() {
        return loadsAllData() && orderBy == null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof QuerySpec)) {
            return false;
        }
        QuerySpec other = (QuerySpec) o;
        return path.equals(other.path) && Objects.equals(orderBy, other.orderBy) && Objects.equals(limit, other.limit);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, orderBy, limit);
    }
}
