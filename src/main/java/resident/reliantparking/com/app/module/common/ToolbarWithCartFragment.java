/*
 * Toolbar fragment that shows the property's logo and brand colour and a cart badge counting the
 * cart items, with no alert area. The count comes from the shared AppCart singleton on every
 * onResume and whenever the host calls refreshData. Taps on the logo, and on a non-empty cart, go
 * to the host through ToolbarListener.
 */
package resident.reliantparking.com.app.module.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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

public class ToolbarWithCartFragment extends Fragment {


    private ToolbarListener mListener;
    private ImageView logoView;
    private TextView cartCount;
    private LinearLayout mainFrag;
    private FrameLayout cartParent;

    /**
     * The count from the last recount; it decides whether a cart tap reaches the host.
     */
    private int cartCountValue = 0;

    // Required empty public constructor
    public ToolbarWithCartFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_toolbar_with_cart, container, false);

        initView(view);

        try {
            // Unlike the alert-and-cart toolbar, the colour check sits inside the logo-URL null
            // check, so a null logo URL also leaves the background unchanged. Each value is used
            // only if its trimmed length exceeds Constant.SUCCESS, and a parse failure is logged.
            if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoUrl() != null) {
                if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoUrl().trim().length() > Constant.SUCCESS) {
                    Glide.with(getActivity())
                            .load(AppContent.getInstance().getLoginContent().getProperty().getAppLogoUrl().trim())
                            .into(logoView);
                }

                if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor() != null) {
                    if (AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim().length() > Constant.SUCCESS) {
                        mainFrag.setBackgroundColor(Color.parseColor(AppContent.getInstance().getLoginContent().getProperty().getAppLogoBackgroundColor().trim()));
                    }
                }

            }
        } catch (Exception e) {
            Timber.d(e);
        }


        initAction();

        return view;
    }


    /**
     * A recount on resume picks up cart changes made on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupCartCount();
    }

    /**
     * Resets the count to zero first, so both onResume and refreshData get a fresh total of
     * permits plus guest quantity plus renewals; for example, 1 + 0 + 2 = 3. A failed lookup hides
     * the badge and keeps the partial sum.
     */
    private void setupCartCount() {
        try {
            cartCountValue = 0;
            cartCountValue = cartCountValue + AppCart.getInstance().getCarts().getPermits().size();
            cartCountValue = cartCountValue + AppCart.getInstance().getGuestQuantity();
            cartCountValue = cartCountValue + AppCart.getInstance().getCarts().getRenewPermits().size();

            Util.setText(cartCount, "" + cartCountValue);
        } catch (Exception e) {
            cartCount.setVisibility(View.GONE);
        }
    }

    private void initAction() {
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.logoClick();
            }
        });


        // With a count of 0 the area shakes and the host is not called.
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

        cartCount = rootView.findViewById(R.id.cartCount);
        cartParent = rootView.findViewById(R.id.cartParent);


        // Hidden from the start; Util.setText shows it once the count is set, and a failed count
        // read hides it again.
        cartCount.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ToolbarListener, or attaching throws a
        // RuntimeException.
        if (context instanceof ToolbarListener) {
            mListener = (ToolbarListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The click handlers call mListener without a check, so they rely on the fragment staying
        // attached.
        mListener = null;
    }

    /**
     * Lets the host recount while the fragment stays resumed, for example after changing the cart;
     * isAdded skips the recount when the fragment is not attached, and any exception is only
     * logged.
     */
    public void refreshData() {
        try {
            if(isAdded()) {
                setupCartCount();
            }
        } catch (Exception e) {
            Timber.d("Exception", e);
        }
    }

    /**
     * Callbacks the host activity implements for logo and cart taps.
     */
    public interface ToolbarListener {
        void logoClick();

        void cartClick();
    }
}
