/*
 * Implements the payment screen's presenter. It forwards each request either to the permit
 * repository or to a new PaymentRemoteDataSource, and maps every callback onto the matching view
 * method. Each asynchronous result turns the view's loading indicator off, but only getPermitList
 * turns it on, so showing it before any other request is left to the view. Totals are computed
 * synchronously from the permit list with Util helpers. If starting a request throws, the
 * exception is logged and the view gets no callback.
 */
package resident.reliantparking.com.app.module.payment;

import java.util.List;

import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.datasource.payment.PaymentRemoteDataSource;
import resident.reliantparking.com.app.datasource.payment.model.AuthorizePayment;
import resident.reliantparking.com.app.datasource.payment.model.Card;
import resident.reliantparking.com.app.datasource.payment.model.CreateCustomerPaymentProfile;
import resident.reliantparking.com.app.datasource.payment.model.CustomerProfileRequest;
import resident.reliantparking.com.app.datasource.payment.model.DeleteCustomerPaymentProfile;
import resident.reliantparking.com.app.datasource.payment.model.GetCustomerProfileRequest;
import resident.reliantparking.com.app.datasource.payment.model.authorize.Error;
import resident.reliantparking.com.app.datasource.payment.model.authorize.GetTransactionResponse;
import resident.reliantparking.com.app.datasource.payment.model.authorize.ProfileRes;
import resident.reliantparking.com.app.datasource.payment.model.authorize.SaveCreditCardProfileResponse;
import resident.reliantparking.com.app.datasource.payment.model.authorize.SaveCreditCardResponse;
import resident.reliantparking.com.app.datasource.permit.PermitDataContract;
import resident.reliantparking.com.app.datasource.permit.PermitRepository;
import resident.reliantparking.com.app.datasource.permit.model.OrderCheckOut;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.permit.model.PromoCode;
import resident.reliantparking.com.app.datasource.user.model.ResidentDetails;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class PaymentPresenter implements PaymentContract.Presenter {

    private final PaymentContract.View mView;

    /**
     * Registers itself as the view's presenter during construction.
     */
    PaymentPresenter(PaymentContract.View loginView) {
        mView = loginView;
        mView.setPresenter(this);
    }

    /**
     * Does nothing; each request starts only when its own method is called.
     */
    @Override
    public void start() {

    }

    /**
     * Reads the cart that the repository holds. A null cart and an unavailable one both end in
     * emptyCart, so the view handles one empty state for both.
     */
    @Override
    public void getPermitList() {
        try {
            mView.setLoadingIndicator(true);

            PermitRepository.getInstance().getCartList(new PermitDataContract.GetCartListCallBack() {
                @Override
                public void getCartList(OrderCheckOut data, boolean isCache) {
                    mView.setLoadingIndicator(false);
                    if (data != null) {
                        mView.gotLocalCartList(data);
                    } else {
                        mView.emptyCart();
                    }
                }

                @Override
                public void onDataNotAvailable() {
                    mView.setLoadingIndicator(false);
                    mView.emptyCart();
                }

            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void callAuthorizePayment(AuthorizePayment authorizeRequest, Card card) {
        try {
            // The data-source callback types share the simple name PaymentContract with this
            // module's contract, so they are written with their full package names. A new
            // PaymentRemoteDataSource is created for each request.
            new PaymentRemoteDataSource().callAuthorizePayment(authorizeRequest, card, new resident.reliantparking.com.app.datasource.payment.PaymentContract.AuthorizePaymentCallBack() {
                @Override
                public void authorizePaymentSuccessful(GetTransactionResponse data, boolean isCache) {
                    // In each callback the indicator is hidden before the view is told the
                    // outcome.
                    mView.setLoadingIndicator(false);
                    mView.authorizePaymentSuccessful(data);
                }

                @Override
                public void onDataNotAvailable() {
                    // Unavailability goes to BaseView's general dataNotAvailable, not to this
                    // request's own failure method.
                    mView.setLoadingIndicator(false);
                    mView.dataNotAvailable();
                }

                @Override
                public void authorizePaymentFailed(Error message) {
                    mView.setLoadingIndicator(false);
                    // The Error object from the data source is passed to the view unchanged.
                    mView.authorizePaymentFailed(message);
                }

            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void callAuthorizeCustomerProfileRequest(CustomerProfileRequest customerProfileRequest) {
        try {
            // A failure arrives as a SaveCreditCardResponse and is reported through
            // authorizeCustomerProfileFailed.
            new PaymentRemoteDataSource().callAuthorizeCustomerProfileRequest(customerProfileRequest, new resident.reliantparking.com.app.datasource.payment.PaymentContract.AuthorizeCustomerProfileCallBack() {
                @Override
                public void authorizeCustomerProfileSuccessful(SaveCreditCardResponse data, boolean isCache) {
                    mView.setLoadingIndicator(false);
                    mView.authorizeCustomerProfileRequestSuccessful(data);
                }

                @Override
                public void onDataNotAvailable() {
                    mView.setLoadingIndicator(false);
                    mView.dataNotAvailable();
                }

                @Override
                public void authorizeCustomerProfileFailed(SaveCreditCardResponse message) {
                    mView.setLoadingIndicator(false);
                    mView.authorizeCustomerProfileFailed(message);
                }

            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void callAuthorizeCreateCustomerPaymentProfile(CreateCustomerPaymentProfile customerProfileRequest) {
        try {
            // A successful creation returns a SaveCreditCardProfileResponse, while a failure
            // carries only a message string.
            new PaymentRemoteDataSource().callAuthorizeCreateCustomerPaymentProfile(customerProfileRequest, new resident.reliantparking.com.app.datasource.payment.PaymentContract.AuthorizecallCreateCustomerPaymentProfileCallBack() {
                @Override
                public void authorizeCreateCustomerPaymentProfileSuccessful(SaveCreditCardProfileResponse data, boolean isCache) {
                    mView.setLoadingIndicator(false);
                    mView.authorizeCreateCustomerPaymentProfileSuccessful(data);
                }

                @Override
                public void onDataNotAvailable() {
                    mView.setLoadingIndicator(false);
                    mView.dataNotAvailable();
                }

                @Override
                public void authorizeCreateCustomerPaymentProfileFailed(String message) {
                    mView.setLoadingIndicator(false);
                    mView.authorizeCreateCustomerPaymentProfileFailed(message);
                }

            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    @Override
    public void displayTotalCost(List<Permit> list, PromoCode permitPromoCode) {

        try {
            // All three amounts start at 0. With no promo code, discountAmount stays 0 and the
            // view still gets both subtotals.
            float permitCost = 0;
            float discountAmount = 0;
            float unitPromoPermitCost = 0;

            permitCost = Util.calculatePermitCost(list);
            unitPromoPermitCost = Util.calculateUnitPromoEnablePermitCost(list);

            // A PromoCode whose code string is null counts as no code. Otherwise only the first
            // letter chooses the base amount, in either case. For a code like U10 the discount is
            // Util.applyUnitPromoCode on unitPromoPermitCost; for a code like SAVE5 it is
            // Util.applyPromoCode on permitCost.
            if (permitPromoCode != null && permitPromoCode.getPromoCode() != null) {
                if (!permitPromoCode.getPromoCode().startsWith("u") && !permitPromoCode.getPromoCode().startsWith("U")) {
                    discountAmount = Util.applyPromoCode(permitCost, permitPromoCode);
                } else {
                    discountAmount = Util.applyUnitPromoCode(unitPromoPermitCost, permitPromoCode);
                }
            }
            // The promo code object goes back with the amounts, so the view can show which code
            // produced the discount.
            mView.displayTotalCost(permitCost, unitPromoPermitCost, discountAmount, permitPromoCode);

        } catch (Exception e) {
            // If a Util helper throws, the error is logged and the view gets no total at all.
            Timber.e(e);
        }
    }

    /**
     * Saves or updates resident details remotely. Success passes the BaseResponse to the view, and
     * failure passes the message to saveUpdateResidentDetailsFailed.
     */
    @Override
    public void saveUpdateResidentDetails(ResidentDetails residentDetails) {
        try {
            new PaymentRemoteDataSource().SaveUpdateResidentDetails(residentDetails, new resident.reliantparking.com.app.datasource.payment.PaymentContract.SaveUpdateResidentDetailsCallBack() {
                @Override
                public void SaveUpdateResident(BaseResponse data, boolean isCache) {
                    mView.setLoadingIndicator(false);
                    mView.saveUpdateResidentDetailsSuccessful(data);
                }

                @Override
                public void onDataNotAvailable() {
                    mView.setLoadingIndicator(false);
                    mView.dataNotAvailable();
                }

                @Override
                public void SaveUpdateResidentFailed(String message) {
                    mView.setLoadingIndicator(false);
                    mView.saveUpdateResidentDetailsFailed(message);
                }

            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Follows the same pattern as saveUpdateResidentDetails for removal, reporting to
     * RemoveResidentDetailsSuccessful or RemoveResidentDetailsFailed.
     */
    @Override
    public void RemoveResidentDetails(ResidentDetails residentDetails) {
        try {
            new PaymentRemoteDataSource().RemoveResidentDetails(residentDetails, new resident.reliantparking.com.app.datasource.payment.PaymentContract.RemoveResidentDetailsCallBack() {
                @Override
                public void RemoveResidentDetails(BaseResponse data, boolean isCache) {
                    mView.setLoadingIndicator(false);
                    mView.RemoveResidentDetailsSuccessful(data);
                }

                @Override
                public void onDataNotAvailable() {
                    mView.setLoadingIndicator(false);
                    mView.dataNotAvailable();
                }

                @Override
                public void RemoveResidentDetailsFailed(String message) {
                    mView.setLoadingIndicator(false);
                    mView.RemoveResidentDetailsFailed(message);
                }

            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Deleting a payment profile answers with the same SaveCreditCardResponse type that the
     * customer profile request uses; a failure carries only a message.
     */
    @Override
    public void callAuthorizedeleteCustomerPaymentProfileRequest(DeleteCustomerPaymentProfile deleteCustomerPaymentProfile) {

        try {
            new PaymentRemoteDataSource().callAuthorizedeleteCustomerPaymentProfileRequest(deleteCustomerPaymentProfile, new resident.reliantparking.com.app.datasource.payment.PaymentContract.AuthorizecalldeleteCustomerPaymentProfileRequestCallBack() {
                @Override
                public void authorizedeleteCustomerPaymentProfileRequestSuccessful(SaveCreditCardResponse data, boolean isCache) {
                    mView.setLoadingIndicator(false);
                    mView.authorizedeleteCustomerPaymentProfileSuccessful(data);
                }

                @Override
                public void onDataNotAvailable() {
                    mView.setLoadingIndicator(false);
                    mView.dataNotAvailable();
                }

                @Override
                public void authorizedeleteCustomerPaymentProfileRequestFailed(String message) {
                    mView.setLoadingIndicator(false);
                    mView.authorizedeleteCustomerPaymentProfileFailed(message);
                }

            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Fetches an existing customer profile. Success gives the view the ProfileRes, failure gives
     * it only a message string, and unavailability goes to dataNotAvailable.
     */
    @Override
    public void callAuthorizeGetCustomerProfileRequest(GetCustomerProfileRequest getCustomerProfileRequest) {
        try {
            new PaymentRemoteDataSource().callAuthorizegetCustomerProfileRequest(getCustomerProfileRequest, new resident.reliantparking.com.app.datasource.payment.PaymentContract.AuthorizecallgetCustomerProfileRequestCallBack() {
                @Override
                public void authorizegetCustomerProfileRequestSuccessful(ProfileRes data, boolean isCache) {
                    mView.setLoadingIndicator(false);
                    mView.authorizeGetCustomerProfileRequestSuccessful(data);
                }

                @Override
                public void onDataNotAvailable() {
                    mView.setLoadingIndicator(false);
                    mView.dataNotAvailable();
                }

                @Override
                public void authorizegetCustomerProfileRequestFailed(String message) {
                    mView.setLoadingIndicator(false);
                    mView.authorizeGetCustomerProfileRequestFailed(message);
                }

            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

}
