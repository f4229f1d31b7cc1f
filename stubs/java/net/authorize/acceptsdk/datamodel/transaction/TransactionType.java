package net.authorize.acceptsdk.datamodel.transaction;

/** Part of the payment SDK stand-in. */
public enum TransactionType {
    SDK_TRANSACTION_ENCRYPTION
}
