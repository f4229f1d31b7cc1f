/*
 * Holds the card fields as they were typed on a form, with only getters and setters. Each field
 * starts as an empty string, so a getter returns empty text, not null, until something stores
 * null. The JSON names match the field names.
 */
package resident.reliantparking.com.app.datasource.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The card the resident typed; never sent as it is.
 */
public class Card {

    @SerializedName("cardHolder")
    @Expose
    private String cardHolder = "";

    @SerializedName("cardNumber")
    @Expose
    private String cardNumber = "";

    @SerializedName("cvv")
    @Expose
    private String cvv = "";

    /**
     * Month and year are free text; nothing here checks their range or their number of digits.
     */
    @SerializedName("month")
    @Expose
    private String month = "";

    @SerializedName("year")
    @Expose
    private String year = "";

    public String getCardHolder() {
        return cardHolder;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
