/*
 * Builds empty requests: the transaction type, card and merchant key are dropped, unlike the
 * payment SDK's builder, which carries them into the request.
 */
package net.authorize.acceptsdk.datamodel.transaction;

import net.authorize.acceptsdk.datamodel.merchant.ClientKeyBasedMerchantAuthentication;

/** Part of the payment SDK stand-in: builds the request to tokenise a card. */
public class TransactionObject {

    public static Builder createTransactionObject(TransactionType type) {
        return new Builder();
    }

    public static class Builder {
        public Builder cardData(CardData cardData) {
            return this;
        }

        public Builder merchantAuthentication(ClientKeyBasedMerchantAuthentication authentication) {
            return this;
        }

        public EncryptTransactionObject build() {
            return new EncryptTransactionObject();
        }
    }
}
