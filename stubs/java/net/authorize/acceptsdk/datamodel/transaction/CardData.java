package net.authorize.acceptsdk.datamodel.transaction;

/** Part of the payment SDK stand-in: the card to tokenise. */
public class CardData {

    public static class Builder {
        /**
         * The card details are discarded.
         */
        public Builder(String cardNumber, String expirationMonth, String expirationYear) {
        }

        public Builder cvvCode(String cvv) {
            return this;
        }

        public CardData build() {
            return new CardData();
        }
    }
}
