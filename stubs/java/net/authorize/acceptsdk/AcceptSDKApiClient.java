package net.authorize.acceptsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import net.authorize.acceptsdk.datamodel.common.Message;
import net.authorize.acceptsdk.datamodel.transaction.EncryptTransactionObject;
import net.authorize.acceptsdk.datamodel.transaction.callbacks.EncryptTransactionCallback;
import net.authorize.acceptsdk.datamodel.transaction.response.EncryptTransactionResponse;
import net.authorize.acceptsdk.datamodel.transaction.response.ErrorTransactionResponse;

/**
 * Stand-in for the card-tokenising payment service's SDK (a billing service, not rebuilt): it
 * declines every card unless a test's own call to approveCards(true) lets it hand out a token.
 * Answers arrive on the main thread, as the SDK's do.
 */
public class AcceptSDKApiClient {
    private static boolean approving;

    public enum Environment {
        PRODUCTION
    }

    /** For tests only: whether cards are tokenised (true) or declined (false, the default). */
    public static void approveCards(boolean approve) {
        approving = approve;
    }

    public void getTokenWithRequest(EncryptTransactionObject transaction, EncryptTransactionCallback callback) {
        boolean approve = approving;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (approve) {
                callback.onEncryptionFinished(new EncryptTransactionResponse("COMMON.ACCEPT.INAPP.PAYMENT",
                        UUID.randomUUID().toString()));
            } else {
                callback.onErrorReceived(new ErrorTransactionResponse(new Message("The card was declined.")));
            }
        });
    }

    public static class Builder {
        /**
         * The context and environment are ignored: unlike the SDK, this client never contacts a
         * server.
         */
        public Builder(Context context, Environment environment) {
        }

        public Builder connectionTimeout(int millis) {
            return this;
        }

        public AcceptSDKApiClient build() {
            return new AcceptSDKApiClient();
        }
    }
}
