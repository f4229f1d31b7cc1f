/*
 * Gson model of a vehicle color, a name and an ID, whose equality and hash depend on the ID alone.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleColor {
    @SerializedName("Color")
    @Expose
    private String color;
    @SerializedName("ColorID")
    @Expose
    private Integer colorID;

    public VehicleColor(int id, String name) {
        this.colorID = id;
        this.color = name;
    }

    /**
     * Leaves colorID null, so equals or hashCode on such an instance throws NullPointerException
     * until an ID is set.
     */
    public VehicleColor(String color) {
        this.color = color;
    }

    public VehicleColor() {

    }

    public Integer getColorID() {
        return colorID;
    }

    public void setColorID(Integer colorID) {
        this.colorID = colorID;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VehicleColor that = (VehicleColor) o;

        // Only colorID is compared, so two colors with the same ID but different names are equal.
        return getColorID().equals(that.getColorID());

    }

    @Override
    public int hashCode() {
        return getColorID().hashCode();
    }

}
