package net.authorize.acceptsdk.datamodel.transaction;

/** Part of the payment SDK stand-in: a request to tokenise a card. */
public class EncryptTransactionObject {
}
