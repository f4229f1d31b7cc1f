/*
 * The token part of a payment request: a descriptor and a value that the caller sets, written as
 * dataDescriptor and dataValue. With no getters, it only carries data outward.
 */
package resident.reliantparking.com.app.datasource.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The token that stands for the card in a payment.
 */
public class OpaqueData implements Serializable {

    @SerializedName("dataDescriptor")
    @Expose
    private String dataDescriptor;

    @SerializedName("dataValue")
    @Expose
    private String dataValue;

    public void setDataDescriptor(String dataDescriptor) {
        this.dataDescriptor = dataDescriptor;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }
}
