package net.authorize.acceptsdk.datamodel.common;

/** Part of the payment SDK stand-in: a message of the service. */
public class Message {
    private final String messageText;

    public Message(String messageText) {
        this.messageText = messageText;
    }

    public String getMessageText() {
        return messageText;
    }
}
