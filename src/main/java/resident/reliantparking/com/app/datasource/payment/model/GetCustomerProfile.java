package resident.reliantparking.com.app.datasource.payment.model;

/**
 * Reads a customer profile.
 */
public class GetCustomerProfile {
}
