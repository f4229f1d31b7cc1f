package net.authorize.acceptsdk.datamodel.transaction.callbacks;

import net.authorize.acceptsdk.datamodel.transaction.response.EncryptTransactionResponse;
import net.authorize.acceptsdk.datamodel.transaction.response.ErrorTransactionResponse;

/** Part of the payment SDK stand-in: how the card's token or the refusal arrives. */
public interface EncryptTransactionCallback {

    void onEncryptionFinished(EncryptTransactionResponse response);

    void onErrorReceived(ErrorTransactionResponse error);
}
