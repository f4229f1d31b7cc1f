/*
 * Shows the user's locally stored permit cart, and lets them remove items, apply or clear a promo
 * code, order another permit, and check out. A CartPresenter is created on a delayed handler and
 * loads the cart. It answers through the CartContract.View callbacks: gotLocalCartList feeds
 * setupData, which asks the presenter for totals that come back in displayTotalCost. Checkout runs
 * as a chain. readyToCheckOut leads to the delivery address dialog, then updateDeliveryAddress and
 * checkTotalCost, then payment. onActivityResult finally calls orderCheckOut. tempList,
 * mCartRequestParam and mPromoCode are shared by these steps and must stay consistent with each
 * other.
 */
package resident.reliantparking.com.app.module.cart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.adpaters.CartAdapter;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.common.ConfirmationListenerWithCancel;
import cn.pedant.SweetAlert.SweetAlertDialog;
import resident.reliantparking.com.app.datasource.payment.model.authorize.GetTransactionResponse;
import resident.reliantparking.com.app.datasource.permit.model.DeliveryAddress;
import resident.reliantparking.com.app.datasource.permit.model.GetOrderCheckOutResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.OrderCheckOut;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.permit.model.PromoCode;
import resident.reliantparking.com.app.datasource.permit.model.PromoCodeResponse;
import resident.reliantparking.com.app.module.faq_rules_condition.TermsOfActivity;
import resident.reliantparking.com.app.module.orderpermit.OrderPermitActivity;
import resident.reliantparking.com.app.module.payment.PaymentActivity;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

/**
 * Acts as the cart view for CartContract, and also receives answers from the delivery address
 * dialog and from the order-another-permit dialog.
 */
public class CartActivity extends BaseActivity
    implements
    CartContract.View,
    DeliveryAddressDialogListener,
    OrderAnotherPermitDialog.DialogListener {

  public static final String ARG_DATA = "resident.reliantparking.CartActivity.data";
  /**
   * Flattened cart shown in the list: new permits, then guest permits, then renew permits. The
   * same list object is handed to CartAdapter, and promo flag changes are made in place here.
   */
  private final List<Permit> tempList = new ArrayList<>();
  private SweetAlertDialog pDialog;
  private CartAdapter tempAdapter;
  private TextView emptyText, totalCostTextView, appliedPromoCode, promoCost, payableCost;
  private Button readyToCheckOutButton, orderAnotherButton, cancelButton, applyPromoCode;
  private LinearLayout cartAddContainer;
  private LinearLayout promoCodeContainer, applyPromoCodeContainer, amountContainer, payableContainer;
  private CardView progressBar;
  private RecyclerView mRecyclerView;
  private CartContract.Presenter mPresenter;
  private ImageView resetPromoCode;
  private EditText promoCode;
  /**
   * Last promo code confirmed by the presenter. setupData reapplies it when a fresh cart replaces
   * mCartRequestParam. It is nulled on reset and on an invalid code.
   */
  private PromoCode mPromoCode;
  /**
   * Checkout request that collects permits, promo code, delivery address and transaction id.
   * gotLocalCartList replaces it wholesale, so anything stored on the old object is lost unless it
   * is copied again.
   */
  private OrderCheckOut mCartRequestParam = new OrderCheckOut();
  private LocalBroadcastManager bManager;
  /**
   * Handles the local "CartPresenter.alert" broadcast. It stops the loading state, then either
   * goes on to address confirmation or shows an alert whose title and message are string resource
   * ids.
   */
  private final BroadcastReceiver bReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      setLoadingIndicator(false);
      // Fails fast with a NullPointerException when the intent carries no extras, before any key
      // lookup.
      Objects.requireNonNull(intent.getExtras());
      if (intent
          .getExtras()
          .containsKey("CartPresenter.alert.approve")) {
        showDeliveryAddressConfirmationScreen();
      } else {
        showCartListIsMismatching(
            intent.getExtras().getInt("CartPresenter.alert.title"),
            intent.getExtras().getInt("CartPresenter.alert.message"));
      }
    }
  };

  /**
   * Plain explicit intent with no extras. The screen loads everything from the presenter.
   */
  public static Intent getInstance(Context c) {
    return new Intent(c, CartActivity.class);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cart);
    initView();
    initAction();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * LocalBroadcastManager delivers only within this app's process, and only for the single action
   * added to the filter.
   */
  private void registerBroadcastReceiver() {
    bManager = LocalBroadcastManager.getInstance(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("CartPresenter.alert");
    bManager.registerReceiver(bReceiver, intentFilter);
  }

  /**
   * Binds the views and hides the totals, promo, payable and cart sections until data arrives. An
   * exception here is logged and the remaining bindings after it are skipped.
   */
  private void initView() {
    try {
      emptyText = findViewById(R.id.emptyText);
      emptyText.setVisibility(View.GONE);
      totalCostTextView = findViewById(R.id.totalCost);
      totalCostTextView.setVisibility(View.GONE);
      mRecyclerView = findViewById(R.id.recycle_view);
      appliedPromoCode = findViewById(R.id.appliedPromoCode);
      promoCost = findViewById(R.id.promoCost);
      promoCost.setVisibility(View.GONE);
      payableCost = findViewById(R.id.payableCost);
      payableContainer = findViewById(R.id.payableContainer);
      payableContainer.setVisibility(View.GONE);
      applyPromoCodeContainer = findViewById(R.id.applyPromoCodeContainer);
      applyPromoCodeContainer.setVisibility(View.GONE);
      amountContainer = findViewById(R.id.amountContainer);
      promoCodeContainer = findViewById(R.id.promoCodeContainer);
      promoCodeContainer.setVisibility(View.GONE);
      cartAddContainer = findViewById(R.id.cartAddContainer);
      cartAddContainer.setVisibility(View.GONE);
      readyToCheckOutButton = findViewById(R.id.readyToCheckOutButton);
      orderAnotherButton = findViewById(R.id.orderAnotherButton);
      cancelButton = findViewById(R.id.cancelButton);
      applyPromoCode = findViewById(R.id.applyPromoCode);
      resetPromoCode = findViewById(R.id.resetPromoCode);
      promoCode = findViewById(R.id.promoCode);
      progressBar = findViewById(R.id.progressBar);
      setupToolbar();
    } catch (Exception e) {
      Timber.d("Exception", e);
    }
  }

  private void initAction() {
    try {
      // mPresenter is assigned only inside this runnable, 500 ms after onCreate, on the main
      // thread. The null check keeps an existing presenter if one was already set.
      new Handler().postDelayed(
          new Runnable() {
            public void run() {
              if (mPresenter == null) {
                mPresenter = new CartPresenter(CartActivity.this);
              }
              mPresenter.getCartList();
            }
          }, 500);
    } catch (Exception e) {
      Timber.e(e);
    }
    readyToCheckOutButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Sends the request's current promo code. After a reset or a rejected code this is an
            // empty PromoCode, not null.
            mPresenter.readyToCheckOut(mCartRequestParam.getPromoCode());
          }
        });

    orderAnotherButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mPresenter.orderAnotherPermit();
          }
        });

    cancelButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });
    applyPromoCode.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            hideSoftKeyboard();
            // Blank or whitespace-only input shows an alert and sends no request.
            if (promoCode == null || promoCode.getText().toString().trim().length() <= 0) {
              showAlert(
                  CartActivity.this,
                  getString(R.string.promo_code),
                  getString(R.string.please_enter_promo_code));
            } else {
              // This local variable shadows the field, so the field mPromoCode is only set later,
              // in gotPromoCodeDetails, once the presenter accepts the code.
              PromoCode mPromoCode = new PromoCode(promoCode.getText().toString().trim());
              // Codes starting with "u"/"U" are unit promo codes
              if (promoCode.getText().toString().startsWith("u")
                  || promoCode.getText().toString().startsWith("U")) {
                mPresenter.applyPromoCode(mPromoCode, "Unit");
              } else {
                mPresenter.applyPromoCode(mPromoCode, "promo");
              }
            }
          }
        });
    resetPromoCode.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            try {
              // Clearing the field stops setupData from reapplying the old code on the next cart
              // load.
              mPromoCode = null;
              if (mCartRequestParam != null) {
                // Turns off the unit promo flag on every permit that supports unit promos.
                // Removing and re-adding at index i keeps the list size and order unchanged, and
                // the adapter is refreshed on each pass.
                for (int i = 0; i < tempList.size(); i++) {
                  Permit permit = tempList.get(i);
                  if (permit.getUnitPromoCode()) {
                    permit.setUnitPromoFlag(false);
                  }
                  tempList.remove(i);
                  tempList.add(i, permit);
                  tempAdapter.notifyDataSetChanged();
                }
                // The request gets an empty PromoCode rather than null. The same convention is
                // used in displayTotalCost and invalidPromoCode.
                mCartRequestParam.setPromoCode(new PromoCode());

                promoCode.setText("");
                Util.setVisibility(promoCodeContainer, false);
                Util.setVisibility(payableContainer, false);
              }
            } catch (Exception e) {
              Timber.e(e);
            }
          }
        });
  }

  /**
   * Enables the up arrow and tints the toolbar and status bar with the login property's logo
   * background color when one is set.
   */
  private void setupToolbar() {
    try {
      Toolbar toolbar = findViewById(R.id.toolbar);
      toolbar.setTitle("");
      setSupportActionBar(toolbar);

      Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);

      try {
        // The color is applied only when it is non-null and its trimmed length is greater than
        // Constant.SUCCESS. Color.parseColor throws on a malformed value, and the inner catch
        // keeps the earlier toolbar setup in place.
        if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor()
            != null
            && AppContent.getInstance()
            .getLoginContent()
            .getProperty()
            .getAppLogoBackgroundColor()
            .trim()
            .length()
            > Constant.SUCCESS) {
          toolbar.setBackgroundColor(
              Color.parseColor(
                  AppContent.getInstance()
                      .getLoginContent()
                      .getProperty()
                      .getAppLogoBackgroundColor()
                      .trim()));

          // setStatusBarColor exists only from API 21 on. It also needs the system bar background
          // flag to take effect.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(
                Color.parseColor(
                    AppContent.getInstance()
                        .getLoginContent()
                        .getProperty()
                        .getAppLogoBackgroundColor()
                        .trim()));
          }
        }
      } catch (Exception e) {
        Timber.e(e);
      }
    } catch (Exception e) {
      Timber.d("Exception", e);
    }
  }

  /**
   * Builds a new CartAdapter on each call. The adapter reports item removal back through
   * removeSelectedPermitFromCartList.
   */
  private void setupListData(List<Permit> content) {
    try {
      cartAddContainer.setVisibility(View.VISIBLE);
      mRecyclerView.setHasFixedSize(true);
      mRecyclerView.setNestedScrollingEnabled(false);
      RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
      mRecyclerView.setLayoutManager(mLayoutManager);
      tempAdapter =
          new CartAdapter(
              content,
              this,
              new CartAdapter.AdapterInterface() {
                @Override
                public void removeSelectedCartItem(Permit data) {
                  removeSelectedPermitFromCartList(data);
                }
              });

      mRecyclerView.setAdapter(tempAdapter);
    } catch (Exception e) {
      Timber.d("Exception", e);
    }
  }

  /**
   * Asks for confirmation with the permit type in the message. Only confirmOk asks the presenter
   * to remove the permit; cancelling changes nothing.
   */
  private void removeSelectedPermitFromCartList(final Permit data) {
    try {
      showAlert(
          CartActivity.this,
          getString(R.string.remove_text),
          String.format(getString(R.string.remove_detail_text), data.getPermitType()),
          getString(R.string.cart_remove_confirm_text),
          getString(R.string.dialog_cancel),
          new ConfirmationListenerWithCancel() {
            @Override
            public void confirmOk() {
              mPresenter.removePermitFromCartList(data);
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
   * Ignores the injected presenter. The screen uses the one built in initAction.
   */
  @Override
  public void setPresenter(CartContract.Presenter presenter) {
  }

  @Override
  public void hideKeyboard() {
    hideSoftKeyboard();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar up arrow behaves like the back button, and the item is still passed to super.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Disables checkout, order-another and apply-promo while loading is shown, so those actions
   * cannot start overlapping presenter calls.
   */
  @Override
  public void setLoadingIndicator(final boolean active) {
    try {
      if (progressBar != null) {
        progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
      }
      readyToCheckOutButton.setEnabled(!active);
      orderAnotherButton.setEnabled(!active);
      applyPromoCode.setEnabled(!active);
    } catch (Exception e) {
      Timber.e(e);
    }
  }

  @Override
  public void dataNotAvailable() {
  }

  @Override
  public void gotPermitList(GetPermitListResponse content, boolean getFromCache) {
  }

  /**
   * Replaces the whole request object with the loaded cart before rebuilding the list from it.
   */
  @Override
  public void gotLocalCartList(OrderCheckOut data) {
    try {
      mCartRequestParam = data;
      setupData(data);
    } catch (Exception e) {
      Timber.e(e);
    }
  }

  /**
   * A null cart is ignored. Otherwise tempList is rebuilt in new, guest, renew order and the list
   * is redrawn. A previously accepted promo code is copied onto the new request before totals are
   * requested, because the loaded object may not carry it.
   */
  private void setupData(OrderCheckOut data) {
    if (data != null) {
      try {
        tempList.clear();
        tempList.addAll(data.getPermits());
        tempList.addAll(data.getGuestPermits());
        tempList.addAll(data.getRenewPermits());

        setupListData(tempList);
        if (mPromoCode != null) {
          mCartRequestParam.setPromoCode(mPromoCode);
        }
        mPresenter.displayTotalCost(tempList, mCartRequestParam.getPromoCode());
      } catch (Exception e) {
        Timber.d("Exception", e);
      }
    }
  }

  /**
   * Shows the total and offers promo entry only when the total is positive. For example, total
   * 30.00 and promoCost 5.00 give a payable of 25.00. With a zero total, or a code with no
   * discount rate, the promo is stripped from the request and the input field is emptied.
   */
  @Override
  public void displayTotalCost(float totalCost, float promoCost, PromoCode promoCodeDta) {
    try {
      Util.setText(
          totalCostTextView,
          String.format(this.getString(R.string.dollar_float_text), totalCost));
      Util.setVisibility(applyPromoCodeContainer, totalCost > 0);
      if (totalCost > 0 && promoCodeDta != null && promoCodeDta.getDiscountRate() != null) {
        Util.setText(this.promoCost, String.format(
            this.getString(R.string.dollar_float_discount), promoCost));
        Util.setText(this.appliedPromoCode,
            String.format(this.getString(R.string.promo_code_display), promoCodeDta.getPromoCode()));
        Util.setText(payableCost,
            String.format(this.getString(R.string.dollar_float_text), totalCost - promoCost));
        Util.setVisibility(payableContainer, true);
        Util.setVisibility(promoCodeContainer, true);
      } else {
        mCartRequestParam.setPromoCode(new PromoCode());
        Util.setText(this.promoCost, "0");
        promoCode.setText("");
        Util.setVisibility(payableContainer, false);
        Util.setVisibility(promoCodeContainer, false);
      }
    } catch (Exception e) {
      Timber.e(e);
    }
  }

  /**
   * Hides the amounts, the checkout button and the list, and shows the empty text. Order-another
   * and cancel stay usable.
   */
  @Override
  public void emptyCart() {
    Util.setVisibility(amountContainer, false);
    readyToCheckOutButton.setVisibility(View.GONE);
    mRecyclerView.setVisibility(View.GONE);
    emptyText.setVisibility(View.VISIBLE);
  }

  /**
   * true shows a modal, non-cancelable progress dialog; false dismisses the last one shown. Each
   * true call creates a new dialog and overwrites the reference.
   */
  @Override
  public void updatingTheCartDataToServer(boolean status) {
    if (status) {
      // 5 is the progress dialog type
      pDialog = new SweetAlertDialog(CartActivity.this, 5);
      pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
      pDialog.setTitleText(getString(R.string.updating_cartData));
      pDialog.setCancelable(false);
      pDialog.show();
    } else if (pDialog != null) {
      pDialog.dismiss();
    }
  }

  /**
   * Uses the server's message when present, and otherwise the generic server error string.
   */
  @Override
  public void orderPermitFailed(GetOrderCheckOutResponse data) {
    try {
      showAlert(
          CartActivity.this,
          getString(R.string.error_app),
          data != null && data.getMessage() != null ? data.getMessage() : getString(R.string.server_error));
    } catch (Exception e) {
      Timber.e(e);
    }
  }

  /**
   * Clears the stored cart before opening the download path in an external viewer, then closes the
   * screen. If the response has no content, the failure is logged after the cart is already
   * cleared.
   */
  @Override
  public void orderPermitSuccess(GetOrderCheckOutResponse data) {
    try {
      mPresenter.clearCartList();
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getContent().getDownloadPath())));
      finish();
    } catch (Exception e) {
      Timber.d("Exception", e);
    }
  }

  /**
   * title and message are string resource ids, resolved here with getString.
   */
  @Override
  public void showCartListIsMismatching(int title, int message) {
    try {
      showAlert(CartActivity.this, getString(title), getString(message));
    } catch (Exception e) {
      Timber.d("Exception", e);
    }
  }

  /**
   * Runs 100 ms later on the main thread. A cart with only guest permits skips the dialog and goes
   * straight to checkTotalCost.
   */
  @Override
  public void showDeliveryAddressConfirmationScreen() {
    new Handler().postDelayed(
        new Runnable() {
          public void run() {
            boolean needAddress = false;
            if (mCartRequestParam == null) {
              return;
            }
            // Each permit is checked by its style. For example, renew permits all styled "virtual
            // permit" (case ignored) with no new permits give needAddress false, but the dialog is
            // still shown. A null style also counts as not needing an address.
            if (!mCartRequestParam.getRenewPermits().isEmpty()
                || !mCartRequestParam.getPermits().isEmpty()) {
              // A delivery address is needed when any permit is not a virtual one
              boolean renewNeedsAddress = false;
              for (Permit permit : mCartRequestParam.getRenewPermits()) {
                if (permit != null
                    && permit.getPermitStyle() != null
                    && !permit.getPermitStyle().equalsIgnoreCase("Virtual Permit")) {
                  renewNeedsAddress = true;
                  break;
                }
              }
              for (Permit permit : mCartRequestParam.getPermits()) {
                if (permit != null
                    && permit.getPermitStyle() != null
                    && !permit.getPermitStyle().equalsIgnoreCase("Virtual Permit")) {
                  needAddress = true;
                  break;
                }
              }
              needAddress = needAddress || renewNeedsAddress;
            } else {
              mPresenter.checkTotalCost(mCartRequestParam);
              return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("needAddress", needAddress);
            // The dialog receives needAddress through its arguments. It is made non-cancelable so
            // back or an outside tap cannot dismiss it.
            DeliveryAddressDialog mAddAddress = new DeliveryAddressDialog();
            mAddAddress.setArguments(bundle);
            mAddAddress.show(getSupportFragmentManager(), "");
            mAddAddress.setCancelable(false);
          }
        }, 100);
  }

  @Override
  public void startSyncService() {
    // Starts CartSycnService as a started service, using the application's base context.
    Intent serviceIntent = new Intent(getBaseContext(), CartSycnService.class);
    startService(serviceIntent);
  }

  /**
   * Drops the rejected code from the field and the request, hides the promo and payable rows, and
   * shows the server's message.
   */
  @Override
  public void invalidPromoCode(PromoCodeResponse content) {
    try {
      mPromoCode = null;
      mCartRequestParam.setPromoCode(new PromoCode());
      Util.setVisibility(payableContainer, false);
      Util.setVisibility(promoCodeContainer, false);
      showAlert(CartActivity.this, getString(R.string.error_sorry), content.getMessage());
    } catch (Exception e) {
      Timber.d("Exception", e);
    }
  }

  /**
   * Totals are requested with the new code before it is stored. The code's prefix then chooses the
   * unit flag: codes starting with "U" or "u" turn the unit flag on for eligible permits, and any
   * other code turns it off.
   */
  @Override
  public void gotPromoCodeDetails(PromoCode content) {
    try {
      mPresenter.displayTotalCost(tempList, content);
      mPromoCode = content;
      mCartRequestParam.setPromoCode(content);
      // Tests the code as returned by the presenter, not the text typed into the field.
      if (content.getPromoCode().startsWith("U") || content.getPromoCode().startsWith("u")) {
        for (int i = 0; i < tempList.size(); i++) {
          Permit permit = tempList.get(i);
          if (permit.getUnitPromoCode()) {
            permit.setUnitPromoFlag(true);
          }
          tempList.remove(i);
          tempList.add(i, permit);
          tempAdapter.notifyDataSetChanged();
        }
      } else {
        for (int i = 0; i < tempList.size(); i++) {
          Permit permit = tempList.get(i);
          if (permit.getUnitPromoCode()) {
            permit.setUnitPromoFlag(false);
          }
          tempList.remove(i);
          tempList.add(i, permit);
          tempAdapter.notifyDataSetChanged();
        }
      }
    } catch (Exception e) {
      Timber.d("Exception", e);
    }
  }

  @Override
  public void orderAnotherPermit(ArrayList<String> typeList) {
    try {
      if (typeList.size() > 1) {
        OrderAnotherPermitDialog orderAnotherPermitDialog = new OrderAnotherPermitDialog();
        orderAnotherPermitDialog.show(getSupportFragmentManager(), "");
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("OrderAnotherPermitDialog_data", typeList);
        orderAnotherPermitDialog.setArguments(bundle);
      } else {
        startActivityWithAnimation(OrderPermitActivity.getInstance(CartActivity.this));
        finish();
      }
    } catch (Exception e) {
      Timber.d("Exception", e);
    }
  }

  @Override
  public void callPaymentActivity(PromoCode promoCodeDta) {
    try {
      startActivityForResult(PaymentActivity.getInstance(CartActivity.this, promoCodeDta), PaymentActivity.REQUEST_CODE);
    } catch (Exception e) {
      Timber.d("Exception", e);
    }
  }

  @Override
  public void updateDeliveryAddress(DeliveryAddress data) {
    try {
      mCartRequestParam.setDeliveryAddress(data);
      new Handler().postDelayed(
          new Runnable() {
            public void run() {
              mPresenter.checkTotalCost(mCartRequestParam);
            }
          }, 500);
    } catch (Exception e) {
      Timber.d("Exception", e);
    }
  }

  @Override
  public void callTermsOfRule(String url) {
    startActivityWithAnimation(TermsOfActivity.getInstance(CartActivity.this, url));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The request code matches the one passed to startActivityForResult for PaymentActivity.
    // Checkout runs only when payment returns OK and a transaction response is present.
    if (requestCode == PaymentActivity.REQUEST_CODE && resultCode == RESULT_OK) {
      GetTransactionResponse transResponse =
          (GetTransactionResponse) data.getSerializableExtra("resultData");
      if (transResponse != null) {
        // The payment transaction id is attached to the request before checkout, so orderCheckOut
        // sends it along with the permits, promo code and address.
        mCartRequestParam.setTransactionId(transResponse.getTransactionResponse().getTransId());
        mPresenter.orderCheckOut(mCartRequestParam);
      }
    }
  }

  @Override
  public void gotoActivity(Intent mIntent) {
    try {
      startActivityWithAnimation(mIntent);
      finish();
    } catch (Exception e) {
      Timber.e(e);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }
}
