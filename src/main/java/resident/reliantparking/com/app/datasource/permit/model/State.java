/*
 * Gson model of a state with an abbreviation and a name. Equality and hash rest on the
 * abbreviation alone, so lists and sets match a parsed state with one built by State(String
 * abbreviation) even though the name is missing.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A US state of the vehicle metadata; two states are equal when their abbreviations are.
 */
public class State {

    @SerializedName("Abbreviation")
    @Expose
    private String abbreviation;

    @SerializedName("Name")
    @Expose
    private String name;

    public State() {
    }

    public State(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public State(String abbreviation, String name) {
        this.abbreviation = abbreviation;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass instead of instanceof means an instance of any subclass never equals a State;
        // two states with null abbreviations count as equal.
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(abbreviation, ((State) o).abbreviation);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(abbreviation);
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getName() {
        return name;
    }
}
