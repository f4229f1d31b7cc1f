package net.authorize.acceptsdk.datamodel.merchant;

/** Part of the payment SDK stand-in: the merchant's public key. */
public class ClientKeyBasedMerchantAuthentication {

    /**
     * Both keys are ignored here.
     */
    public static ClientKeyBasedMerchantAuthentication createMerchantAuthentication(String apiLoginId, String clientKey) {
        return new ClientKeyBasedMerchantAuthentication();
    }
}
