/*
 * Shows one permit's renewal details and adds it to the cart when Renew is tapped. The permit
 * arrives as a serializable extra put there by getInstance. renew checks the cart before calling
 * the repository, and on success the cart screen opens and this one closes. Nothing is renewed on
 * the server here; the permit only goes into the cart.
 */
package resident.reliantparking.com.app.module.renewpermit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;


import resident.reliantparking.com.R;
import resident.reliantparking.com.app.common.AppCart;
import resident.reliantparking.com.app.common.BaseActivity;
import resident.reliantparking.com.app.datasource.permit.PermitDataContract;
import resident.reliantparking.com.app.datasource.permit.PermitRepository;
import resident.reliantparking.com.app.datasource.permit.model.Permit;
import resident.reliantparking.com.app.module.cart.CartActivity;
import resident.reliantparking.com.app.module.common.ToolbarWithCartFragment;

/**
 * Renews one permit: its details, the renewal cost and the new expiry; "Renew" puts it in the cart
 * as a renewal, to be paid for at checkout.
 */
public class RenewPermitActivity extends BaseActivity implements ToolbarWithCartFragment.ToolbarListener {
    /**
     * The key under which getInstance stores the permit and onCreate reads it back.
     */
    private static final String ARG_DATA = "resident.reliantparking.RenewPermitActivity.data";

    /**
     * Set once in onCreate and used by renew, which changes its checkout type before adding it.
     */
    private Permit mPermit;

    public static Intent getInstance(Context context, Permit permit) {
        Intent intent = new Intent(context, RenewPermitActivity.class);
        intent.putExtra(ARG_DATA, permit);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_permit);
        setupUpToolbar();
        ((TextView) findViewById(R.id.title)).setText(R.string.renew_permits);

        // Comes from getInstance's extra, so this screen expects to be opened through that method.
        mPermit = (Permit) getIntent().getSerializableExtra(ARG_DATA);
        ((TextView) findViewById(R.id.permitDetails)).setText(String.format(getString(R.string.renew_permit_details),
                mPermit.getPermitType(), mPermit.getPermitNumber(), mPermit.getLicensePlate(), mPermit.getStrExpiryDate(),
                mPermit.getStrNewExpDate() != null ? mPermit.getStrNewExpDate() : getString(R.string.notApplicable),
                mPermit.getRenewalCost()));
        // A lambda stands in for an anonymous listener; each tap runs the full duplicate check
        // again.
        findViewById(R.id.renewButton).setOnClickListener(v -> renew());
    }

    private void renew() {
        // Membership follows Permit's equals, so a permit already in the cart's renewals shows an
        // alert and is not added a second time.
        if (AppCart.getInstance().getCarts().getRenewPermits().contains(mPermit)) {
            showAlert(this, getString(R.string.error_sorry), getString(R.string.renewal_already_in_cart));
            return;
        }
        // The checkout type is set before the repository call so the permit carries it into the
        // cart.
        mPermit.setCheckOutType(100);
        PermitRepository.getInstance().addToCart(mPermit, new PermitDataContract.AddToCartCallBack() {
            @Override
            public void permitAddedToCard(Permit data, boolean isCache) {
                Toast.makeText(RenewPermitActivity.this, R.string.renewal_added_to_cart, Toast.LENGTH_SHORT).show();
                // Opens the cart first and then finishes, so Back from the cart skips this screen.
                cartClick();
                finish();
            }

            @Override
            public void onDataNotAvailable() {
                // On failure the screen stays open with the permit unchanged in the cart, so the
                // user can tap Renew again.
                showAlert(RenewPermitActivity.this, getString(R.string.error_sorry), getString(R.string.server_error));
            }
        });
    }

    /**
     * The toolbar's logo does nothing on this screen.
     */
    @Override
    public void logoClick() {
    }

    @Override
    public void cartClick() {
        startActivityWithAnimation(CartActivity.getInstance(this));
    }
}
