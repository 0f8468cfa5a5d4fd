/*
 * Fills a grid of center-cropped photo tiles from StoryInfo items and opens ShowMediaActivity for
 * the tapped one. Each tile keeps its current StoryInfo as the view tag. The click handler and the
 * asynchronous video thumbnail callback both read that tag to find the item the tile shows now.
 */
package com.lordeLio.repostForInstagram.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lordeLio.repostForInstagram.Activity.ShowMediaActivity;
import com.lordeLio.repostForInstagram.R;
import com.lordeLio.repostForInstagram.Util.ImageUtil;
import com.lordeLio.repostForInstagram.Util.StoryInfo;
import com.lordeLio.repostForInstagram.Util.Util;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class PhotoListAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<StoryInfo> mPhotoList;
    private int mWidth, mHeight;

    public PhotoListAdapter(Activity act, List<StoryInfo> photoList) {
        mActivity = act;
        mPhotoList = photoList;
    }

    /**
     * Must be called before the first getView, because sizes are applied only when a new ImageView
     * is created and reused views keep their size. Before this call both values are 0.
     */
    public void setLayoutParam(int width, int height){
        mWidth = width;
        mHeight = height;
    }

    @Override
    public int getCount() {
        return mPhotoList==null ? 0: mPhotoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; the click handler takes the item from the view tag
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageIv;
        // Reuses convertView only when it is an ImageView; otherwise it creates one with the
        // stored size and center crop.
        if (convertView != null && convertView instanceof ImageView) {
            imageIv = (ImageView) convertView;
        } else {
            imageIv = new ImageView(mActivity);
            imageIv.setAdjustViewBounds(true);
            imageIv.setLayoutParams(new AbsListView.LayoutParams(mWidth, mHeight));
            imageIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageIv.setPadding(0, 0, 0, 0);
        }


        // Marks the list entry as small on every bind, which writes into the caller's object.
        mPhotoList.get(position).isSmall = true;

        // The tag is set before the load starts, so the thumbnail callback compares against the
        // item shown now.
        imageIv.setTag(mPhotoList.get(position));

        final ImageView itemImage = imageIv;
        if(mPhotoList.get(position).isVideo) {
            Util.setLoadingBitmap(mActivity, imageIv);

            // loadImage is not bound to the view, so a slow callback draws its thumbnail only if
            // the view still shows this item and has not been reused for another position.
            ImageUtil.getImageLoader(mActivity).loadImage(mPhotoList.get(position).photo,
                    ImageUtil.mDisplayOptionsStretched, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (imageUri.equals(((StoryInfo) itemImage.getTag()).photo))
                                itemImage.setImageBitmap(Util.getThumbnail(mActivity, loadedImage));
                        }
                    });

        } else {
            // Photos are bound to the view through displayImage with the stretched options and
            // ImageUtil.mAnimate.
            ImageUtil.getImageLoader(mActivity).displayImage(
                    mPhotoList.get(position).photo, imageIv,
                    ImageUtil.mDisplayOptionsStretched,
                    ImageUtil.mAnimate);
        }
        // Reads the tag at click time and sends a new StoryInfo, passed through Util.copyStory,
        // under the key StoryInfo.
        imageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,ShowMediaActivity.class );
                StoryInfo si = new StoryInfo();
                Util.copyStory((StoryInfo) itemImage.getTag(), si);
                intent.putExtra("StoryInfo", si);

                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        return imageIv;
    }
}
