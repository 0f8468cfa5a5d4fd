/*
 * Shows one story passed in the intent as a StoryInfo parcel. The screen shows the linked caption,
 * like count, time and author, and either a picture or a video behind its preview picture. A
 * banner ad loads on create. A shared interstitial is kept loaded so the repost button can show it
 * first: RepostActivity starts when that ad closes, or at once when no ad is ready. Ads and the
 * no-ads menu item are hidden when the no-ads subscription is recorded, which is checked on resume
 * and when the menu is built.
 */
package com.lordeLio.repostForInstagram.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.lordeLio.repostForInstagram.R;
import com.lordeLio.repostForInstagram.Util.ImageUtil;
import com.lordeLio.repostForInstagram.Util.StoryInfo;
import com.lordeLio.repostForInstagram.Util.SubscriptionUtil;
import com.lordeLio.repostForInstagram.Util.TextUtil;
import com.lordeLio.repostForInstagram.Util.Util;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ShowMediaActivity extends AppCompatActivity{
	/**
	 * The story shown, set once in onCreate from the "StoryInfo" extra; if the intent lacks extras
	 * or that parcel, onCreate fails with a NullPointerException.
	 */
	StoryInfo mSi;
	protected TextView inst_like_count;
	protected TextView insta_username;
	protected ImageView inst_picture;

	protected VideoView inst_video;
	protected ImageView inst_user_icon;
	protected Button inst_repost;
	protected ImageButton inst_in_instagrame;
	protected ImageButton inst_like;
	protected TextView inst_time;
	protected TextView inst_title_picture;

	boolean repostAction=false;
	/**
	 * Tap guard for the video preview: 1 lets a tap on the picture start playback, while 0 (set
	 * when a tap on the video pauses it) makes the next picture tap only reset it to 1.
	 */
	int mFirstTime=1;
	LinearLayout top_layout;

	AdView mAdView;

	LinearLayout widget_frame;
	LinearLayout footerLayout;

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so each visible period of the screen is one
		// analytics session.
		FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);

	}
// Interstitial
	static InterstitialAd mInterstitialAd;

	public static void requestNewInterstitial( ){
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("9B66EF3E1CFCB66023C88F48C768A555").build();
		mInterstitialAd.loadAd(adRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_media);

		// banner
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("9B66EF3E1CFCB66023C88F48C768A555").build();
		mAdView.loadAd(adRequest);

		mSi = getIntent().getExtras().getParcelable("StoryInfo");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The listener is set after loadAd, but loading is asynchronous, so its callbacks still
		// arrive.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		requestNewInterstitial();
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (mInterstitialAd.isLoaded()) {
					requestNewInterstitial();
				}
			}
			@Override
			public void onAdClosed() { // close ad
				// When an ad was ready, the repost click only shows it, so the repost continues
				// here: RepostActivity gets a new StoryInfo filled from mSi by Util.copyStory, and
				// then the next ad is requested.
				Intent intent = new Intent(ShowMediaActivity.this,RepostActivity.class);
				StoryInfo si=new StoryInfo();
				Util.copyStory(mSi, si);
				intent.putExtra("StoryInfo",si );
				ShowMediaActivity.this.startActivity(intent);
				ShowMediaActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				requestNewInterstitial();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.d("mInterstitialAd","onAdFailedToLoad");
			}
		});
		inst_time =(TextView) findViewById(R.id.inst_time);
		inst_like_count =(TextView) findViewById(R.id.inst_like_count);
		inst_title_picture =(TextView) findViewById(R.id.inst_title_picture);
		insta_username =(TextView) findViewById(R.id.insta_username);
		inst_picture =(ImageView) findViewById(R.id.inst_picture);
		inst_video =(VideoView) findViewById(R.id.inst_video);
		inst_user_icon =(ImageView) findViewById(R.id.inst_user_icon);
		inst_in_instagrame =(ImageButton) findViewById(R.id.inst_in_instagrame);
		inst_repost =(Button) findViewById(R.id.inst_repost);
		inst_like =(ImageButton) findViewById(R.id.inst_like);


		widget_frame = (LinearLayout) findViewById(R.id.widget_frame);
		footerLayout = (LinearLayout) findViewById(R.id.footerLayout);

		widget_frame.setVisibility(View.VISIBLE);
		footerLayout.setVisibility(View.GONE);
		insta_username.setText(mSi.username);
		top_layout=(LinearLayout)findViewById(R.id.top_layout);
		// Tapping the header opens the author's profile by mSi.userId.
		top_layout.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Util.showUserProfile(ShowMediaActivity.this, mSi.userId);
			}
		});

		// The caption is turned into HTML by TextUtil.getCaptionLink, parsed into spans and
		// stripped of link underlines; LinkMovementMethod below is what makes those spans react to
		// taps.
		Spannable linkifiedText = Spannable.Factory.getInstance()
				.newSpannable(Html.fromHtml(TextUtil.getCaptionLink(ShowMediaActivity.this, mSi.caption)));
		Spannable linkifiedText_woUnderlines = Util.removeUnderlines(linkifiedText);
		inst_title_picture.setText(linkifiedText_woUnderlines);
		inst_title_picture.setLinksClickable(true);

		inst_title_picture.setMovementMethod(LinkMovementMethod.getInstance());
		inst_like_count.setText(Util.getLikeText(mSi.likesCount));
		inst_time.setText(mSi.getTime());
		// The Instagram button's click reads this tag back with toString, so it relies on mSi.link
		// being non-null.
		inst_in_instagrame.setTag(mSi.link);
		inst_like.setTag(mSi.id);

		// A video starts hidden behind its preview picture, and only a tap on the picture starts
		// playback.
		if (mSi.isVideo) {
			inst_repost.setTag(mSi);
			inst_picture.setVisibility(View.VISIBLE);
			inst_video.setVisibility(View.GONE);
			// Integer pixels: a 1080 px wide screen gives 1080*4/3 = 1440 px.
			inst_video.getLayoutParams().height = Util.getScreenWidth(this)*4/3; // 3:4 aspect
			Uri uri = Uri.parse(mSi.videoHQ);
			inst_video.setVideoURI(uri);
				// tapping the video toggles between playback and the preview picture
				inst_video.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// A tap while playing pauses, swaps back to the picture and clears
						// mFirstTime; a tap while stopped starts playback. Returning false leaves
						// the event to the view's own handling.
						if (inst_video.isPlaying()) {
							inst_video.pause();
							inst_picture.setVisibility(View.VISIBLE);
							inst_video.setVisibility(View.GONE);
							mFirstTime=0;

						} else {
							inst_video.start();
							inst_picture.setVisibility(View.GONE);
							inst_video.setVisibility(View.VISIBLE);
						}
						return false;
					}
				});
			inst_picture.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View view) {
						// Plays only when stopped and armed. For example, right after a pause
						// mFirstTime is 0, so this tap only re-arms it and the next tap plays.
						if (!inst_video.isPlaying() && mFirstTime!=0) {
							inst_video.start();
							inst_picture.setVisibility(View.GONE);
							inst_video.setVisibility(View.VISIBLE);

						}
						mFirstTime=1;


					}
			});
			// The loading bitmap stays until the HQ photo arrives, and the loaded bitmap is passed
			// through Util.getThumbnail before display.
			Util.setLoadingBitmap(this, inst_picture);
			ImageUtil.getImageLoader(this).loadImage(mSi.photoHQ,
					new SimpleImageLoadingListener() { @Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						inst_picture.setImageBitmap(Util.getThumbnail(ShowMediaActivity.this,loadedImage));
					}
				});

		} else {
			inst_repost.setTag(mSi);
			inst_picture.setVisibility(View.VISIBLE);
			inst_video.setVisibility(View.GONE);

			ImageUtil.loadImage(this,inst_picture, mSi.photoHQ, true);
			// For pictures, a tap opens the zoomable viewer with the same photoHQ URL.
			inst_picture.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
				Intent intent = new Intent(ShowMediaActivity.this,SingleTouchImageViewActivity.class);
				intent.putExtra("url", mSi.photoHQ);
				startActivity(intent);
			}
			});
		}
		ImageUtil.loadImage(this,inst_user_icon,  mSi.userPhoto, true);


		//-----------------------------------Open in Instagram------------------------------------------
		inst_in_instagrame.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
			Util.showPhotoInInstagram(ShowMediaActivity.this,inst_in_instagrame.getTag().toString());
		} });
		//-----------------------------------------forward = repost-------------------------------------------
		inst_repost.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
			repostAction=true;
			// With an ad ready, the ad is only shown here and onAdClosed starts RepostActivity;
			// otherwise RepostActivity starts at once and a new ad is requested for the next
			// repost.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				Intent intent = new Intent(ShowMediaActivity.this,RepostActivity.class);
				StoryInfo si=new StoryInfo();
				Util.copyStory(mSi, si);
				intent.putExtra("StoryInfo",si);
				startActivity(intent);
				ShowMediaActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				requestNewInterstitial();
				repostAction = false;
			}
		} });
		inst_like.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
			// The like button only shows a toast.
			Util.showToast(ShowMediaActivity.this,getString(R.string.next_feature));
		} });
	}

	/* Called when leaving the activity */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		View view = findViewById(R.id.scrollView1);
		// Releases drawables under the scroll view; the banner is null-checked because it is only
		// set in onCreate.
		Util.unbindDrawables(view);

		if (mAdView != null) {
			mAdView.destroy();
		}
	}
	/* Called when the application is resumed */
	@Override
	protected void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		// Checked on every resume, so returning after a successful purchase in
		// SubscriptionOfferActivity hides the ads at once.
		if (SubscriptionUtil.isSubscribedToNoAds()) removeAds();

	}

	/* Called when the application is minimized */
	@Override
	protected void onPause() {
		super.onPause();
		if (mAdView != null) {
			mAdView.pause();
		}
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=true;
		// Only the first back event finishes, with the reverse slide; repeated back events go to
		// the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			this.finish();
			this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} else {
			result= super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Null until onCreateOptionsMenu runs, which is why removeAds checks it: onResume can call
	 * removeAds before the menu exists.
	 */
	private MenuItem mNoAdsItem;
	private void removeAds() {
		if (mAdView != null) mAdView.setVisibility(View.GONE);
		if (mNoAdsItem != null) mNoAdsItem.setVisible(false);
	}

    public void setNoAdsMenuAction() {
        // mNoAdsItem must already be set; onCreateOptionsMenu calls this right after findItem. The
        // subscription check is repeated here because onResume may have run before the item
        // existed.
        mNoAdsItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(ShowMediaActivity.this, SubscriptionOfferActivity.class));
                return true;
            }
        });
        if (SubscriptionUtil.isSubscribedToNoAds()) removeAds();
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_show_media, menu);
		mNoAdsItem = menu.findItem(R.id.action_no_ads);
		setNoAdsMenuAction();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch(item.getItemId()) {
		// The Up button finishes the screen like back, but without the slide animation.
		case android.R.id.home:
			finish();
			return true;
		default:
			result =  super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
}
