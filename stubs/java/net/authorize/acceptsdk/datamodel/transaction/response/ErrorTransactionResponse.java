package net.authorize.acceptsdk.datamodel.transaction.response;

import net.authorize.acceptsdk.datamodel.common.Message;

/** Part of the payment SDK stand-in: why a card was not tokenised. */
public class ErrorTransactionResponse {
    private final Message message;

    public ErrorTransactionResponse(Message message) {
        this.message = message;
    }

    public Message getFirstErrorMessage() {
        return message;
    }
}
