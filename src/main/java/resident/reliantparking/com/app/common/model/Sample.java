package resident.reliantparking.com.app.common.model;

import java.util.List;
import java.util.Objects;

import resident.reliantparking.com.app.datasource.permit.model.Permit;

/**
 * The permits of one permit type, grouped by Util.filterTheMapToArrayList. Two groups are the same
 * group when their permit type ids are equal.
 */
public class Sample {
    private final Integer permitTypeId;
    private final String name;
    private final List<Permit> permits;

    public Sample(Integer permitTypeId, String name, List<Permit> permits, Boolean validation, String permitTypeValidation) {
        this.permitTypeId = permitTypeId;
        this.name = name;
        this.permits = permits;
    }

    public String getName() {
        return name;
    }

    public List<Permit> getPermits() {
        return permits;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Only permitTypeId counts: groups of one type are equal even with different names or
        // permits, and two null ids are equal too.
        return Objects.equals(permitTypeId, ((Sample) o).permitTypeId);
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals, so only permitTypeId is hashed.
        return Objects.hashCode(permitTypeId);
    }
}
