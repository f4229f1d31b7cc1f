/*
 * Drives the ordering of amenity guest permits for the view it is built with. Loading fetches
 * vehicle metadata first, only when it is not cached, and then fetches the guest permit list.
 * Ordering waits 500 ms, checks the user details, writes the item into the cart and checks the
 * instant permit types on the login content. It then either asks the view to take payment or
 * checks out at zero cost. The cart held in AppCart is shared state: checkout reads it, and a
 * failed order resets it. Each step catches exceptions and logs them, and some also hide the
 * loading indicator.
 */
package resident.reliantparking.com.app.module.orderamenity;

import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppCart;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.common.AppVehicleMetaData;
import resident.reliantparking.com.app.datasource.payment.PaymentContract;
import resident.reliantparking.com.app.datasource.payment.PaymentRemoteDataSource;
import resident.reliantparking.com.app.datasource.permit.PermitDataContract;
import resident.reliantparking.com.app.datasource.permit.PermitRepository;
import resident.reliantparking.com.app.datasource.permit.model.GetOrderCheckOutResponse;
import resident.reliantparking.com.app.datasource.permit.model.GetVehicleMetaDataResponse;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitList;
import resident.reliantparking.com.app.datasource.permit.model.GuestPermitListResponse;
import resident.reliantparking.com.app.datasource.permit.model.OrderCheckOut;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.datasource.user.UserDataContract;
import resident.reliantparking.com.app.datasource.user.UserRepository;
import resident.reliantparking.com.app.datasource.user.model.GetLoginResponse;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class OrderAmenityPermitPresenter implements OrderAmenityPermitContract.Presenter {
	
	@NonNull
	private final OrderAmenityPermitContract.View mView;
	/**
	 * Registers itself as the view's presenter so the view can call back into it; the annotation
	 * requires a non-null view.
	 */
	OrderAmenityPermitPresenter(@NonNull OrderAmenityPermitContract.View permitFragment) {
		mView = permitFragment;
		mView.setPresenter(this);
	}
	
	@Override
	public void start() {
	
	}

	/**
	 * Shows the spinner, then loads guest permits. When vehicle metadata is not cached it is
	 * fetched first, and guest permits are requested only after a non-null metadata response;
	 * otherwise the spinner is hidden.
	 */
	@Override
	public void getPermitList() {
		try {
			mView.setLoadingIndicator(true);
			if (AppVehicleMetaData.getInstance() == null || AppVehicleMetaData.getInstance().getData() == null) {
				PermitRepository.getInstance().getVehicleMetaData(AppContent.getInstance().getLoginContent().getUserToken(), new PermitDataContract.GetVehicleMetaDataCallBack() {
					@Override
					public void gotVehicleMetaData(GetVehicleMetaDataResponse data, boolean localData) {
						if (data != null) {
							callGuestPermits();
						} else {
							mView.setLoadingIndicator(false);
						}
					}

					@Override
					public void onDataNotAvailable() {
						mView.setLoadingIndicator(false);
					}
				});
			} else {
				callGuestPermits();
			}
		} catch (Exception e) {
			mView.setLoadingIndicator(false);
		}
	}
	
	/**
	 * Fetches guest permits with the login user token. Both outcomes hide the spinner before
	 * notifying the view, and an exception is only logged.
	 */
	private void callGuestPermits() {
	    try {
            PermitRepository.getInstance().getGuestPermitList(AppContent.getInstance().getLoginContent().getUserToken(), new PermitDataContract.GetGuestPermitListCallBack() {
                @Override
                public void getGuestPermitList(GuestPermitListResponse data, boolean localData) {
                    mView.setLoadingIndicator(false);
                    mView.gotPermitList(data, localData);
                }
    
                @Override
                public void onDataNotAvailable() {
                    mView.setLoadingIndicator(false);
                    mView.dataNotAvailable();
                }
            });
        } catch (Exception e) {
	        Timber.d("Exception", e);
        }
	}

	/**
	 * Mutates the given permit with the chosen quantity and checkout type, then adds it to the
	 * cart; both callbacks ignore the result.
	 */
	private void updateTheCart(final Permit item, int qty) {
		item.setQuantity(qty);
		item.setCheckOutType(102);
		PermitRepository.getInstance().addToCart(item, new PermitDataContract.AddToCartCallBack() {
			@Override
			public void permitAddedToCard(Permit data, boolean localData) {

			}

			@Override
			public void onDataNotAvailable() {

			}
		});
	}

	@Override
	public void filterAvailableCount(GuestPermitList content, String permitId) {
		try {
            // The lookup returns a list that is read by position: index 0 goes to the guest count
            // and index 1 to the permit count. A shorter list throws, and the exception is only
            // logged.
            List<Integer> availableData = AppCart.getInstance().getAvailableGuestPermitAndCardDatabyId(content, permitId);
            mView.displayAvailableData(availableData.get(0), availableData.get(1));
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
	}

	@Override
	public void completeOrder(final Permit item, final int qty) {

		try {
			mView.setLoadingIndicator(true);
			Log.d("Permit", new Gson(). toJson(item));
			// fetch the user details after a short delay
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Runs later on the looper of the thread that called completeOrder, which is
					// why item and qty are captured as final.
					callUserDetail(item, qty);
				}
			}, 500);
		} catch (Exception e) {
			Timber.d("Exception", e);
		}
	}

	@Override
	public void clearCartList() {
		try {
			OrderCheckOut carts = AppCart.getInstance().getCarts();
			carts.setGuestPermits(new ArrayList<Permit>());
			// Writes the cart, with its guest permits replaced by an empty list, back through the
			// repository; success and failure are both ignored.
			PermitRepository.getInstance().updateCartData(carts, new PermitDataContract.UpdateCartCallBack() {
				@Override
				public void updateCartData(OrderCheckOut list, boolean localData) {

				}

				@Override
				public void onDataNotAvailable() {

				}
			});
		} catch (Exception e) {
			Timber.d("Exception", e);
		}
	}

	private void callUserDetail(final Permit item, final int qty) {

		try {
			UserRepository.getInstance().getUserDetails(null, new UserDataContract.CheckUserCallback() {
				@Override
				public void userDataAvailable(GetLoginResponse data, boolean localData) {
					// Responses flagged as local data are ignored. Only a non-local response with
					// content and a SUCCESS status moves on to the cart update, and any other
					// non-local response shows a server error.
					if (!localData) {
						if (data != null && data.getContent() != null && data.getStatus() != null && data.getStatus().equals(Constant.SUCCESS)) {
							updateTheCart(item, qty);
							// Called right after addToCart is issued, not from inside its
							// callback.
							doSyncBetweenCartListAndServerData();
						} else {
							mView.setLoadingIndicator(false);
							mView.showMessage(R.string.error_sorry, R.string.server_error);
						}
					}
				}

				@Override
				public void onDataNotAvailable() {
					mView.setLoadingIndicator(false);
					mView.showMessage(R.string.error_sorry, R.string.server_error);
				}
			});
		} catch (Exception e) {
			mView.setLoadingIndicator(false);
			Timber.d("Exception", e);
		}
	}

	private void doSyncBetweenCartListAndServerData() {

		try {
			//checking the following data is present or not
			if (AppContent.getInstance().getLoginContent().getInstantPermitType() == null
					|| AppContent.getInstance().getLoginContent().getAmenityInstantPermitType() == null) {

				//display error message
				mView.setLoadingIndicator(false);
				mView.showMessage(R.string.check_cart, R.string.guest_data_miss_matching_with_server_data);

			} else {
				// Both permit types are present, so the cost is computed from the guest permits
				// now in the shared cart.
				calculateGuestCost(AppCart.getInstance().getCarts().getGuestPermits());
			}
		} catch (Exception e) {
			Timber.d("Exception", e);
		}

	}

	private void calculateGuestCost(List<Permit> guestPermits) {
		try {
			// An empty list hides the spinner and returns early; a null list still goes on to
			// the cost calculation.
			if (guestPermits != null && guestPermits.isEmpty()) {
				//nothing to do return
				mView.setLoadingIndicator(false);
				return;
			}
			mView.setLoadingIndicator(false);
			// The cost comes from the guest permits in the cart. For example, a total of 0 goes
			// straight to checkout with payment id "0", while any positive total asks the view to
			// start payment.
			float tempCost = Util.calculatePermitCost(guestPermits);
			if (tempCost > 0) {
				//payment is required
				mView.setLoadingIndicator(false);
				mView.callPayment();
			} else {
				orderCheckOut("0");
			}
		} catch (Exception e) {
			Timber.d("Exception", e);
		}
	}

	@Override
	public void orderCheckOut(String payID) {
		try {

			// A fresh OrderCheckOut carries only the guest permits from the cart and the payment id.
			OrderCheckOut orderCheckOut = new OrderCheckOut();
			orderCheckOut.setGuestPermits(AppCart.getInstance().getCarts().getGuestPermits());
			// The payment id is sent as the transaction id; the zero-cost path passes "0".
			orderCheckOut.setTransactionId(payID);
			new PaymentRemoteDataSource().orderPermitCheckOut(orderCheckOut, new PaymentContract.OrderPermitCheckOutCallBack() {
				@Override
				public void orderCheckOut(GetOrderCheckOutResponse data, boolean localData) {
					// A response whose status is null is treated as a failure.
					if (data != null && data.getStatus() != null && data.getStatus().equals(Constant.SUCCESS)) {
						mView.orderPermitSuccess(data);
					} else {
						// On a failed or non-success response the view is told first, and then the
						// cart's guest permits are reset to an empty list.
						mView.orderPermitFailed(data);
						clearCartList();
					}
				}

				@Override
				public void onDataNotAvailable() {
					// When no data is available the view receives null and the cart is left as it
					// is.
					mView.orderPermitFailed(null);
				}
			});
		} catch (Exception e) {
			Timber.d("Exception", e);
		}
	}
}
