/*
 * Callbacks the delivery address dialog makes into its host: showing rule text, hiding the
 * keyboard, returning the confirmed address.
 */
package resident.reliantparking.com.app.module.cart;

import resident.reliantparking.com.app.datasource.permit.model.DeliveryAddress;

interface DeliveryAddressDialogListener {

    void callTermsOfRule(String action);

    void hideKeyboard();

    void updateDeliveryAddress(DeliveryAddress mDeliveryAddress);

}
