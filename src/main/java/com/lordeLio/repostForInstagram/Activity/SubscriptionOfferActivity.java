package com.lordeLio.repostForInstagram.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;
import com.lordeLio.repostForInstagram.R;
import com.lordeLio.repostForInstagram.Util.SubscriptionUtil;
import com.lordeLio.repostForInstagram.Util.Util;
import com.flurry.android.FlurryAgent;

/**
 * Lets the user pick a 1, 3 or 6 month subscription; each button passes its product name to sale.
 */
public class SubscriptionOfferActivity extends AppCompatActivity {
	LinearLayout mActions;
	Button mOne;
	Button mThree;
	Button mSix;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offer_subscription);


		mOne = (Button) findViewById(R.id.one_month);
		mThree = (Button) findViewById(R.id.tree_month);
		mSix = (Button) findViewById(R.id.six_month);

		mOne.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Product names are the fixed SKU strings of SubscriptionUtil. sale
				// receives them as they are.
				sale(SubscriptionUtil.SKU_1_MONTH);
			}		});
		mThree.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				sale(SubscriptionUtil.SKU_3_MONTH);
			}		});
		mSix.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				sale(SubscriptionUtil.SKU_6_MONTH);
			}		});

	}

	/**
	 * Called with one of the three product names; buys that subscription through the store's
	 * billing helper. A refused purchase is told to the user and the ads stay; a bought one
	 * records the no-ads subscription, which the feed and media screens read to remove their ads.
	 */
	public void sale(final String product) {
		new IabHelper(this, SubscriptionUtil.base64EncodedPublicKey).launchSubscriptionPurchaseFlow(this, product,
				SubscriptionUtil.RC_PURCHASE_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
			@Override public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				Log.d(SubscriptionUtil.LOG_IAB, "Purchase of " + product + ": " + result);
				if (result.isFailure()) {
					Util.showToast(SubscriptionOfferActivity.this, getString(R.string.purchase_failed));
				} else {
					SubscriptionUtil.setSubscribedToNoAds(true);
					finish();
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);

	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drawables under root_view are unbound after super.onDestroy, while the view tree can
        // still be reached.
        View view = findViewById(R.id.root_view);
        Util.unbindDrawables(view);

    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_offer_subscription, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
