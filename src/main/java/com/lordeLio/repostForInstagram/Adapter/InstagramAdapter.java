/*
 * Binds StoryInfo items to card views in a RecyclerView and sends the repost button through an
 * interstitial ad. Story items fill the card with profile and caption links, likes, time, and
 * either a photo or a tap-to-play video with a thumbnail poster. Non-story items show only a
 * footer. Each holder sets its button listeners once and reads the current item from view tags
 * written in onBindViewHolder. The ad, the story picked for reposting and a repost flag are static
 * fields shared with the ad listener, which starts RepostActivity when the ad closes.
 */
package com.lordeLio.repostForInstagram.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.lordeLio.repostForInstagram.Activity.FeedActivity;
import com.lordeLio.repostForInstagram.Activity.RepostActivity;
import com.lordeLio.repostForInstagram.Activity.SingleTouchImageViewActivity;
import com.lordeLio.repostForInstagram.R;
import com.lordeLio.repostForInstagram.Util.ImageUtil;
import com.lordeLio.repostForInstagram.Util.StoryInfo;
import com.lordeLio.repostForInstagram.Util.TextUtil;
import com.lordeLio.repostForInstagram.Util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class InstagramAdapter extends RecyclerView.Adapter<InstagramAdapter.InstagramViewHolder> {

    private List<StoryInfo> storyList;
    Activity mActivity;
    /**
     * Static, so every adapter instance and holder shares it. Each constructor replaces it, and
     * requestNewInterstitial needs it to be set first.
     */
    static InterstitialAd mInterstitialAd;
    static boolean repostAction = false;
    /**
     * Story whose repost button was tapped last. The repost click writes it, and onAdClosed reads
     * it later, once the ad is dismissed.
     */
    static StoryInfo mSi = null;

    public InstagramAdapter(final Activity act, List<StoryInfo> storyList) {
        this.storyList = storyList;
        mActivity = act;

        mInterstitialAd = new InterstitialAd(act);
        mInterstitialAd.setAdUnitId(act.getString(R.string.interstitial_ad_unit_id));
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    requestNewInterstitial();
                }
            }

            // On the ad path, opening the repost screen is deferred to here, because the card's
            // repost click only stored the story in mSi and showed the ad.
            @Override
            public void onAdClosed() {
                Log.d("mInterstitialAd", "onAdClosed");
                Intent intent = new Intent(act, RepostActivity.class);
                StoryInfo si = new StoryInfo();
                Util.copyStory(mSi, si);
                // The activity gets a new StoryInfo passed through Util.copyStory with mSi, not
                // the list entry itself. It uses the extra key StoryInfo, the same key as the
                // no-ad path.
                intent.putExtra("StoryInfo", si);
                act.startActivity(intent);
                act.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // Loads the next ad for a later repost; until it loads, repost clicks take the
                // direct path.
                requestNewInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load is only logged, so isLoaded stays false and repost clicks open
                // RepostActivity directly.
                Log.d("mInterstitialAd", "onAdFailedToLoad");
            }
        });
    }

    /**
     * Registers one test device and starts loading into the shared ad. It throws
     * NullPointerException if no adapter has been constructed yet, since mInterstitialAd is then
     * null.
     */
    public static void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("9B66EF3E1CFCB66023C88F48C768A555")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public int getItemCount() {
        return storyList.size();
    }

    @Override
    public void onBindViewHolder(final InstagramViewHolder holder, int i) {
        final StoryInfo si = storyList.get(i);

        // Clears the listeners, drawable and video source left by the holder's previous item,
        // including on non-story rows, before anything new is bound.
        holder.recycleView(mActivity);

        if (holder.inst_picture.getDrawable() != null) {
            Bitmap bmp = ((BitmapDrawable) (holder.inst_picture.getDrawable())).getBitmap();
            if (bmp.isRecycled()) {
                Util.showToast(mActivity, "error isRecycled inst_picture");
            }
        }

        // recycleView does not clear the user icon, so its previous bitmap can still be here; a
        // recycled one is reported with a toast.
        if (holder.inst_user_icon.getDrawable() != null) {
            Bitmap bmp = ((BitmapDrawable) (holder.inst_user_icon.getDrawable())).getBitmap();
            if (bmp.isRecycled()) {
                Util.showToast(mActivity, "error isRecycled inst_user_icon");
            }
        }

        if (si.isStory) {
            holder.widget_frame.setVisibility(View.VISIBLE);
            holder.footerLayout.setVisibility(View.GONE);

            holder.top_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.showUserProfile(mActivity, si.userId);
                }
            });

            // TextUtil's profile markup is parsed as HTML into a Spannable so
            // Util.removeUnderlines can restyle its link spans. LinkMovementMethod then lets those
            // spans react to taps.
            Spannable spannedText = Spannable.Factory.getInstance().newSpannable(Html.fromHtml(
                    TextUtil.getProfileLink(mActivity, si.username, si.userId)));
            Spannable processedText = Util.removeUnderlines(spannedText);
            holder.insta_username.setText(processedText);

            holder.insta_username.setLinksClickable(true);
            holder.insta_username.setMovementMethod(LinkMovementMethod.getInstance());

            processedText = Util.removeUnderlines(Spannable.Factory.getInstance().
                    newSpannable(Html.fromHtml(TextUtil.getCaptionLink(mActivity, si.caption))));
            holder.inst_title_picture.setText(processedText);
            holder.inst_title_picture.setLinksClickable(true);
            holder.inst_title_picture.setMovementMethod(LinkMovementMethod.getInstance());

            holder.inst_like_count.setText(Util.getLikeText(si.likesCount));
            holder.inst_time.setText(si.getTime());

            // These tags carry the current item to listeners set once in the holder constructor:
            // the link for the Instagram button, the id for like, and the StoryInfo for repost and
            // for the poster callback's check.
            holder.inst_in_instagrame.setTag(si.link);
            holder.inst_like.setTag(si.id);
            holder.inst_repost.setTag(si);

            holder.inst_video.setVisibility(View.GONE);

            ImageUtil.loadImage(mActivity, holder.inst_user_icon, si.userPhoto, true);

            if (si.isVideo) {
                Util.setLoadingBitmap(mActivity, holder.inst_picture);

                // Integer math with the multiply first. For example, a 1080-pixel-wide screen
                // gives 1080 * 4 / 3 = 1440, a 3:4 area.
                holder.inst_video.getLayoutParams().height =
                        Util.getScreenWidth(mActivity) * 4 / 3;

                Uri uri = Uri.parse(si.videoHQ);
                holder.inst_video.setVideoURI(uri);

                setListener(holder);
                // For video, only a thumbnail of the HQ photo is displayed as a poster. The
                // callback may fire after this holder has been rebound to another item, so it
                // draws only while the repost tag still holds si.
                ImageUtil.getImageLoader(mActivity).loadImage(si.photoHQ,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                if (holder.inst_repost.getTag() == si)
                                    holder.inst_picture.setImageBitmap(Util.getThumbnail(mActivity, loadedImage));
                            }
                        });
            } else {
                // Photos load straight into the view, and a click opens
                // SingleTouchImageViewActivity with the HQ URL under the key url.
                ImageUtil.loadImage(mActivity, holder.inst_picture, si.photoHQ, true);
                holder.inst_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, SingleTouchImageViewActivity.class);
                        intent.putExtra("url", si.photoHQ);
                        mActivity.startActivity(intent);
                    }
                });
            }
        } else {
            holder.widget_frame.setVisibility(View.GONE);
            // mActivity must be a FeedActivity, otherwise the cast throws ClassCastException. The
            // footer shows only when that activity's photo list holds more than one entry; a size
            // of 1 hides it.
            if (((FeedActivity) mActivity).getPhotoList().size() > 1) {
                holder.footerLayout.setVisibility(View.VISIBLE);
            } else {
                holder.footerLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Wires play and pause for a video card. A touch on the playing video pauses it, shows the
     * picture again and sets mFirstTime to 0. A picture click starts playback only when the video
     * is not playing and mFirstTime is not 0, then sets it to 1. So after a pause, the first
     * picture click only rearms and a second click restarts. The touch listener returns false,
     * leaving the event unconsumed.
     */
    void setListener(final InstagramViewHolder holder) {
        holder.inst_video.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (holder.inst_video.isPlaying()) {
                    holder.inst_video.pause();
                    holder.inst_picture.setVisibility(View.VISIBLE);
                    holder.inst_video.setVisibility(View.GONE);
                    mFirstTime = 0;
                } else {
                    holder.inst_video.start();
                    holder.inst_picture.setVisibility(View.GONE);
                    holder.inst_video.setVisibility(View.VISIBLE);
                }

                return false;

            }
        });
        holder.inst_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!holder.inst_video.isPlaying() && mFirstTime != 0) {
                    holder.inst_video.start();
                    holder.inst_picture.setVisibility(View.GONE);
                    holder.inst_video.setVisibility(View.VISIBLE);
                }
                mFirstTime = 1;
            }
        });
    }


    /**
     * Belongs to the adapter, not to each holder, so a pause in one card affects the next picture
     * click in any card. It starts at 1, so the first picture click plays the video.
     */
    int mFirstTime = 1;

    @Override
    public InstagramViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent only
        // supplies layout parameters.
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.card_layout, viewGroup, false);


        return new InstagramViewHolder(itemView, mActivity);
    }

    public static class InstagramViewHolder extends RecyclerView.ViewHolder {
        protected TextView inst_time;
        protected TextView inst_like_count;

        protected TextView insta_username;
        protected TextView more_tv;
        protected TextView inst_title_picture;
        protected ImageView inst_picture;
        protected VideoView inst_video;
        protected ImageView inst_user_icon;
        protected ImageButton inst_in_instagrame;
        protected ImageButton expand_collapse;
        protected ImageButton inst_like;
        protected Button inst_repost;
        LinearLayout widget_frame;
        LinearLayout footerLayout;
        LinearLayout top_layout;

        public InstagramViewHolder(View v, final Activity act) {
            super(v);
            inst_time = (TextView) v.findViewById(R.id.inst_time);
            inst_like_count = (TextView) v.findViewById(R.id.inst_like_count);

            insta_username = (TextView) v.findViewById(R.id.insta_username);

            inst_title_picture = (TextView) v.findViewById(R.id.inst_title_picture);
            inst_picture = (ImageView) v.findViewById(R.id.inst_picture);
            inst_video = (VideoView) v.findViewById(R.id.inst_video);
            inst_user_icon = (ImageView) v.findViewById(R.id.inst_user_icon);
            inst_in_instagrame = (ImageButton) v.findViewById(R.id.inst_in_instagrame);
            inst_repost = (Button) v.findViewById(R.id.inst_repost);
            inst_like = (ImageButton) v.findViewById(R.id.inst_like);

            widget_frame = (LinearLayout) v.findViewById(R.id.widget_frame);
            footerLayout = (LinearLayout) v.findViewById(R.id.footerLayout);
            top_layout = (LinearLayout) v.findViewById(R.id.top_layout);

            // Reads the link from the button tag at click time, so it follows whichever item is
            // bound now.
            inst_in_instagrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.showPhotoInInstagram(act, inst_in_instagrame.getTag().toString());
                }
            });
            // If the ad is loaded, shows it and leaves the rest to onAdClosed. Otherwise it opens
            // RepostActivity at once with the same extras and transition, then asks for a new ad.
            inst_repost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    repostAction = true;
                    mSi = (StoryInfo)inst_repost.getTag();

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent intent = new Intent(act, RepostActivity.class);
                        StoryInfo si = new StoryInfo();
                        Util.copyStory(mSi, si);
                        intent.putExtra("StoryInfo", si);
                        act.startActivity(intent);
                        act.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        requestNewInterstitial();
                        repostAction = false;
                    }
                }
            });

            inst_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.showToast(act, act.getString(R.string.next_feature));
                }
            });
        }

        /**
         * Resets the views to their default state: the picture is visible and the video is GONE
         * with an empty URI, which drops the previous source. The video stays unclickable, so a
         * tap's touch listener sees only its first event.
         */
        public void recycleView(Activity act) {
            inst_picture.setImageDrawable(null);
            inst_picture.setOnClickListener(null);
            inst_picture.setOnTouchListener(null);
            inst_picture.setVisibility(View.VISIBLE);

            inst_video.setVideoURI(Uri.EMPTY);
            inst_video.setClickable(false);
            inst_video.setOnTouchListener(null);
            inst_video.setVisibility(View.GONE);
        }

    }
}
