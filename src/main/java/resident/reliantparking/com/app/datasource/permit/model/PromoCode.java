/*
 * Gson and Serializable model of a promo code with its discount rate and maximum rate; it serves
 * both as a request carrying only the code and as a response carrying the rates.
 */
package resident.reliantparking.com.app.datasource.permit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromoCode implements Serializable {
    @SerializedName("PromoCode")
    @Expose
    private String promoCode;
    @SerializedName("DiscountRate")
    @Expose
    private Integer discountRate;
    @SerializedName("MaxRate")
    @Expose
    private Integer maxRate;

    /**
     * Builds a request-side value: only the code is set, and both rates stay null.
     */
    public PromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    /**
     * No-arg form, used by OrderCheckOut's default value and available to Gson.
     */
    public PromoCode() {
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public Integer getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(Integer discountRate) {
        this.discountRate = discountRate;
    }

    public Integer getMaxRate() {
        return maxRate;
    }

    public void setMaxRate(Integer maxRate) {
        this.maxRate = maxRate;
    }
}
