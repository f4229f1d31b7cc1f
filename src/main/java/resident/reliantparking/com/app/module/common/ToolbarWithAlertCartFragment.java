/*
 * Toolbar fragment that shows the property's logo and brand colour, an alert badge with the
 * notification count, and a cart badge with the number of cart items. The branding is applied
 * once, when the view is created. Both counts are rebuilt on every onResume from the shared
 * AppCart and AppContent singletons. Taps on the logo, alert area and cart area go to the host
 * activity through ToolbarListener, except that a tap on an empty cart shakes the cart instead.
 */
package resident.reliantparking.com.app.module.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppCart;
import resident.reliantparking.com.app.common.AppContent;
import resident.reliantparking.com.app.util.Constant;
import resident.reliantparking.com.app.util.Util;

import timber.log.Timber;

public class ToolbarWithAlertCartFragment extends Fragment {


    private static final String TAG = "ToolbarWithAlertCartFra";
    private ToolbarListener mListener;
    private ImageView logoView;
    private TextView alertCount, cartCount;
    private LinearLayout mainFrag;
    private FrameLayout alertParent, cartParent;

    /**
     * These hold the last computed counts; cartCountValue also decides whether a cart tap is
     * passed on, so it must be current when the user taps.
     */
    private int cartCountValue = 0, alertCountValue = 0;

    // Required empty public constructor
    public ToolbarWithAlertCartFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_toolbar_with_cart_alert, container, false);

        initView(view);

        try {
            // The logo and the background colour are each applied only when present and longer
            // than Constant.SUCCESS after trimming; a colour string that Color.parseColor cannot
            // read throws, is logged, and leaves the default background.
            if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoUrl() != null) {
                if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoUrl().trim().length() > Constant.SUCCESS) {
                    Glide.with(getActivity())
                            .load(AppContent.getInstance().getLoginContent().getProperty().getAppLogoUrl().trim())
                            .into(logoView);
                }
            }

            if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor() != null) {
                if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length() > Constant.SUCCESS) {
                    mainFrag.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                }
            }
        } catch (Exception e) {
            Timber.d(e);
        }


        initAction();

        return view;
    }


    /**
     * Counts are reset and rebuilt on every resume, so the badges reflect cart and notification
     * changes made on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        cartCountValue = 0;
        alertCountValue = 0;
        setupCartCount();
        setupAlertCount();
    }

    /**
     * The cart total is permits plus guest quantity plus renewals; for example, 2 permits, 1 guest
     * and 0 renewals give 3. If any lookup throws, the badge is hidden and cartCountValue keeps
     * whatever was summed before the failure.
     */
    private void setupCartCount() {
        try {
            cartCountValue = cartCountValue + AppCart.getInstance().getCarts().getPermits().size();
            cartCountValue = cartCountValue + AppCart.getInstance().getGuestQuantity();
            cartCountValue = cartCountValue + AppCart.getInstance().getCarts().getRenewPermits().size();

            Util.setText(cartCount, "" + cartCountValue);
        } catch (Exception e) {
            cartCount.setVisibility(View.GONE);
        }
    }

    /**
     * The alert badge is shown only for a count above zero; a count of zero or below, or a failed
     * lookup, hides it.
     */
    private void setupAlertCount() {
        try {
            alertCountValue = AppContent.getInstance().getLoginContent().getNotificationCount();
            Log.d(TAG, "setupAlertCount: ");
            if (alertCountValue > 0) {
                Util.setVisibility(alertCount, true);
                Util.setText(alertCount, "" + alertCountValue);
            } else {
                Util.setVisibility(alertCount, false);
            }
        } catch (Exception e) {
            Util.setVisibility(alertCount, false);
        }
    }

    private void initAction() {
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.logoClick();
            }
        });


        alertParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.alertClick();
            }
        });


        // Uses the count from the last resume: with a count of 0 the cart area shakes and the host
        // is not told.
        cartParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartCountValue > 0) {
                    mListener.cartClick();
                } else {
                    cartParent.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake_error));
                }
            }
        });
    }

    private void initView(View rootView) {
        logoView = rootView.findViewById(R.id.logo);
        mainFrag = rootView.findViewById(R.id.mainFrag);

        alertParent = rootView.findViewById(R.id.alertParent);
        alertCount = rootView.findViewById(R.id.alertCount);
        cartCount = rootView.findViewById(R.id.cartCount);
        cartParent = rootView.findViewById(R.id.cartParent);


        // Both badges start hidden; Util.setText shows the cart badge once its count is set.
        cartCount.setVisibility(View.GONE);
        alertCount.setVisibility(View.GONE);
    }

    /**
     * The host activity must implement ToolbarListener, or attaching throws a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ToolbarListener) {
            mListener = (ToolbarListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * The click handlers call mListener directly, so they assume the fragment is still attached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callbacks the host activity implements for the three tappable toolbar areas.
     */
    public interface ToolbarListener {
        void logoClick();

        void alertClick();

        void cartClick();
    }
}
