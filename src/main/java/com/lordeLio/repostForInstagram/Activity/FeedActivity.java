/*
 * Shows the signed-in user's Instagram feed as a RecyclerView of StoryInfo entries, or a connect
 * screen that starts authorization when there is no active session. The feed is loaded in pages by
 * DownloadFeed tasks, each given this activity, the session, the list view and a cursor: an empty
 * string for a fresh load, or the stored mMinMediaID for the next page. The shared photoList
 * always ends with a placeholder entry (isStory false). Public methods such as add, removeFooter,
 * setMinMediaId, setLoading, setRefresh and setErrorNetwork update that list, the cursor and the
 * paging flags, and each posts its UI work to the main thread. Fresh loads start from onCreate,
 * the retry image, the toolbar spinner and pull-to-refresh; scrolling to the end starts the next
 * page. A floating action menu launches camera capture or gallery picking, and the chosen file is
 * handed to Util.startShareInstagramIntent.
 */
package com.lordeLio.repostForInstagram.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.lordeLio.repostForInstagram.Adapter.InstagramAdapter;
import com.lordeLio.repostForInstagram.AsyncTask.DownloadFeed;
import com.lordeLio.repostForInstagram.EZRepost;
import com.lordeLio.repostForInstagram.R;
import com.lordeLio.repostForInstagram.Util.Constants;
import com.lordeLio.repostForInstagram.Util.Debug;
import com.lordeLio.repostForInstagram.Util.EZRepostManager;
import com.lordeLio.repostForInstagram.Util.FileUtil;
import com.lordeLio.repostForInstagram.Util.StoryInfo;
import com.lordeLio.repostForInstagram.Util.SubscriptionUtil;
import com.lordeLio.repostForInstagram.Util.Util;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import londatiga.android.instagram.Instagram;
import londatiga.android.instagram.InstagramSession;
import londatiga.android.instagram.InstagramUser;

import net.i2p.android.ext.floatingactionbutton.FloatingActionButton;
import net.i2p.android.ext.floatingactionbutton.FloatingActionsMenu;

public class FeedActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Media type codes accepted by getOutputMediaFile; any other value makes it return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * Feed entries shown by mAdapter; the last element is the placeholder, so add() inserts just
     * before it. The list is replaced by initData and by a spinner change, and is cleared in place
     * by onRefresh.
     */
    private ArrayList<StoryInfo> photoList;

    /**
     * Set through setLoading; the scroll listener clears it when it starts a page request, so it
     * allows only one next-page request per setLoading(true).
     */
    private boolean loading = false;
    /**
     * Stays true until setLoading is first called, which blocks scroll paging before the first
     * page has reported back.
     */
    private boolean firstTime = true;

    /**
     * Request codes that onActivityResult matches to decide how to read the returned media.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
    private static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 300;
    private static final int PICK_VIDEO_ACTIVITY_REQUEST_CODE = 400;

    /**
     * Request code passed with the storage permission request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Requests both storage permissions together if either one is missing; onCreate calls this
     * only above API 22, where runtime permissions apply.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have read or write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(
                activity,
                PERMISSIONS_STORAGE,
                REQUEST_EXTERNAL_STORAGE
            );
    }

    LinearLayoutManager mLlm;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    InstagramAdapter mAdapter;
    FloatingActionButton mOpen_photo;
    FloatingActionButton mOpen_cam;
    FloatingActionButton mPick_photo;
    FloatingActionButton mPick_video;
    FloatingActionsMenu mOpen_menu;
    LinearLayout mBack_floating_action_menu;
    public CheckBox dontShowAgain;
    LinearLayout mErrorNetwork;
    ImageView mTape_loading;
    RelativeLayout mRoot_view;
    /**
     * Banner ad; stays null in the logged-out layout, which is why the lifecycle methods check it.
     */
    AdView mAdView;
    /**
     * Set in onCreateOptionsMenu, so it is null until the menu has been built; removeAds checks
     * for that.
     */
    private MenuItem mNoAdsItem;

    /**
     * Only called with MEDIA_TYPE_IMAGE or MEDIA_TYPE_VIDEO, so getOutputMediaFile never returns
     * null here.
     */
    private static Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Builds a path in Util.getAppDataPath() from a per-second timestamp, with an IMG prefix and
     * .jpg or a VID prefix and .mp4; no file is created here. Two captures within the same second
     * get the same name.
     */
    private static File getOutputMediaFile(int type) {

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(
                Util.getAppDataPath()
                    + File.separator + "EZRepost_IMG_"+ timeStamp + ".jpg");
        } else if(type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(
                Util.getAppDataPath()
                    + File.separator + "EZRepost_VID_"+ timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Position last chosen in the toolbar spinner; 0 until the user changes it.
     */
    int mMode = 0;

    public int getMode() {
        return mMode;
    }

    private CharSequence mTitle;

    /**
     * Paging cursor stored by setMinMediaId and passed to the next-page DownloadFeed; fresh loads
     * pass an empty string instead.
     */
    String mMinMediaID;
    /**
     * Scroll metrics refreshed on each downward scroll for the end-of-list check.
     */
    int pastVisiblesItems;
    int visibleItemCount;
    int totalItemCount;

    /**
     * Forwards item clicks to selectItem, which has an empty body.
     */
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    private void selectItem(int position) {
    }

    /**
     * No item ids are handled here. The likes, search and profile listeners return false, so their
     * clicks also reach this method and fall through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the title and pushes it to the action bar; setupActionBar turns title display off, so
     * it is not drawn.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    /**
     * Handles only a non-repeated Back press. If the FAB backdrop is visible, Back collapses the
     * menu. Without a session it finishes. With a session it shows a store-prompt dialog unless
     * the saved choice is "checked". Every other key goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ( (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // The null check covers the connect layout, where the FAB views are never looked up.
            if(mBack_floating_action_menu!=null && mBack_floating_action_menu.getVisibility() == View.VISIBLE){
                mOpen_menu.collapse();
                return true;
            } else if(keyCode == KeyEvent.KEYCODE_BACK){
                if(!mInstagramSession.isActive()){
                    finish();
                    return true;
                } else {
                    AlertDialogWrapper.Builder adb  =  new AlertDialogWrapper.Builder(this);
                    LayoutInflater factory = LayoutInflater.from(this);
                    // The checkbox is kept in the dontShowAgain field so both dialog button
                    // handlers can read it.
                    final View checkboxLayout = factory.inflate(R.layout.checkbox, null);
                    dontShowAgain = (CheckBox) checkboxLayout.findViewById(R.id.skip);
                    adb.setView(checkboxLayout);
                    adb.setTitle(getString(R.string.app_name));
                    adb.setIcon(R.drawable.ic_lau);
                    adb.positiveColorRes(R.color.primary);
                    adb.negativeColorRes(R.color.primary);
                    adb.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int which) {

                            try{
                                // Opens the gplay_url link; if starting that intent throws, for
                                // example because no app handles it, it falls back to
                                // gplay_web_url.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.gplay_url))));
                            } catch(Exception e){
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.gplay_web_url))));
                            }

                            String checkBoxResult = "NOT checked";
                            if (dontShowAgain.isChecked()) checkBoxResult = "checked";

                            SharedPreferences settings = FeedActivity.this.getSharedPreferences("com.lordeLio.repostForInstagram", MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            // clear() wipes every other key in this preferences file before
                            // skipMessage1 is written.
                            editor.clear();
                            editor.putString("skipMessage1", checkBoxResult);

                            // Commit the edit!
                            editor.commit();
                            finish();
                        }
                    });
                    adb.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            // The choice is saved as the string "checked" or "NOT checked", the
                            // same values the check below compares against.
                            String checkBoxResult = "NOT checked";
                            if (dontShowAgain.isChecked()) checkBoxResult = "checked";

                            SharedPreferences settings = FeedActivity.this.getSharedPreferences("com.lordeLio.repostForInstagram", MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.clear();
                            editor.putString("skipMessage1", checkBoxResult);

                            // Commit the edit!
                            editor.commit();
                            finish();
                        }
                    });

                    // The default is "NOT checked", so the dialog keeps appearing until the user
                    // ticks the box and presses either button.
                    SharedPreferences settings = FeedActivity.this.getSharedPreferences("com.lordeLio.repostForInstagram", MODE_PRIVATE);
                    String skipMessage = settings.getString("skipMessage1", "NOT checked");
                    if (!skipMessage.equals("checked")){
                        adb.show();
                    } else {
                        finish();
                    }
                }
                // Back is consumed in every session branch, so super never also handles it.
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Inserts before the placeholder: [placeholder] becomes [si, placeholder], and then [si, si2,
     * placeholder]. The list must not be empty, or add(-1, …) throws IndexOutOfBoundsException.
     * The list change runs on the calling thread; only the adapter notification is posted to the
     * UI thread.
     */
    public void add(final StoryInfo si) {
        Debug.e("DownloadFeed", "Add demanded");
        photoList.add(photoList.size()-1, si);
        notifyDataSetChanged();
    }

    /**
     * Prepends si, so it appears above the existing entries; the placeholder stays last.
     */
    public void addInBegin(final StoryInfo si) {
        photoList.add(0, si);
        notifyDataSetChanged();
    }

    /**
     * Drops the last element, normally the placeholder. Called on the UI thread, runOnUiThread
     * runs both steps at once; from another thread, both runnables are queued in order. Either way
     * the removal comes before the adapter notification. An empty list is left unchanged.
     */
    public void removeFooter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Debug.e("DownloadFeed", "Remove demanded");
                if(photoList.size() > 0)
                    photoList.remove(photoList.size()-1);
            }
        });
        notifyDataSetChanged();
    }

    public ArrayList<StoryInfo> getPhotoList() {
        return photoList;
    }

    public void setMinMediaId(String minMediaID) {
        mMinMediaID = minMediaID;
    }

    /**
     * Has no body; calling it has no effect.
     */
    public void setMediaId(String mediaId) {

    }

    /**
     * Has no body; calling it has no effect.
     */
    public void loadingEarly() {

    }

    /**
     * Has no body; calling it has no effect.
     */
    public void loadingEarlyStop() {

    }

    /**
     * Wraps setRefreshing so background code can start or stop the pull-to-refresh spinner.
     */
    public void setRefresh(final boolean state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(state);
            }
        });
    }

    /**
     * Shows the error panel only if state is true and the list holds at most the placeholder (size
     * <= 1). Once stories are loaded, an error leaves them visible. Clearing the error restores
     * the list and drops the error image from mTape_loading.
     */
    public void setErrorNetwork(final boolean state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(state && photoList.size() <=1){
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    mErrorNetwork.setVisibility(View.VISIBLE);
                    Util.setErrorBitmap(FeedActivity.this, mTape_loading);
                } else {
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mErrorNetwork.setVisibility(View.GONE);
                    mTape_loading.setImageDrawable(null);

                }
            }
        });
    }

    /**
     * Posts the adapter notification to the UI thread, so the list-changing callbacks can be
     * called from any thread.
     */
    public void notifyDataSetChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Flurry session is tied to onStart and onStop, so each visible period counts as one
        // session.
        FlurryAgent.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /**
     * Resets to a new list holding only the placeholder and attaches a new adapter for it.
     * mRecyclerView must already be assigned, so onCreate calls this after the list view is set
     * up.
     */
    public void initData() {
        photoList = new ArrayList<StoryInfo>();
        photoList.add(new StoryInfo());
        photoList.get(0).isStory = false;
        mAdapter = new InstagramAdapter(this, getPhotoList());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Replaces the action bar content with the feed_toolbar layout, whose spinner switches feed
     * mode. Title, logo and home are hidden at first; home and the icon are re-enabled at the end.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        ActionBar.LayoutParams lp1 = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);

        View customNav = LayoutInflater.from(this).inflate(R.layout.feed_toolbar, null);
        actionBar.setCustomView(customNav, lp1);

        final Spinner sp = (Spinner) customNav.findViewById(R.id.spinner_toolbar);

        // Tints a new drawable built from the spinner's background state with the primary colour,
        // then sets it back on the spinner.
        final Drawable spinnerDrawable = sp.getBackground().getConstantState().newDrawable();
        spinnerDrawable.setColorFilter(ContextCompat.getColor(this, R.color.primary), PorterDuff.Mode.SRC_ATOP);

        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            sp.setBackground(spinnerDrawable);
        } else {
            sp.setBackgroundDrawable(spinnerDrawable);
        }

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.feed_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        sp.setAdapter(adapter);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // The spinner reports its initial selection once after the adapter is set. This
            // counter skips that first call so it does not repeat the load onCreate already
            // started.
            int mFirstTime = 0;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int spinnerPosition, long id) {
                // A real change cancels the running task, which onCreate has assigned by then. It
                // swaps in a new placeholder-only list and adapter and starts a fresh load with an
                // empty cursor. loading, firstTime and mMinMediaID are not reset here.
                if(mFirstTime != 0){
                    mMode = spinnerPosition;
                    mTask.cancel(true);
                    photoList = new ArrayList<>();
                    photoList.add(new StoryInfo());
                    photoList.get(0).isStory = false;
                    mAdapter = new InstagramAdapter(FeedActivity.this, getPhotoList());
                    mRecyclerView.setAdapter(mAdapter);
                    notifyDataSetChanged();
                    Debug.e("DownloadFeed", "1");
                    mTask = new DownloadFeed(FeedActivity.this, mInstagramSession, mRecyclerView, "");
                    mTask.execute();
                }
                mFirstTime = 1;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_lau);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // Checked on every resume, so a subscription bought in another activity hides the ads on
        // return.
        if (SubscriptionUtil.isSubscribedToNoAds()) removeAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the drawables under the root view through Util.unbindDrawables, then destroys
        // the ad view if it exists.
        View view = findViewById(R.id.root_view);
        Util.unbindDrawables(view);
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list with its placeholder exists before either layout is chosen. On the feed path,
        // initData replaces it and the adapter attached further down.
        photoList = new ArrayList<StoryInfo>();
        photoList.add(new StoryInfo());
        photoList.get(0).isStory = false;
        // An active session picks the feed layout; otherwise only the connect button is wired.
        mInstagramSession = Util.getInstagramSession(this);

        if(mInstagramSession.isActive()){

            setContentView(R.layout.activity_feed);

            mAdView = (AdView) findViewById(R.id.adView);

            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("9B66EF3E1CFCB66023C88F48C768A555")
                    .build();

            // Start loading the ad in the background.
            mAdView.loadAd(adRequest);

            mRoot_view = (RelativeLayout) findViewById(R.id.root_view);
            mErrorNetwork = (LinearLayout) findViewById(R.id.error_network);
            mTape_loading = (ImageView) findViewById(R.id.tape_loading);
            // Tapping the error image retries. It resets the data, starts a fresh load, sets the
            // refresh offset again and hides the error panel.
            mTape_loading.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    initData();
                    Debug.e("DownloadFeed", "2");
                    mTask = new DownloadFeed(FeedActivity.this, mInstagramSession, mRecyclerView, "");
                    mTask.execute();
                    // Resolves the theme's actionBarSize to pixels and uses it as the spinner's
                    // end offset, so the refresh indicator stops below the toolbar.
                    TypedValue typed_value = new TypedValue();
                    getTheme().resolveAttribute(R.attr.actionBarSize, typed_value, true);
                    mSwipeRefreshLayout.setProgressViewOffset(false, 0,
                        getResources().getDimensionPixelSize(typed_value.resourceId));
                    setErrorNetwork(false);
                }
            });
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                    R.color.refresh_progress_2,
                    R.color.refresh_progress_3);
            // Must be assigned before setListeners, which attaches its click handler.
            mProfile = (ImageButton) findViewById(R.id.inst_profile);

            setListeners();

            mRecyclerView = (RecyclerView) findViewById(R.id.cardList);
            mRecyclerView.setHasFixedSize(true);
            mLlm = new LinearLayoutManager(this);
            mLlm.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLlm);

            mInstagramSession.getUser();

            mOpen_photo = (FloatingActionButton) findViewById(R.id.open_photo);
            mOpen_cam = (FloatingActionButton) findViewById(R.id.open_cam);
            mPick_photo = (FloatingActionButton) findViewById(R.id.pick_photo);
            mPick_video = (FloatingActionButton) findViewById(R.id.pick_video);
            mBack_floating_action_menu = (LinearLayout) findViewById(R.id.back_floating_action_menu);
            mOpen_menu = (FloatingActionsMenu) findViewById(R.id.floating_action_menu);
            // Below API 11 the four FABs are removed and the menu is detached from the root view.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
                removeViewFabsButtonViewForLowApi(true);
            }
            mOpen_menu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
                @Override
                public void onMenuExpanded() {
                    mBack_floating_action_menu.setVisibility(View.VISIBLE);
                }

                @Override
                public void onMenuCollapsed() {
                    mBack_floating_action_menu.setVisibility(View.GONE);
                }
            });

            mOpen_photo.setOnClickListener(new  OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The target file is chosen before launch and kept in fileUri, because
                    // onActivityResult reads the saved path from there, not from the returned
                    // intent.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


                    fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE); // create a file to save the image
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image file name

                    // start the image capture Intent
                    startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
                }
            });

            mOpen_cam.setOnClickListener(new  OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

                    fileUri = getOutputMediaFileUri(MEDIA_TYPE_VIDEO); // create a file to save the video
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the video file name

                    // set the video image quality to high
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

                    // start the Video Capture Intent
                    startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
                }
            });

            mPick_photo.setOnClickListener(new  OnClickListener() {
                public void onClick(View view) {
                    // The chooser offers ACTION_GET_CONTENT as its main option and the ACTION_PICK
                    // intent as an extra initial choice, both limited to images.
                    Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    getIntent.setType("image/*");

                    Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickIntent.setType("image/*");

                    Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.select_image));
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { pickIntent });

                    startActivityForResult(chooserIntent, PICK_IMAGE_ACTIVITY_REQUEST_CODE);
                }
            });

            mPick_video.setOnClickListener(new  OnClickListener() {
                public void onClick(View view) {
                    Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    getIntent.setType("video/*");

                    Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickIntent.setType("video/*");

                    Intent chooserIntent = Intent.createChooser(getIntent, getString(R.string.select_video));
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { pickIntent });

                    startActivityForResult(chooserIntent, PICK_VIDEO_ACTIVITY_REQUEST_CODE);
                }
            });

            mAdapter = new InstagramAdapter(this, getPhotoList());
            mRecyclerView.setAdapter(mAdapter);

            // Lets each recycled InstagramViewHolder run recycleView with this activity; other
            // holder types are ignored.
            mRecyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
                @Override
                public void onViewRecycled(RecyclerView.ViewHolder _holder) {
                    if(_holder instanceof InstagramAdapter.InstagramViewHolder){
                        ((InstagramAdapter.InstagramViewHolder) _holder).recycleView(FeedActivity.this);
                    }
                }
            });

            // Any scroll collapses an open FAB menu. Scroll distance hides or shows the menu, and
            // downward scrolling near the end starts the next page.
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                // Example: with controls visible, dy 3 raises scrolledDistance to 3. The next
                // event sees 3 > 2, hides the menu and resets the count to 0. The test runs before
                // dy is added, so a toggle happens one event after the threshold is passed.
                private static final int HIDE_THRESHOLD = 2;
                private int scrolledDistance = 0;
                private boolean controlsVisible = true;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if(mOpen_menu.isExpanded()){
                        mOpen_menu.collapse();
                    }

                    if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                        hideViews();
                        controlsVisible = false;
                        scrolledDistance = 0;
                    } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                        showViews();
                        controlsVisible = true;
                        scrolledDistance = 0;
                    }

                    // Only movement toward the opposite state counts. While the menu is visible,
                    // upward scrolls neither add to nor reset the distance.
                    if((controlsVisible && dy>0) || (!controlsVisible && dy<0)) {
                        scrolledDistance += dy;
                    }

                    if(dy > 0)
                    {
                        visibleItemCount = mLlm.getChildCount();
                        totalItemCount = mLlm.getItemCount();
                        pastVisiblesItems = mLlm.findFirstVisibleItemPosition();

                        if (loading) {
                            // Fires when the last adapter item is on screen. Example: 21 items (20
                            // stories plus placeholder), first visible index 15 and 6 children
                            // give 21 >= 21, so the next page is requested with mMinMediaID.
                            if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                loading = false;
                                // Do pagination.. i.e. fetch new data
                                if(!firstTime){
                                    mTask = new DownloadFeed(FeedActivity.this, mInstagramSession, mRecyclerView, mMinMediaID);
                                    mTask.execute();
                                }
                            }
                        }
                    }
                }
            });

            // Order matters: the spinner is set up before the first load, and initData must run
            // before the task that fills the list.
            setupActionBar();
            initData();
            Debug.e("DownloadFeed", "4");
            mTask = new DownloadFeed(FeedActivity.this, mInstagramSession, mRecyclerView, "");
            mTask.execute();
            TypedValue typed_value = new TypedValue();
            getTheme().resolveAttribute(R.attr.actionBarSize, typed_value, true);
            mSwipeRefreshLayout.setProgressViewOffset(false, 0,
                    getResources().getDimensionPixelSize(typed_value.resourceId));

            // Runtime permission prompts apply from API 23, the first version above LOLLIPOP_MR1.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
                verifyStoragePermissions(this);
            }
        } else {
            // Logged-out path: only the connect layout is used, so the FAB views, ad view, list
            // and task stay null.
            setContentView(R.layout.activity_connect);
            final Button mBtn = (Button) findViewById(R.id.btn_connect);
            mBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Instagram instagram = Util.getInstagram(FeedActivity.this, true);
                    // Authorization result arrives in mAuthListener.
                    instagram.authorize(mAuthListener);
                }
            });
        }
    }

    ImageButton mProfile;
    /**
     * Output file of the last camera launch, read back in onActivityResult.
     */
    Uri fileUri;

    /**
     * Any call, even with false, permanently clears firstTime and so enables scroll paging
     * afterwards.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        firstTime = false;
    }

    /**
     * Current feed download; replaced on each load and cancelled with cancel(true) before a
     * refresh or mode change.
     */
    DownloadFeed mTask;

    private InstagramSession mInstagramSession;

    /**
     * On success this activity finishes and a new FeedActivity starts, so onCreate runs again with
     * the active session. A stored access token is encoded and set on the EZRepost instance first.
     * onError does nothing; cancelling only shows a toast.
     */
    private Instagram.InstagramAuthListener mAuthListener = new Instagram.InstagramAuthListener() {
        @Override
        public void onSuccess(InstagramUser user) {
            finish();
            EZRepostManager mEZRepostManager = new EZRepostManager(FeedActivity.this);
            if (mEZRepostManager.getAccessToken() !=null)
                EZRepost.getInstance().setAccessToken(Constants.encode(mEZRepostManager.getAccessToken()));
            startActivity(new Intent(FeedActivity.this, FeedActivity.class));
        }

        @Override
        public void onError(String error) {

        }

        @Override
        public void onCancel() {
            Util.showToast(FeedActivity.this, getString(R.string.maybe_later));
        }
    };

    /**
     * The profile button opens ProfileActivity, the same screen as the profile menu item.
     */
    private void setListeners() {
        mProfile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FeedActivity.this, ProfileActivity.class));
            }
        });
    }

    /**
     * Picked media arrives as a content Uri in data and is turned into a file path with
     * FileUtil.getPath. Captured media is read from the path in fileUri. Each case needs RESULT_OK
     * and then calls startShareInstagramIntent with an empty string as its third argument.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_VIDEO_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            if(data!=null){
                Uri selectedImage = data.getData();
                String picturePath = FileUtil.getPath(this, selectedImage);
                Util.startShareInstagramIntent(this, picturePath, "");
            }
        }
        if (requestCode == PICK_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            if(data!=null){
                Uri selectedImage = data.getData();
                String picturePath = FileUtil.getPath(this, selectedImage);
                Util.startShareInstagramIntent(this, picturePath, "");
            }
        }

        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            if(fileUri!=null){
                Util.startShareInstagramIntent(this, fileUri.getPath(), "");
            }
        }
        if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            if(fileUri!=null){
                Util.startShareInstagramIntent(this, fileUri.getPath(), "");
            }
        }
    }

    /**
     * Each view is checked for null: the ad view is absent in the connect layout, and the menu
     * item is absent before the menu is built.
     */
    private void removeAds() {
        if(mAdView!=null)
            mAdView.setVisibility(View.GONE);
        if(mNoAdsItem!=null)
            mNoAdsItem.setVisible(false);
    }

    /**
     * A pull-to-refresh cancels the running download, empties the list down to a new footer and
     * reloads from the start with an empty cursor. The existing adapter keeps the same list object.
     */
    @Override
    public void onRefresh() {
        // The new footer object keeps the list in the same shape as after initData. The adapter is
        // not replaced because it already holds this list object.
        mTask.cancel(true);
        photoList.clear();
        StoryInfo si = new StoryInfo();
        si.isStory = false;
        photoList.add(si);
        notifyDataSetChanged();
        Debug.e("DownloadFeed", "5");
        mTask = new DownloadFeed(FeedActivity.this, mInstagramSession, mRecyclerView, "");
        mTask.execute();
    }

    /**
     * Slides the FAB menu down by its height plus its bottom margin, e.g. 56 + 16 = 72 px, which
     * moves it fully below its resting place. The nineoldandroids animator is used for this.
     */
    private void hideViews() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mOpen_menu.getLayoutParams();
        int fabBottomMargin = lp.bottomMargin;
        ViewPropertyAnimator.animate(mOpen_menu).translationY(mOpen_menu.getHeight() + fabBottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    /**
     * Returns the menu to its resting place with a decelerating slide.
     */
    private void showViews() {
        ViewPropertyAnimator.animate(mOpen_menu).translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    /**
     * Requires mNoAdsItem to be set, so it is called only from onCreateOptionsMenu after the item
     * is found. The subscription check repeats here because onResume may have run before the item
     * existed.
     */
    public void setNoAdsMenuAction() {
        mNoAdsItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(FeedActivity.this, SubscriptionOfferActivity.class));
                return true;
            }
        });
        if (SubscriptionUtil.isSubscribedToNoAds()) removeAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The session is read again here, so the menu reflects the current login. Without a
        // session nothing is inflated, and the method still returns true.
        if(Util.getInstagramSession(this).isActive()){
            getMenuInflater().inflate(R.menu.menu_feed, menu);
            final MenuItem profileItem = menu.findItem(R.id.action_profile);
            final MenuItem searchItem = menu.findItem(R.id.action_search);
            final MenuItem likesItem = menu.findItem(R.id.action_likes);
            mNoAdsItem = menu.findItem(R.id.action_no_ads);
            setNoAdsMenuAction();

            likesItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent intent = new Intent(FeedActivity.this, LikesActivity.class);
                    startActivity(intent);
                    return false;
                }
            });

            searchItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent intent = new Intent(FeedActivity.this, SearchActivity.class);
                    startActivity(intent);
                    return false;
                }
            });

            profileItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent intent = new Intent(FeedActivity.this, ProfileActivity.class);
                    startActivity(intent);
                    return false;
                }
            });
        }
        return true;
    }

    /**
     * Removes the four FAB buttons from the menu; with withParent true, it also removes the menu
     * view from the root layout.
     */
    private void removeViewFabsButtonViewForLowApi(boolean withParent) {
        mOpen_menu.removeButton(mOpen_photo);
        mOpen_menu.removeButton(mOpen_cam);
        mOpen_menu.removeButton(mPick_photo);
        mOpen_menu.removeButton(mPick_video);
        if(withParent)
            mRoot_view.removeView(mOpen_menu);
    }
}
