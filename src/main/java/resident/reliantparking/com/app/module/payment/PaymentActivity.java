/*
 * Runs the checkout payment screen: it lists the cart's permits with their totals, collects
 * billing and card details, and charges either a newly entered card or a card profile already
 * stored with the payment gateway. onCreate builds the AuthorizePayment request and the Card
 * holder. initView then finds the views and prefills the billing data, and initAction wires the
 * spinners, text watchers and buttons and, after a one-second delay, creates the presenter that
 * loads the cart. Text watchers keep mAuthorizeRequest's bill-to block and mCard in step with the
 * form, so validation and payment read those shared objects. A new card is tokenised with the
 * Accept SDK and charged through the presenter, while saved-card lookup, charge and deletion post
 * JSON straight to the gateway with Volley. On success the transaction response goes back to the
 * caller under RESULT_DATA and the screen finishes.
 */
package resident.reliantparking.com.app.module.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.authorize.acceptsdk.AcceptSDKApiClient;
import net.authorize.acceptsdk.datamodel.common.Message;
import net.authorize.acceptsdk.datamodel.merchant.ClientKeyBasedMerchantAuthentication;
import net.authorize.acceptsdk.datamodel.transaction.CardData;
import net.authorize.acceptsdk.datamodel.transaction.EncryptTransactionObject;
import net.authorize.acceptsdk.datamodel.transaction.TransactionObject;
import net.authorize.acceptsdk.datamodel.transaction.TransactionType;
import net.authorize.acceptsdk.datamodel.transaction.callbacks.EncryptTransactionCallback;
import net.authorize.acceptsdk.datamodel.transaction.response.EncryptTransactionResponse;
import net.authorize.acceptsdk.datamodel.transaction.response.ErrorTransactionResponse;

import org.json.JSONException;
import org.json.JSONObject;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.App;
import resident.reliantparking.com.app.adpaters.PaymentPermitAdapter;
import resident.reliantparking.com.app.adpaters.StateAdapter;
import resident.reliantparking.com.app.adpaters.YearAdapter;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.AppVehicleMetaData;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.common.BaseResponse;
import resident.reliantparking.com.app.common.ConfirmationListenerWithCancel;
import cn.pedant.SweetAlert.SweetAlertDialog;
import resident.reliantparking.com.app.datasource.payment.model.AuthorizePayment;
import resident.reliantparking.com.app.datasource.payment.model.Card;
import resident.reliantparking.com.app.datasource.payment.model.CreateCustomerProfileRequest;
import resident.reliantparking.com.app.datasource.payment.model.CreditCard;
import resident.reliantparking.com.app.datasource.payment.model.CustomerProfileRequest;
import resident.reliantparking.com.app.datasource.payment.model.MerchantAuthentication;
import resident.reliantparking.com.app.datasource.payment.model.PaymentProfiles;
import resident.reliantparking.com.app.datasource.payment.model.Payment_;
import resident.reliantparking.com.app.datasource.payment.model.Profile;
import resident.reliantparking.com.app.datasource.payment.model.ProfileResponce;
import resident.reliantparking.com.app.datasource.payment.model.authorize.GetTransactionResponse;
import resident.reliantparking.com.app.datasource.payment.model.authorize.ProfileRes;
import resident.reliantparking.com.app.datasource.payment.model.authorize.SaveCreditCardProfileResponse;
import resident.reliantparking.com.app.datasource.payment.model.authorize.SaveCreditCardResponse;
import resident.reliantparking.com.app.datasource.permit.model.OrderCheckOut;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.permit.model.PromoCode;
import resident.reliantparking.com.app.datasource.permit.model.State;
import resident.reliantparking.com.app.datasource.user.model.ResidentDetails;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

/**
 * Acts both as the presenter's view and as the Accept SDK's encryption callback, so results from
 * the presenter and from card tokenisation both arrive in this class's override methods.
 */
public class PaymentActivity extends BaseActivity implements PaymentContract.View, EncryptTransactionCallback {

    public static final int REQUEST_CODE = 100;
    /**
     * Bundle key under which the successful GetTransactionResponse is returned to the caller, by
     * both the saved-card charge in saveCreditCardPayment and authorizePaymentSuccessful.
     */
    public static final String RESULT_DATA = "resultData";
    /**
     * Intent action that limits the charged cart to guest permits; any other action, or none,
     * leaves actionString at ACTION_DO_ALL_PERMIT.
     */
    public static final String ACTION_DO_GUEST_ONLY = "do_GUEST";
    private static final String ACTION_DO_ALL_PERMIT = "do_ALL";
    /**
     * Extras key for the PromoCode passed in by getInstance(Context, PromoCode) and read back in
     * collectData.
     */
    private static final String ARG_DATA = "resident.reliantparking.PaymentActivity.data";
    private PaymentContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private TextView totalCost, discountCost, payableCost;
    private EditText dummy, fistName, lastName, addressData, cityName, stateName,expirationMonth,zipcode,cardName,cardNumberName,yearName,cvvName;
    private TextView appliedPromoCode, addedCardNumber, addedCardName, addedCardExp;
    private LinearLayout promoCodeContainer, card_detail, added_card_lyt;
    private Button paymentButton, buttonDelete,savecardButton;
    private SweetAlertDialog pDialog;
    /**
     * Transaction request for the new-card path. setUserDetails and the billing watchers fill its
     * bill-to block, displayTotalCost sets its amount, and onEncryptionFinished sets its opaque
     * payment data.
     */
    private AuthorizePayment mAuthorizeRequest;
    private PromoCode promoCodeDta;
    /**
     * Card number, holder and CVV arrive through text watchers. Month and year are set only by
     * validateCardFields, so validation must run before prepareCardDataFromFields reads them.
     */
    private Card mCard;
    private String actionString = ACTION_DO_ALL_PERMIT;
    private Spinner spinnerState, spinnerMonth, spinnerYear;
    private RecyclerView addedcard_recyclerView;
    private CheckBox saveCreditCardCheck;
    private View stateParent, yearParent, monthParent;
    /**
     * yearString is filled by validateCardFields and reused for the expiration date of saved
     * profiles. paybleAmount is set by displayTotalCost. Both profile ids come from the reply
     * handled in GetSaveCardDetail.
     */
    private String yearString,monthString,paybleAmount,CustomerProfileId,CustomerPaymentProfileId;
    /**
     * One-based month from the last card validation, for example 3 for the third entry of the
     * month list; values outside 1 to 12 fail validation.
     */
    private int monthNum;

    /**
     * Looks up every view and hides the promo row, progress card and payment button until totals
     * arrive. All lookups share one try block, so an exception stops the remaining lookups and the
     * later setup calls, and is only logged.
     */
    private void initView() {
        try {
            stateParent = findViewById(R.id.stateParent);
            yearParent = findViewById(R.id.yearParent);
            monthParent = findViewById(R.id.monthParent);
            promoCodeContainer = findViewById(R.id.promoCodeContainer);
            promoCodeContainer.setVisibility(View.GONE);
            mRecyclerView = findViewById(R.id.recycle_view);
            CardView progress_bar = findViewById(R.id.progressBar);
            progress_bar.setVisibility(View.GONE);

            totalCost = findViewById(R.id.totalCost);
            discountCost = findViewById(R.id.discountCost);
            payableCost = findViewById(R.id.payableCost);
            appliedPromoCode = findViewById(R.id.appliedPromoCode);
            dummy = findViewById(R.id.dummy);
            fistName = findViewById(R.id.fistName);
            lastName = findViewById(R.id.lastName);
            addressData = findViewById(R.id.addressData);
            cityName = findViewById(R.id.cityName);
            stateName = findViewById(R.id.stateName);
            zipcode = findViewById(R.id.zipcode);
            cardName = findViewById(R.id.cardName);
            cardNumberName = findViewById(R.id.cardNumberName);
            // The card-number watcher is attached here, before initAction adds the other watchers;
            // it only uses cardNumberName and mCard, and both already exist at this point.
            setUpCreditCardEditText();
            expirationMonth = findViewById(R.id.expiration);
            yearName = findViewById(R.id.yearName);
            cvvName = findViewById(R.id.cvvName);

            paymentButton = findViewById(R.id.paymentButton);
            // Stays hidden until displayTotalCost shows it, so neither payment path can start
            // before the amounts are known.
            paymentButton.setVisibility(View.GONE);

            addedCardNumber = findViewById(R.id.addedCardNumber);
            addedCardName = findViewById(R.id.addedCardName);
            addedCardExp = findViewById(R.id.addedCardExp);
            spinnerState = findViewById(R.id.spinnerState);
            spinnerMonth = findViewById(R.id.spinnerExpiration);
            spinnerYear = findViewById(R.id.spinnerYear);
            added_card_lyt = findViewById(R.id.added_card_lyt);
            card_detail = findViewById(R.id.card_detail);

            saveCreditCardCheck = findViewById(R.id.saveCreditCardCheck);
            savecardButton = findViewById(R.id.savecardButton);
            buttonDelete = findViewById(R.id.buttonDelete);

            // These run after every lookup above because setUserDetails and setPaymentScreen write
            // to the views just found.
            setupToolbar();
            setUserDetails();
            setPaymentScreen();

        } catch (Exception e) {
            Timber.d("Exception", e);

        }
    }

    /**
     * Separates a server-side failure from a missing connection: with a network it shows the
     * generic server error, otherwise it falls back to the base activity's no-internet handling.
     */
    @Override
    public void dataNotAvailable() {
        if (App.getInstance().checkIfHasNetwork()) {
            showAlert(this, getString(R.string.error_sorry), getString(R.string.server_error));
        } else {
            noInternet();
        }
    }

    /**
     * Ignores the active flag and only dismisses whatever dialog pDialog points to at that moment;
     * the methods that create a progress dialog are the ones that show it.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (pDialog != null)
            pDialog.dismiss();
    }

    /**
     * Picks the layout from the login's resident details. One or more entries mean a saved card
     * profile exists, so the stored card is shown and fetched; a null or empty list shows the
     * new-card form instead.
     */
    private void setPaymentScreen() {

        Log.d("getResidentDetails",new Gson().toJson(AppContent.getInstance().getLoginContent().getResidentDetails()));
        if (AppContent.getInstance().getLoginContent().getResidentDetails() != null && AppContent.getInstance().getLoginContent().getResidentDetails().size() >= 1) {
            added_card_lyt.setVisibility(View.VISIBLE);
            card_detail.setVisibility(View.GONE);

            // GetSaveCardDetail reads the first resident detail's detailId as the customer profile
            // id, which is why it is only called when the list has at least one entry.
            GetSaveCardDetail();
        } else {
            added_card_lyt.setVisibility(View.GONE);
            card_detail.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Asks the gateway to delete the customer profile held in CustomerProfileId. On an Ok result
     * code it passes each stored resident detail to RemoveSavedData; otherwise it shows the first
     * gateway message as a toast. A network error only dismisses the dialog.
     */
    private void DelateSavedCard(String customerPaymentProfileId)
    {
        // The dialog is not cancelable, so the user waits until the response or error listener
        // dismisses it.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getString(R.string.removingCreditcardDetail_processing));
        pDialog.setCancelable(false);
        pDialog.show();

        RequestQueue queue = Volley.newRequestQueue(this);

        JSONObject jsonObjectParam = new JSONObject();
        try {

            // The body nests deleteCustomerProfileRequest inside the top-level object, with
            // merchantAuthentication and customerProfileId as its children, which is the gateway's
            // JSON request shape.
            JSONObject deleteCustomerProfileRequest = new JSONObject();

            JSONObject merchantAuthentication = new JSONObject();

            merchantAuthentication.put("name", "YOUR_API_LOGIN_ID");
            merchantAuthentication.put("transactionKey", "YOUR_TRANSACTION_KEY");

            deleteCustomerProfileRequest.put("merchantAuthentication", merchantAuthentication);

            deleteCustomerProfileRequest.put("customerProfileId",  CustomerProfileId );

            jsonObjectParam.put("deleteCustomerProfileRequest", deleteCustomerProfileRequest);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The gateway base address comes from the resident.gateway.url system property when it is
        // set, with a built-in default otherwise; every Volley request in this class posts to the
        // same path under that base.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, System.getProperty("resident.gateway.url", "https://api.authorize.net/") + "xml/v1/request.api/", jsonObjectParam,
                new Response.Listener<JSONObject>() {
                    @Override public void onResponse(JSONObject response) {

                        pDialog.dismiss();
                        Gson gson = new Gson();
                        // The delete reply is parsed with SaveCreditCardResponse, the same model
                        // used for profile creation, because only its messages block is read here.
                        SaveCreditCardResponse deleteCreditCardResponse = gson.fromJson(String.valueOf(response), SaveCreditCardResponse.class);
                        if (deleteCreditCardResponse.getMessages().getResultCode().equals("Ok")) {
                            if (AppContent.getInstance().getLoginContent().getResidentDetails() != null && AppContent.getInstance().getLoginContent().getResidentDetails().size() >= 1) {
                                // Every resident detail entry is passed to RemoveSavedData, not
                                // only the first, so each stored card reference for this login is
                                // cleared through the presenter.
                                for(int i=0; i< AppContent.getInstance().getLoginContent().getResidentDetails().size(); i++) {
                        RemoveSavedData(AppContent.getInstance().getLoginContent().getResidentDetails().get(i));
                                }
                            }
                            }else{
                            Toast.makeText(PaymentActivity.this, deleteCreditCardResponse.getMessages().getMessage().get(0).getText_(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                pDialog.dismiss();
            }
        });

        // Volley sends the request off the main thread and delivers both listeners back on it,
        // which lets the listeners above touch dialogs, views and toasts directly.
        queue.add(jsonRequest);


    }

    /**
     * Builds a new ResidentDetails that keeps the record's id, resident id and both profile ids,
     * but sets userId to "0" and defaultDetail to "1", and hands it to the presenter. The outcome
     * arrives in RemoveResidentDetailsSuccessful or RemoveResidentDetailsFailed.
     */
    private void RemoveSavedData(ResidentDetails residentDetails) {

        ResidentDetails residentDetail = new ResidentDetails();
        residentDetail.setId( residentDetails.getId());
        residentDetail.setUserId(  "0");
        residentDetail.setDefaultDetail("1");
        residentDetail.setResidentId( residentDetails.getResidentId());
        residentDetail.setDetailId( residentDetails.getDetailId());
        residentDetail.setDetailProfileId( residentDetails.getDetailProfileId());
        mPresenter.RemoveResidentDetails(residentDetail);

    }

    /**
     * Fetches the stored customer profile from the gateway. It remembers the profile id and the
     * first payment profile's id for later charging and deletion, and fills the saved-card labels
     * from the reply.
     */
    private void GetSaveCardDetail() {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getString(R.string.getCreditcardDetail_processing));
        pDialog.setCancelable(false);
        pDialog.show();


        RequestQueue queue = Volley.newRequestQueue(this);

        JSONObject jsonObjectParam = new JSONObject();
        try {

            JSONObject getCustomerProfileRequest = new JSONObject();

            JSONObject merchantAuthentication = new JSONObject();

            merchantAuthentication.put("name", "YOUR_API_LOGIN_ID");
            merchantAuthentication.put("transactionKey", "YOUR_TRANSACTION_KEY");

            getCustomerProfileRequest.put("merchantAuthentication", merchantAuthentication);

            // The id sent is the detailId that authorizeCustomerProfileRequestSuccessful stored as
            // the customer profile id when the card was saved.
            getCustomerProfileRequest.put("customerProfileId", AppContent.getInstance().getLoginContent().getResidentDetails().get(0).getDetailId());

            // Asks the gateway to include issuer data in the reply; only the card number and
            // expiration date are read back below.
            getCustomerProfileRequest.put("includeIssuerInfo", "true");

            jsonObjectParam.put("getCustomerProfileRequest", getCustomerProfileRequest);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, System.getProperty("resident.gateway.url", "https://api.authorize.net/") + "xml/v1/request.api/", jsonObjectParam,
                new Response.Listener<JSONObject>() {
                    @Override public void onResponse(JSONObject response) {

                        Gson gson = new Gson();
                        ProfileResponce profileResponce = gson.fromJson(String.valueOf(response), ProfileResponce.class);
                        // Only an Ok result code fills the screen; any other code shows the first
                        // gateway message as a toast.
                        if (profileResponce.getMessages().getResultCode().equals("Ok")) {

                            try {
                                // The ids are read only when payment profiles are present. Any
                                // exception while walking the nested reply, such as an empty
                                // profile list, is swallowed and leaves the labels unchanged.
                                if (profileResponce.getProfile().getPaymentProfiles() != null) {
                                    CustomerProfileId = profileResponce.getProfile().getCustomerProfileId();
                                    if (profileResponce.getProfile().getPaymentProfiles() != null && profileResponce.getProfile().getPaymentProfiles().get(0) != null) {
                                        CustomerPaymentProfileId = profileResponce.getProfile().getPaymentProfiles().get(0).getCustomerPaymentProfileId();
                                    }

                                    // The delete button is wired only after a successful lookup,
                                    // so a tap acts on the ids just read from this reply.
                                    buttonDelete.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            DelateSavedCard(CustomerPaymentProfileId);

                                        }
                                    });
                                    addedCardNumber.setText(profileResponce.getProfile().getPaymentProfiles().get(0).getPayment().getCreditCard().getCardNumber());
                                    // The holder label shows the logged-in user's first name
                                    // rather than a name taken from the gateway profile.
                                    addedCardName.setText(AppContent.getInstance().getLoginContent().getUser().getFirstName());
                                    addedCardExp.setText(profileResponce.getProfile().getPaymentProfiles().get(0).getPayment().getCreditCard().getExpirationDate());
                                }
                            } catch (Exception e) {
                            }
                        }else{
                            Toast.makeText(PaymentActivity.this, profileResponce.getMessages().getMessage().get(0).getText_(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

            }
        });

        queue.add(jsonRequest);


    }
    /**
     * Prefills the billing fields from the logged-in user and property, and copies each value into
     * the request's bill-to block. The explicit copies are needed because the billing watchers are
     * attached later in initAction, so these first values would otherwise never reach
     * mAuthorizeRequest. Any exception stops the remaining fields and is logged.
     */
    private void setUserDetails() {
        try {
            Util.setText(fistName, AppContent.getInstance().getLoginContent().getUser().getFirstName());
            mAuthorizeRequest.getCreateTransactionRequest().getTransactionRequest().getdBillTo().setFirstName(fistName.getText().toString());
            Util.setText(lastName, AppContent.getInstance().getLoginContent().getUser().getLastName());
            mAuthorizeRequest.getCreateTransactionRequest().getTransactionRequest().getdBillTo().setLastName(lastName.getText().toString());
            Util.setText(addressData, AppContent.getInstance().getLoginContent().getProperty().getPropertyAddress());
            mAuthorizeRequest.getCreateTransactionRequest().getTransactionRequest().getdBillTo().setAddress(addressData.getText().toString());
            Util.setText(cityName, AppContent.getInstance().getLoginContent().getProperty().getPropertyCity());
            mAuthorizeRequest.getCreateTransactionRequest().getTransactionRequest().getdBillTo().setCity(cityName.getText().toString());
            Util.setText(stateName, AppContent.getInstance().getLoginContent().getProperty().getPropertyState());
            mAuthorizeRequest.getCreateTransactionRequest().getTransactionRequest().getdBillTo().setState(stateName.getText().toString());
            Util.setText(zipcode, AppContent.getInstance().getLoginContent().getProperty().getPropertyZipCode());
            mAuthorizeRequest.getCreateTransactionRequest().getTransactionRequest().getdBillTo().setZip(zipcode.getText().toString());

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Formats the card-number field into groups of four digits while the user types, and mirrors
     * the number without spaces into mCard.
     */
    private void setUpCreditCardEditText()
    {
        cardNumberName.addTextChangedListener(new TextWatcher() {
            private boolean spaceDeleted;

            // keeps only digits and groups them in blocks of four
            private String formatText(CharSequence text) {
                StringBuilder formatted = new StringBuilder();
                int count = 0;
                for (int i = 0; i < text.length(); ++i) {
                    if (Character.isDigit(text.charAt(i))) {
                        // A space goes before every fourth digit except the first one, so
                        // "1234567890" becomes "1234 5678 90", and any character that is not a
                        // digit is dropped.
                        if (count % 4 == 0 && count > 0)
                            formatted.append(" ");
                        formatted.append(text.charAt(i));
                        ++count;
                    }
                }
                return formatted.toString();
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records whether this edit removes exactly one space; afterTextChanged uses the
                // flag so that backspacing over a separator moves the cursor instead of leaving it
                // stuck.
                CharSequence charDeleted = s.subSequence(start, start + count);
                spaceDeleted = " ".equals(charDeleted.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the current text with spaces removed. The reformatting in
                // afterTextChanged does not come back through here, because the watcher is
                // detached while its setText runs.
                mCard.setCardNumber(s.toString().replace(" ", ""));
            }

            @Override public void afterTextChanged(Editable s) {
                // The watcher removes itself before setText; otherwise setting the formatted text
                // would fire this watcher again and recurse without end.
                cardNumberName.removeTextChangedListener(this);
                int cursorPosition = cardNumberName.getSelectionStart();
                String formattedText = formatText(s);
                cardNumberName.setText(formattedText);
                // Shifts the cursor by the change in length. Typing a fifth digit after "1234"
                // gives "12345" with the cursor at 5; the formatted "1234 5" is one character
                // longer, so the cursor moves to 6, after the new digit.
                cardNumberName.setSelection(cursorPosition + (formattedText.length() - s.length()));
                // Backspacing a space: in "1234 5" with the cursor at 5, deleting index 4 leaves
                // "12345" with the cursor at 4. Reformatting restores "1234 5" and moves the
                // cursor to 5, and this step pulls it back to 4, before the space.
                if (spaceDeleted) {
                    cardNumberName.setSelection(cardNumberName.getSelectionStart() - 1);
                    spaceDeleted = false;
                }
                cardNumberName.addTextChangedListener(this);
            }
        });
    }

    /**
     * Wires the spinners, the save-card checkbox, the form watchers and the buttons, and schedules
     * creation of the presenter.
     */
    private void initAction() {
        setupStateSpinner();
        setupYearSpinner();
        setupMonthSpinner();
        setsaveCreditCardCheck();
        // The presenter is created on a Handler one second later and then asked for the permit
        // list. Until then mPresenter is null, so every presenter call in this class, for saving a
        // card, charging or totals, depends on this having run; the null check keeps an existing
        // presenter in place.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mPresenter == null) {
                    mPresenter = new PaymentPresenter(PaymentActivity.this);
                    mPresenter.getPermitList();
                }
            }
        }, 1000);

        // Each billing watcher copies the trimmed field into the matching bill-to property on
        // every change, so the charge, and the state check in validateBillingFields, read the
        // request and not the views.
        fistName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mAuthorizeRequest.getCreateTransactionRequest().getTransactionRequest().getdBillTo().setFirstName(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        lastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mAuthorizeRequest.getCreateTransactionRequest().getTransactionRequest().getdBillTo().setLastName(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addressData.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mAuthorizeRequest.getCreateTransactionRequest().getTransactionRequest().getdBillTo().setAddress(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        cityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mAuthorizeRequest.getCreateTransactionRequest().getTransactionRequest().getdBillTo().setCity(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        stateName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mAuthorizeRequest.getCreateTransactionRequest().getTransactionRequest().getdBillTo().setState(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        zipcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mAuthorizeRequest.getCreateTransactionRequest().getTransactionRequest().getdBillTo().setZip(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Holder and CVV go into mCard as trimmed text; validateCardFields checks those stored
        // values and prepareCardDataFromFields sends them.
        cardName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mCard.setCardHolder(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cvvName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mCard.setCvv(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        paymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving focus to dummy takes it off the form inputs before the soft keyboard is
                // hidden.
                dummy.requestFocus();
                hideSoftKeyboard();
                // a saved card without the new-card form pays with the stored profile
                if (added_card_lyt.getVisibility()==View.VISIBLE&&card_detail.getVisibility()==View.GONE) {
                    saveCreditCardPayment();
                } else if (added_card_lyt.getVisibility()==View.VISIBLE&&card_detail.getVisibility()==View.VISIBLE){
                    checkUserInputsValues();
                }else {
                    checkUserInputsValues();
                }
            }
        });

        // Tapping the surrounding row opens its spinner, so the whole row works as the picker; the
        // same applies to the year and month rows below.
        stateParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerState.performClick();
            }
        });

        yearParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerYear.performClick();
            }
        });

        monthParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerMonth.performClick();
            }
        });

    }

    /**
     * Charges the stored card profile directly by posting an authCaptureTransaction. Its amount is
     * paybleAmount and its profile block holds CustomerProfileId and CustomerPaymentProfileId from
     * GetSaveCardDetail. An Ok reply goes back to the caller under RESULT_DATA with RESULT_OK and
     * the screen finishes; any other result shows the first gateway message.
     */
    private void saveCreditCardPayment()
    {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getString(R.string.payment_processing));
        pDialog.setCancelable(false);
        pDialog.show();


        RequestQueue queue = Volley.newRequestQueue(this);

        JSONObject jsonObjectParam = new JSONObject();
        try {

            JSONObject createTransactionRequest = new JSONObject();

            JSONObject merchantAuthentication = new JSONObject();

            merchantAuthentication.put("name", "YOUR_API_LOGIN_ID");
            merchantAuthentication.put("transactionKey", "YOUR_TRANSACTION_KEY");

           createTransactionRequest.put("merchantAuthentication", merchantAuthentication);

            createTransactionRequest.put("refId", "");

            JSONObject aProfile = new JSONObject();
            aProfile.put("customerProfileId", CustomerProfileId);

            JSONObject paymentProfile = new JSONObject();
            paymentProfile.put("paymentProfileId", CustomerPaymentProfileId);

            aProfile.put("paymentProfile", paymentProfile);

            JSONObject transactionRequest = new JSONObject();
            transactionRequest.put("transactionType", "authCaptureTransaction");
            // paybleAmount is the string built in displayTotalCost, for example "45.0" for a 50.0
            // total with a 5.0 discount.
            transactionRequest.put("amount", paybleAmount);
            transactionRequest.put("profile", aProfile);

            createTransactionRequest.put("transactionRequest", transactionRequest);

            jsonObjectParam.put("createTransactionRequest", createTransactionRequest);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, System.getProperty("resident.gateway.url", "https://api.authorize.net/") + "xml/v1/request.api/", jsonObjectParam,
                new Response.Listener<JSONObject>() {
                    @Override public void onResponse(JSONObject response) {

                        if (pDialog != null)
                            pDialog.dismiss();
                        Gson gson = new Gson();
                        // The reply is parsed into GetTransactionResponse, the same type
                        // authorizePaymentSuccessful returns, so the caller receives one result
                        // type from either payment path.
                        GetTransactionResponse creditCardResponse = gson.fromJson(String.valueOf(response), GetTransactionResponse.class);
                        if (creditCardResponse.getMessages().getResultCode().equals("Ok")) {
                            if (pDialog != null)
                                pDialog.dismiss();
                            Intent returnIntent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(RESULT_DATA, creditCardResponse);
                            returnIntent.putExtras(bundle);
                            setResult(Activity.RESULT_OK, returnIntent);
                            finish();
                        }else{
                            Toast.makeText(PaymentActivity.this, creditCardResponse.getMessages().getMessage().get(0).getText_(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                error.printStackTrace();

            }
        });

        queue.add(jsonRequest);


    }
    /**
     * Checking the box saves the entered card as a new customer profile, but only when billing and
     * card fields both validate; unchecking does nothing. validateCardFields must run first
     * because it fills monthNum and yearString for the expiration date. Because of the && chain,
     * card fields are only checked when billing passes.
     */
    private void setsaveCreditCardCheck()
    {
        saveCreditCardCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                boolean check = b;
                if(check&&validateBillingFields()&&validateCardFields()) {
                    pDialog = new SweetAlertDialog(PaymentActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                    pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    pDialog.setTitleText(getString(R.string.saveCreditcard_processing));
                    pDialog.setCancelable(false);
                    pDialog.show();

                    // Two wrappers are built: the inner CreateCustomerProfileRequest carries the
                    // data, and CustomerProfileRequest wraps it under the name the gateway
                    // expects.
                    CreateCustomerProfileRequest customerProfilerequest = new CreateCustomerProfileRequest();
                    CustomerProfileRequest customerProfileRequest = new CustomerProfileRequest();

                    customerProfilerequest.setValidationMode("testMode");

                    MerchantAuthentication merchantAuthentication = new MerchantAuthentication();
                    merchantAuthentication.setName("YOUR_API_LOGIN_ID");
                    merchantAuthentication.setTransactionKey("YOUR_TRANSACTION_KEY");

                    customerProfilerequest.setMerchantAuthentication(merchantAuthentication);


                    Profile profile = new Profile();
                    profile.setDescription("saving card details live mode");
                    // The profile is keyed to the logged-in user's email; the card itself goes
                    // into the single payment profile built below.
                    profile.setEmail(AppContent.getInstance().getLoginContent().getUser().getEmail());

                    PaymentProfiles paymentProfiles = new PaymentProfiles();
                    paymentProfiles.setCustomerType("individual");

                    Payment_ payment = new Payment_();
                    CreditCard creditCard = new CreditCard();
                    // Spaces from the on-screen grouping are stripped, so "1234 5678" is sent as
                    // "12345678".
                    creditCard.setCardNumber(cardNumberName.getText().toString().replace(" ", ""));
                    // The expiration is the year, a hyphen, and the month padded to two digits, so
                    // monthNum 3 is written as "03" and 11 stays "11".
                    if (monthNum < 10) {
                        creditCard.setExpirationDate(yearString + "-" + "0" + monthNum);

                    } else {
                        creditCard.setExpirationDate(yearString + "-" + monthNum);

                    }
                    payment.setCreditCard(creditCard);
                    paymentProfiles.setPayment_(payment);
                    profile.setPaymentProfiles(paymentProfiles);
                    customerProfilerequest.setProfile(profile);
                    customerProfileRequest.setCreateCustomerProfileRequest(customerProfilerequest);

                    // The result comes back through the customer-profile callbacks below; on
                    // success authorizeCustomerProfileRequestSuccessful goes on to add the payment
                    // profile.
                    mPresenter.callAuthorizeCustomerProfileRequest(customerProfileRequest);
                }
            }
        });
        // Opens the new-card form next to the saved card, which moves the payment button onto the
        // new-card path.
        savecardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                card_detail.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Up navigation asks for confirmation first; super is still called, so the home item also
     * reaches the base handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            confirmExit();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Shows a yes/cancel dialog. Only confirming finishes the activity; cancelling keeps the user
     * on the payment screen.
     */
    private void confirmExit() {
        try {
            showAlert(this, getString(R.string.exit_payment_title), getString(R.string.exit_payment_text), getString(R.string.dialog_yes), getString(R.string.dialog_cancel), new ConfirmationListenerWithCancel() {
                @Override
                public void confirmOk() {
                    finish();
                }

                @Override
                public void cancelled() {

                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * super is not called, so the back key only leaves this screen through the confirmation
     * dialog.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * New-card path: validates both blocks, shows a non-cancelable progress dialog, and asks the
     * Accept SDK in its production environment, with a 20000 ms connection timeout, to tokenise
     * the card. The SDK answers on onEncryptionFinished or onErrorReceived, which carry on the
     * flow or dismiss the dialog.
     */
    private void checkUserInputsValues() {
        try {
            if (validateBillingFields() && validateCardFields()) {
                pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText(getString(R.string.payment_processing));
                pDialog.setCancelable(false);
                pDialog.show();
                
                // Built only after validation, because validateCardFields is what writes the month
                // and year that this object reads from mCard.
                EncryptTransactionObject transactionObject = prepareTransactionObject();
                try {
                    AcceptSDKApiClient request = new AcceptSDKApiClient.Builder(this, AcceptSDKApiClient.Environment.PRODUCTION).connectionTimeout(20000).build();
                    request.getTokenWithRequest(transactionObject, this);
                } catch (NullPointerException nullEx) {
                    pDialog.dismiss();
                }
            }
        } catch (Exception e) {
            Timber.e(e);
            showAlert(this, getString(R.string.error_sorry), getString(R.string.server_error));
        }
    }

    /**
     * Pairs client-key merchant authentication with the card data in an SDK encryption
     * transaction; the result asks for a token and charges nothing.
     */
    private EncryptTransactionObject prepareTransactionObject() {
        ClientKeyBasedMerchantAuthentication merchantAuthentication = ClientKeyBasedMerchantAuthentication.createMerchantAuthentication("YOUR_API_LOGIN_ID", "YOUR_CLIENT_KEY");
        CardData cardData = prepareCardDataFromFields();
        return TransactionObject.createTransactionObject(TransactionType.SDK_TRANSACTION_ENCRYPTION).cardData(cardData).merchantAuthentication(merchantAuthentication).build();
    }

    /**
     * Reads number, month, year and CVV from mCard. A four-character year keeps its last two
     * characters, and Math.max keeps a one-character year whole instead of giving substring a
     * negative index.
     */
    private CardData prepareCardDataFromFields() {
        // the SDK expects a two-digit year
        return new CardData.Builder(mCard.getCardNumber(), mCard.getMonth(), mCard.getYear().substring(Math.max(mCard.getYear().length() - 2, 0))).cvvCode(mCard.getCvv()).build();
    }

    /**
     * Stores the SDK's opaque data value and descriptor in the request's payment block in place of
     * raw card data, then asks the presenter to charge; the result arrives in
     * authorizePaymentSuccessful or authorizePaymentFailed. A null response or null data value
     * makes no call, and an exception shows the generic server error.
     */
    @Override
    public void onEncryptionFinished(EncryptTransactionResponse encryptTransactionResponse) {
        hideSoftKeyboard();
        if (encryptTransactionResponse != null) {
            try {
                if (encryptTransactionResponse.getDataValue() != null) {
                    mAuthorizeRequest.getCreateTransactionRequest().getTransactionRequest().getcPayment().getOpaqueData().setDataValue(encryptTransactionResponse.getDataValue());
                    mAuthorizeRequest.getCreateTransactionRequest().getTransactionRequest().getcPayment().getOpaqueData().setDataDescriptor(encryptTransactionResponse.getDataDescriptor());

                    // mCard is passed along with the request so the presenter has the entered card
                    // details next to the token.
                    mPresenter.callAuthorizePayment(mAuthorizeRequest, mCard);
                }
            } catch (Exception e) {
                showAlert(this, getString(R.string.error_sorry), getString(R.string.server_error));
            }
        }
    }

    /**
     * Dismisses the progress dialog and shows the SDK's first error message; if reading that
     * message throws, the generic server error is shown instead.
     */
    @Override
    public void onErrorReceived(ErrorTransactionResponse errorResponse) {
        hideSoftKeyboard();
        try {
            if (pDialog != null)
                pDialog.dismiss();
            Message errorMessage = errorResponse.getFirstErrorMessage();
            showAlert(this, getString(R.string.error_sorry), errorMessage.getMessageText());
        } catch (Exception e) {
            showAlert(this, getString(R.string.error_sorry), getString(R.string.server_error));
        }
    }

    /**
     * Starts the screen with a promo code stored as a Serializable extra under ARG_DATA. No action
     * is set, so every permit in the cart is charged.
     */
    public static Intent getInstance(Context context, PromoCode data) {
        Intent intent = new Intent(context, PaymentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, data);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Starts the screen with an action such as ACTION_DO_GUEST_ONLY and no promo code; the bundle
     * it adds holds no extras.
     */
    public static Intent getInstance(Context context, String action) {
        Intent intent = new Intent(context, PaymentActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.setAction(action);
        return intent;
    }

    /**
     * Order matters: the request and mCard must exist before the views are set up, because
     * setUserDetails and the watchers write into them, and collectData runs before the cart loads
     * so the action and promo code are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAuthorizeRequest = new AuthorizePayment();
        // Every new-card charge uses authCaptureTransaction, which authorises and captures in one
        // gateway call.
        mAuthorizeRequest.getCreateTransactionRequest().getTransactionRequest().setaTransactionType("authCaptureTransaction");
        mAuthorizeRequest.getCreateTransactionRequest().getMerchantAuthentication().setName("YOUR_API_LOGIN_ID");
        mAuthorizeRequest.getCreateTransactionRequest().getMerchantAuthentication().setTransactionKey("YOUR_TRANSACTION_KEY");
        mCard = new Card();
        setContentView(R.layout.payment_activity);
        collectData(getIntent());
        initView();
        initAction();
    }

    /**
     * Reads the optional promo code and the action. An exception while reading is logged and keeps
     * whatever was set so far, with a null promo code and ACTION_DO_ALL_PERMIT as the starting
     * values.
     */
    private void collectData(Intent intent) {
        try {
            if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(ARG_DATA))
                promoCodeDta = (PromoCode) intent.getExtras().getSerializable(ARG_DATA);

            if (intent.getAction() != null)
                actionString = intent.getAction();

        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Sets up the toolbar with an up arrow. When the property supplies a background colour, it
     * paints the toolbar with it and, on API 21 and later, the status bar too. A colour string
     * that Color.parseColor cannot read throws before anything is painted and is caught by the
     * inner block.
     */
    private void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            try {
                // The colour is applied only when the trimmed string is longer than
                // Constant.SUCCESS.
                if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor() != null && AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length() > Constant.SUCCESS) {
                    toolbar.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to
                        // take effect.
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    }
                }
            } catch (Exception ex) {
                Timber.e(ex);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Builds the list to charge from the local cart: only guest permits for ACTION_DO_GUEST_ONLY,
     * otherwise permits, guest permits and renewals in that order. A null cart does nothing. A
     * null sub-list makes addAll throw, which is logged and leaves the list and totals unshown.
     */
    @Override
    public void gotLocalCartList(OrderCheckOut data) {
        if (data != null) {
            try {
                List<Permit> cartList = new ArrayList<>();
                if (actionString.equals(ACTION_DO_GUEST_ONLY)) {
                    cartList.addAll(data.getGuestPermits());
                } else {

                    cartList.addAll(data.getPermits());
                    cartList.addAll(data.getGuestPermits());
                    cartList.addAll(data.getRenewPermits());
                }
                setupListData(cartList);
            } catch (Exception e) {
                Timber.d("Exception", e);
            }
        }
    }

    @Override
    public void emptyCart() {
    }

    /**
     * Dismisses the progress dialog and shows the gateway error description passed back by the
     * presenter.
     */
    @Override
    public void authorizePaymentFailed(resident.reliantparking.com.app.datasource.payment.model.authorize.Error data) {
        if (pDialog != null)
            pDialog.dismiss();
        showAlert(this, getString(R.string.error_sorry), data.getDescription());
    }

    /**
     * Shows the first gateway message from the failed customer-profile request.
     */
    @Override
    public void authorizeCustomerProfileFailed(SaveCreditCardResponse data) {
        showAlert(this, getString(R.string.error_sorry), data.getMessages().getMessage().get(0).getText_());
    }

    @Override
    public void authorizeCreateCustomerPaymentProfileFailed(String data) {
    }

    /**
     * New-card success: returns the transaction response under RESULT_DATA with RESULT_OK and
     * finishes, the same way the saved-card path ends.
     */
    @Override public void authorizePaymentSuccessful(GetTransactionResponse data) {
        if (pDialog != null)
            pDialog.dismiss();
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(RESULT_DATA, data);
        returnIntent.putExtras(bundle);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void authorizeCreateCustomerPaymentProfileSuccessful(SaveCreditCardProfileResponse data) {
    }

    /**
     * Second step of saving a card. After the customer profile is created, it adds a payment
     * profile with the form's billing address and card to that profile. On an Ok reply it records
     * the new ids as a resident detail through the presenter. A non-Ok profile result only shows
     * the first gateway message.
     */
    @Override
    public void authorizeCustomerProfileRequestSuccessful(SaveCreditCardResponse data) {
        if (pDialog != null)
            pDialog.dismiss();
        if (data.getMessages().getResultCode().equals("Ok")) {
            pDialog = new SweetAlertDialog(PaymentActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText(getString(R.string.saveCreditcard_processing));
            pDialog.setCancelable(false);
            pDialog.show();

            RequestQueue queue = Volley.newRequestQueue(this);

            JSONObject jsonObjectParam = new JSONObject();
            try {

                JSONObject createCustomerPaymentProfileRequest = new JSONObject();

                JSONObject merchantAuthentication = new JSONObject();

                merchantAuthentication.put("name", "YOUR_API_LOGIN_ID");
                merchantAuthentication.put("transactionKey", "YOUR_TRANSACTION_KEY");

                createCustomerPaymentProfileRequest.put("merchantAuthentication", merchantAuthentication);

                // The customer profile id from the first step links the new payment profile to it;
                // the value is trimmed before it is sent.
                createCustomerPaymentProfileRequest.put("customerProfileId", data.getCustomerProfileId().trim());

                JSONObject paymentProfile = new JSONObject();
                JSONObject billTo = new JSONObject();
                billTo.put("firstName", fistName.getText().toString().trim());
                billTo.put("lastName", lastName.getText().toString().trim());
                // Company, country, phone, fax and email are fixed values; only names, address,
                // city, state and zip come from the form.
                billTo.put("company", "abc");
                billTo.put("address", addressData.getText().toString().trim());
                billTo.put("city", cityName.getText().toString().trim());
                billTo.put("state", stateName.getText().toString().trim());
                billTo.put("zip", zipcode.getText().toString().trim());
                billTo.put("country", "USA");
                billTo.put("phoneNumber", "1111111");
                billTo.put("faxNumber", " ");
                billTo.put("email", " ");

                paymentProfile.put("billTo", billTo);

                JSONObject payment = new JSONObject();
                JSONObject creditCard = new JSONObject();
                creditCard.put("cardNumber", cardNumberName.getText().toString().replace(" ", ""));
                // Same two-digit month expiration format as the profile request built in
                // setsaveCreditCardCheck.
                if (monthNum < 10)
                    creditCard.put("expirationDate", yearString + "-" + "0" + monthNum);
                else
                    creditCard.put("expirationDate", yearString + "-" + monthNum);
                payment.put("creditCard", creditCard);
                paymentProfile.put("payment", payment);

                // The new payment profile is not marked as the profile's default.
                paymentProfile.put("defaultPaymentProfile", false);

                createCustomerPaymentProfileRequest.put("paymentProfile", paymentProfile);
                createCustomerPaymentProfileRequest.put("validationMode", "testMode");


                jsonObjectParam.put("createCustomerPaymentProfileRequest", createCustomerPaymentProfileRequest);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, System.getProperty("resident.gateway.url", "https://api.authorize.net/") + "xml/v1/request.api/", jsonObjectParam,
                    new Response.Listener<JSONObject>() {
                        @Override public void onResponse(JSONObject response) {

                            if (pDialog != null)
                                pDialog.dismiss();
                            Gson gson = new Gson();
                            SaveCreditCardProfileResponse creditCardResponse = gson.fromJson(String.valueOf(response), SaveCreditCardProfileResponse.class);
                            // Only an Ok reply is recorded; any other reply just closes the
                            // dialog.
                            if (creditCardResponse.getMessages().getResultCode().equals("Ok")) {

                                ResidentDetails residentDetails = new ResidentDetails();
                                // The record links the logged-in user to the gateway ids: detailId
                                // holds the customer profile id that GetSaveCardDetail later
                                // sends, and detailProfileId holds the payment profile id.
                                residentDetails.setId(0);
                                residentDetails.setUserId(String.valueOf(AppContent.getInstance().getLoginContent().getUser().getId()));
                                residentDetails.setDefaultDetail("1");
                                residentDetails.setResidentId(0);
                                // Integer.valueOf needs both ids as decimal strings within int
                                // range; anything else throws NumberFormatException inside this
                                // listener.
                                residentDetails.setDetailId(Integer.valueOf(creditCardResponse.getCustomerProfileId()));
                                residentDetails.setDetailProfileId(Integer.valueOf(creditCardResponse.getCustomerPaymentProfileId()));
                                // The presenter answers with saveUpdateResidentDetailsSuccessful
                                // or saveUpdateResidentDetailsFailed.
                                mPresenter.saveUpdateResidentDetails(residentDetails);

                                }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                    error.printStackTrace();

                }
            });

            queue.add(jsonRequest);
        } else {
            Toast.makeText(this, data.getMessages().getMessage().get(0).getText_(), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void authorizeCustomerProfileRequestFailed(SaveCreditCardResponse data) {
Toast.makeText(this, data.getMessages().getMessage().get(0).getText_(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void authorizeGetCustomerProfileRequestSuccessful(ProfileRes data) {

    }

    @Override
    public void authorizeGetCustomerProfileRequestFailed(String data) {

    }

    @Override
    public void authorizedeleteCustomerPaymentProfileSuccessful(SaveCreditCardResponse data) {

    }

    @Override
    public void authorizedeleteCustomerPaymentProfileFailed(String data) {

    }

    /**
     * A status of 1 confirms the card record. Any other status shows the server message and starts
     * DelateSavedCard to remove the gateway profile again.
     */
    @Override
    public void saveUpdateResidentDetailsSuccessful(BaseResponse data) {
        if (data.getStatus() == 1) {
            showAlert(this, "Card Saved", "Record has been saved and process to make payment");
        } else {
            showAlert(this, getString(R.string.error_sorry), data.getMessage());
            DelateSavedCard(CustomerPaymentProfileId);
        }
    }

    /**
     * A failed save also starts DelateSavedCard, the same as a status other than 1 above.
     */
    @Override
    public void saveUpdateResidentDetailsFailed(String data) {
        DelateSavedCard(CustomerPaymentProfileId);

    }

    /**
     * After a status of 1 the saved-card layout is hidden and the new-card form shown, so the next
     * payment goes through checkUserInputsValues.
     */
    @Override
    public void RemoveResidentDetailsSuccessful(BaseResponse data) {
        if (data.getStatus() == 1) {
            showAlert(this, "Delete Record", "Record has been Deleted successfully");
            added_card_lyt.setVisibility(View.GONE);
            card_detail.setVisibility(View.VISIBLE);
        } else {
            showAlert(this, "Delete Record", data.getMessage());
        }
    }

    @Override
    public void RemoveResidentDetailsFailed(String data) {
        showAlert(this, "Delete Record", data);
    }

    /**
     * Hands the permits and the current promo code to the presenter for the totals, then shows the
     * permits in a vertical list.
     */
    private void setupListData(List<Permit> content) {
        try {
            mPresenter.displayTotalCost(content, promoCodeDta);
            mRecyclerView.setHasFixedSize(true);
            // Nested scrolling is off, so the list moves with the enclosing scrolling layout
            // instead of scrolling on its own.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            PaymentPermitAdapter mAdapter = new PaymentPermitAdapter(content, this);
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Fills the state spinner with a placeholder at index 0 followed by the metadata states. Each
     * selection's name is copied into stateName, and the property's state is preselected when the
     * list holds an equal State.
     */
    private void setupStateSpinner() {
        try {
            final List<State> tempList = new ArrayList<>();
            tempList.clear();
            tempList.addAll(AppVehicleMetaData.getInstance().getData().getStates());
            tempList.add(0, new State("", getString(R.string.choose_text)));
            StateAdapter dataAdapter = new StateAdapter(this, tempList);
            spinnerState.setAdapter(dataAdapter);
            spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Selecting the placeholder writes its name into stateName;
                        // validateBillingFields then rejects a bill-to state that is empty or
                        // equal to the choose text.
                        setupStateData(tempList.get(position));
                        if (position > 0)
                            stateName.setError(null);
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            try {
                if (AppContent.getInstance().getLoginContent().getProperty().getPropertyState() != null) {
                    State state = new State(AppContent.getInstance().getLoginContent().getProperty().getPropertyState());
                    // contains and indexOf rely on State equality between the one built from the
                    // property's state and the list entries; with no match the placeholder at
                    // index 0 stays selected.
                    if (tempList.contains(state)) {
                        spinnerState.setSelection(tempList.indexOf(state));
                    }
                }
            } catch (Exception e) {
                Timber.d("Exception", e);
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Year spinner: the metadata card years with a placeholder first. Each selection is written to
     * yearName, which validateCardFields reads.
     */
    private void setupYearSpinner() {
        try {
            // The metadata list is copied into a new ArrayList, so inserting the placeholder
            // leaves the shared list unchanged.
            final List<String> tempList = new ArrayList<>(AppVehicleMetaData.getInstance().getCardYearList());
            tempList.add(0, getString(R.string.choose_text));
            YearAdapter dataAdapter = new YearAdapter(this, tempList);
            spinnerYear.setAdapter(dataAdapter);
            spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        setupYearData(tempList.get(position));
                        if (position > 0)
                            yearName.setError(null);
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Month spinner: the placeholder sits at index 0, so a list position is one more than the
     * month's index in getCardMonthList; validateCardFields maps the text back to a number with
     * getMonthNumber.
     */
    private void setupMonthSpinner() {
        try {
            final List<String> tempList = new ArrayList<>();
            tempList.clear();
            tempList.addAll(AppVehicleMetaData.getInstance().getCardMonthList());
            tempList.add(0, getString(R.string.choose_text));
            YearAdapter dataAdapter = new YearAdapter(this, tempList);
            spinnerMonth.setAdapter(dataAdapter);
            spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The month text, not its number, goes into expirationMonth; the number is
                        // worked out later in validateCardFields.
                        Util.setText(expirationMonth, tempList.get(position));
                        if (position > 0)
                            expirationMonth.setError(null);
                    } catch (Exception e) {
                        Timber.d("Exception", e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void setupYearData(String data) {
        try {
            Util.setText(yearName, data);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    private void setupStateData(State data) {
        Util.setText(stateName, data.getName());
    }

    /**
     * Shows the total, the optional discount and the payable amount. The payable amount is stored
     * in the request for the new-card path and in paybleAmount for the saved-card path, and only
     * then is the payment button shown. Payable is cartTotalCost minus promoCost, so a 50.0 total
     * with a 5.0 discount shows and stores 45.0.
     */
    @Override
    public void displayTotalCost(float cartTotalCost, float cartTotalUnitPromoEnableCost, float promoCost, PromoCode promoCode) {
        try {
            // The raw value set here is replaced right away by the formatted dollar text.
            totalCost.setText(String.valueOf(cartTotalCost));
            Util.setText(totalCost, String.format(getString(R.string.dollar_float_text), cartTotalCost));
            // The discount row appears only when the screen was started with a promo code that has
            // a discount rate; the promoCode argument is not read.
            if (promoCodeDta != null && promoCodeDta.getDiscountRate() != null) {
                Util.setText(discountCost, String.format(getString(R.string.dollar_float_discount), promoCost));
                Util.setVisibility(promoCodeContainer, true);
                Util.setText(appliedPromoCode, String.format(getString(R.string.promo_code_display), promoCodeDta.getPromoCode()));

            }
            Util.setText(payableCost, String.format(getString(R.string.dollar_float_text), cartTotalCost - promoCost));
            // Concatenating a float gives its Java text form, such as "45.0", and that string is
            // the amount sent to the gateway.
            mAuthorizeRequest.getCreateTransactionRequest().getTransactionRequest().setbAmount("" + (cartTotalCost - promoCost));
            paybleAmount=""+ (cartTotalCost - promoCost);
            Util.setVisibility(paymentButton, true);
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * The presenter is created directly in initAction, so the value passed here is not kept.
     */
    @Override
    public void setPresenter(PaymentContract.Presenter presenter) {

    }
    /**
     * Checks each card field in turn, marks each bad one with an error and a shake, and returns
     * false if any check failed. It also has side effects that later steps rely on: it sets
     * monthString, monthNum and yearString, and writes the zero-padded month and the year into
     * mCard.
     */
    private boolean validateCardFields() {
        boolean focusView= true;
        try {
            focusView =true; if (mCard.getCardHolder().trim().length()<=0) {
            cardName.setError(getString(R.string.card_name_required));
            cardName.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
            focusView = false;
        }
            if (mCard.getCardNumber().trim().length()<=0) {
                cardNumberName.setError(getString(R.string.error_card_number));
                cardNumberName.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
                            focusView = false;
            }
            // Fewer than 16 characters is rejected; for an empty number this message replaces the
            // required message set just above.
            if(mCard.getCardNumber().trim().length()<16) {
                cardNumberName.setError(getString(R.string.invalid_card_number));
                cardNumberName.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
                focusView = false;
            }
            // The month text is still the placeholder until a month is picked, which sends it to
            // the error branch below.
            monthString=expirationMonth.getText().toString().trim();
            if (!monthString.equals(getString(R.string.choose_text)))
            {
                // month list is zero-based
                monthNum = getMonthNumber(monthString);
                // The third entry of the month list has index 2, becomes 3 and is stored as "03".
                // Text not found in the list gives -1 + 1 = 0, which fails the range check.
                monthNum = monthNum + 1;
                if (monthNum >= 1 && monthNum <= 12) {
                    if (monthNum < 10)
                        mCard.setMonth("0"+monthNum);
                    else
                        mCard.setMonth(""+monthNum);
                } else
                {
                    expirationMonth.setError(getString(R.string.invalid_month));
                    expirationMonth.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
                    focusView = false;
                }
            }else {
                expirationMonth.setError(getString(R.string.invalid_month));
                expirationMonth.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
                focusView = false;
            }
            yearString = yearName.getText().toString().trim();
            // The year is stored as picked; prepareCardDataFromFields later keeps only its last
            // two characters.
            if (!yearString.equals(getString(R.string.choose_text)))
            {
                mCard.setYear(yearString);
            }else {
                yearName.setError(getString(R.string.invalid_year));
                yearName.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
                focusView = false;
            }
            // Only a minimum of three CVV characters is checked.
            if(mCard.getCvv().length()<3)
            {
                cvvName.setError(getString(R.string.invalid_cvv));
                cvvName.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
                focusView = false;
            }
        } catch (Exception e) {
        }
        return focusView;
    }
    /**
     * Returns the zero-based index of the month text in the metadata list, -1 when the text is
     * absent, or 0 if reading the list throws.
     */
    private int getMonthNumber(String month) {
        int position=0;
        try{
            position= AppVehicleMetaData.getInstance().getCardMonthList().indexOf(month);
        }catch (Exception e) {
            position=0;
         }
        return position;
    }
    /**
     * Checks every required billing field without stopping at the first failure, so each empty
     * field is marked at once, and a valid field has its earlier error cleared. Names, address,
     * city and zip are read from the views, and the state from the request's bill-to block.
     */
    private boolean validateBillingFields() {
        boolean focusView = true;
        if (fistName.getText().toString().trim().length()<=0) {
            fistName.setError(getString(R.string.error_value_need));
            fistName.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
            focusView = false;
        }else{
            fistName.setError(null);
        }
        if (lastName.getText().toString().trim().length()<=0) {
            lastName.setError(getString(R.string.error_value_need));
            lastName.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
            focusView = false;
        }else{
            lastName.setError(null);
        }
        if (addressData.getText().toString().trim().length()<=0) {
            addressData.setError(getString(R.string.error_value_need));
            addressData.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
            focusView = false;
        }else{
            addressData.setError(null);
        }
        if (cityName.getText().toString().trim().length()<=0) {
            cityName.setError(getString(R.string.error_value_need));
            cityName.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
            focusView = false;
        }else{
            cityName.setError(null);
        }
        if (zipcode.getText().toString().trim().length()<=0) {
            zipcode.setError(getString(R.string.error_value_need));
            zipcode.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
            focusView = false;
        }else{
            zipcode.setError(null);
        }
        // The state comes from the bill-to block, filled by the stateName watcher or by
        // setUserDetails, and fails when it is empty or equals the choose text.
        if (mAuthorizeRequest.getCreateTransactionRequest().getTransactionRequest().getdBillTo().getState().equals(getString(R.string.choose_text))||mAuthorizeRequest.getCreateTransactionRequest().getTransactionRequest().getdBillTo().getState().trim().length()<=0) {
            stateName.setError(getString(R.string.error_value_need));
            stateName.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
            focusView = false;
        }else{
            stateName.setError(null);
        }
        return focusView;
    }
}
