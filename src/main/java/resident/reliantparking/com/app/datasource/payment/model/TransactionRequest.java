/*
 * Describes one transaction for Gson with a type, an amount, payment data and billing details,
 * each under its own key. The Payment and BillTo objects are created up front, so callers can fill
 * them through getcPayment() and getdBillTo().
 */
package resident.reliantparking.com.app.datasource.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransactionRequest implements Serializable {

    @SerializedName("transactionType")
    @Expose
    private String transactionType;

    /**
     * Kept as a string and written verbatim, so "12.50" appears in the JSON as the string "12.50"
     * and is never parsed or rounded.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("payment")
    @Expose
    private Payment payment = new Payment();

    @SerializedName("billTo")
    @Expose
    private BillTo billTo = new BillTo();

    /**
     * Gson reads fields, not these accessors, so their names do not affect the JSON keys.
     */
    public String getaTransactionType() {
        return transactionType;
    }

    public void setaTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getbAmount() {
        return amount;
    }

    public void setbAmount(String amount) {
        this.amount = amount;
    }

    public Payment getcPayment() {
        return payment;
    }

    public void setcPayment(Payment payment) {
        this.payment = payment;
    }

    public BillTo getdBillTo() {
        return billTo;
    }

    public void setdBillTo(BillTo billTo) {
        this.billTo = billTo;
    }
}
