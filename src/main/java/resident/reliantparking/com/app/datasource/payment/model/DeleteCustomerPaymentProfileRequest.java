package resident.reliantparking.com.app.datasource.payment.model;

/**
 * Deletes a saved card.
 */
public class DeleteCustomerPaymentProfileRequest {
}
