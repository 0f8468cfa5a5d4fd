/*
 * Loads the image URL passed in the "url" extra into a zoomable TouchImageView. It serves as the
 * full-screen viewer opened from ShowMediaActivity.
 */
package com.lordeLio.repostForInstagram.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.lordeLio.repostForInstagram.R;
import com.lordeLio.repostForInstagram.Util.ImageUtil;
import com.lordeLio.repostForInstagram.View.TouchImageView;

import java.text.DecimalFormat;

/**
 * Shows a single image, passed as "url" extra, in a zoomable TouchImageView.
 */
public class SingleTouchImageViewActivity extends Activity {

	private TouchImageView img;
	private DecimalFormat df;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		String m_url;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_touchimageview);

		// ShowMediaActivity sets this extra to the story's photoHQ when a picture post is tapped.
		m_url=getIntent().getStringExtra("url");
		
		df = new DecimalFormat("#.##");
		img = (TouchImageView) findViewById(R.id.img);

		ImageUtil.loadImage(this, img, m_url, true);

		img.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
			@Override public void onMove() {
				img.getScrollPosition();
				img.getZoomedRect();
				img.getCurrentZoom();
				img.isZoomed();
			}
		});



	}

}
