/*
 * Builds ad view trees in code: a banner image with a close button, and a full-screen video ad
 * with skip, sound, description and corner-label views. Each child gets a fixed id that callers
 * can look it up by. The given click listener goes on the banner image and on the close or skip
 * control, and a click can be told apart by the clicked view's id.
 */
package com.vallavan.lib.leto.api.ad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.VideoView;

import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.utils.DeviceInfo;
import com.leto.game.base.util.ColorUtil;
import com.leto.game.base.util.DensityUtil;
import com.leto.game.base.util.MResource;

public class AdViewFactory {
	/**
	 * maxWidth and maxHeight cap the banner image in the same units as DeviceInfo's screen size; a
	 * cap at or above the screen size becomes MATCH_PARENT.
	 */
	public static View createBannerView(Context context, int maxHeight, int maxWidth, View.OnClickListener listener) {
		LetoTrace.d("AdView", "initBannerView");
		
		LinearLayout adLayout = new LinearLayout(context);
		adLayout.setGravity(Gravity.BOTTOM);
		adLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		adLayout.setLayoutParams(linearLayoutParam);
		adLayout.setFocusable(true);
		adLayout.setFocusableInTouchMode(true);
		
		RelativeLayout layout = new RelativeLayout(context);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(Color.TRANSPARENT);

		ImageView bannerView = new ImageView(context);
		bannerView.setId(99980);
        bannerView.setOnClickListener(listener);
        bannerView.setBackgroundColor(Color.TRANSPARENT);
        bannerView.setScaleType(ScaleType.FIT_CENTER);

		// Example: with a screen width of 1080, a maxWidth of 1200 makes the image fill its
		// parent's width, while a maxWidth of 600 keeps it 600 wide.
		int w = maxWidth;
		int h = maxHeight;
		if (DeviceInfo.getWidth(context) <= maxWidth)
			w = LayoutParams.MATCH_PARENT;
		if (DeviceInfo.getHeight(context) <= maxHeight)
			h = LayoutParams.MATCH_PARENT;
		layout.addView(bannerView, new RelativeLayout.LayoutParams(
				w, h));

		ImageView closeBtn = new ImageView(context);
		closeBtn.setId(99981);
		closeBtn.setOnClickListener(listener);
		// The drawable is found by name at run time; getIdentifier returns 0 when the app package
		// has no drawable of that name.
		closeBtn.setImageResource(context.getResources().getIdentifier("leto_scancode_cancel", "drawable", context.getPackageName()));
		RelativeLayout.LayoutParams closeLayoutParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The close button is pinned to the banner image's top-right corner and inset 5 dp from
		// both edges.
		closeLayoutParam.addRule(RelativeLayout.ALIGN_TOP, bannerView.getId());
		closeLayoutParam.addRule(RelativeLayout.ALIGN_RIGHT, bannerView.getId());
		closeLayoutParam.topMargin = DensityUtil.dip2px(context, 5);
		closeLayoutParam.rightMargin = DensityUtil.dip2px(context, 5);
		layout.addView(closeBtn, closeLayoutParam);
		
		// The image layout wraps its content and is centered horizontally; the column's bottom
		// gravity keeps it at the bottom.
		LinearLayout.LayoutParams frameLayoutParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		frameLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
		adLayout.addView(layout, frameLayoutParam);
		
		return adLayout;
	}
	
	public static View createVideoView(Context context, View.OnClickListener listener) {
		RelativeLayout layout = new RelativeLayout(context);
		layout.setBackgroundColor(Color.BLACK);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The root keeps a MATCH_PARENT height, but its width is replaced by the screen width from
		// DeviceInfo.
		layoutParams.width = DeviceInfo.getWidth(context);
		layout.setLayoutParams(layoutParams);

		VideoView videoView = new VideoView(context);
		videoView.setId(99986);
		videoView.setBackgroundColor(Color.BLACK);
		RelativeLayout.LayoutParams videoLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		videoLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(videoView, videoLP);

		// This image is hidden at first. With adjustViewBounds and MATCH_PARENT width, its height
		// follows the picture's aspect ratio.
		ImageView iv = new ImageView(context);
		iv.setId(99997);
		iv.setScaleType(ScaleType.FIT_CENTER);
		iv.setVisibility(View.GONE);
		iv.setAdjustViewBounds(true);
		RelativeLayout.LayoutParams imageLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		imageLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(iv, imageLP);

		//关闭按钮
		GradientDrawable skipGraDraw = new GradientDrawable();
		skipGraDraw.setColor(Color.parseColor("#80000000"));
		// Half-transparent black background; a 17 dp radius on a 34 dp square draws a circle.
		skipGraDraw.setCornerRadius(DensityUtil.dip2px(context, 17));
		
		TextView skipBtn = new TextView(context);
		skipBtn.setWidth(DensityUtil.dip2px(context, 34f));
		skipBtn.setHeight(DensityUtil.dip2px(context, 34f));
		skipBtn.setGravity(Gravity.CENTER);
		skipBtn.setText("关闭");
		skipBtn.setId(99981);
		skipBtn.setTextColor(Color.WHITE);
		skipBtn.setTextSize(12);
		skipBtn.setBackground(skipGraDraw);
		RelativeLayout.LayoutParams skipLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		skipBtn.setOnClickListener(listener);
		skipLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		skipLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		skipLP.setMargins(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10), 0, 0);
		layout.addView(skipBtn, skipLP);

		// This view reuses skipLP and skipGraDraw, so it sits in the same top-left spot as the
		// skip button. Because it is added later, it is drawn over the skip button, and it has no
		// text or listener.
		TextView doublePointsText = new TextView(context);
		doublePointsText.setWidth(DensityUtil.dip2px(context, 34f));
		doublePointsText.setHeight(DensityUtil.dip2px(context, 34f));
		doublePointsText.setGravity(Gravity.CENTER);
		doublePointsText.setId(99983);
		doublePointsText.setTextColor(Color.WHITE);
		doublePointsText.setTextSize(12);
		doublePointsText.setBackground(skipGraDraw);
		layout.addView(doublePointsText, skipLP);
		
		GradientDrawable cbGraDraw = new GradientDrawable();
		cbGraDraw.setColor(Color.parseColor("#80000000"));
		cbGraDraw.setCornerRadius(DensityUtil.dip2px(context, 11));
		// 22 dp square with an 11 dp radius, so a round sound toggle 15 dp from the top and 10 dp
		// from the right.
		CheckBox voiceView = new CheckBox(context);
		voiceView.setId(99989);
		voiceView.setBackground(cbGraDraw);
		RelativeLayout.LayoutParams cbLP = new LayoutParams(DensityUtil.dip2px(context, 22), DensityUtil.dip2px(context,22));
		cbLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		cbLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cbLP.rightMargin = DensityUtil.dip2px(context, 10);
		cbLP.topMargin=DensityUtil.dip2px(context, 15);
		layout.addView(voiceView, cbLP);

		// Description bar: a 48 dp icon, then a text column, then an 80x30 dp button, all
		// vertically centered.
		LinearLayout descLayout = new LinearLayout(context);
		descLayout.setId(99995);
		descLayout.setGravity(Gravity.BOTTOM);
		descLayout.setOrientation(LinearLayout.HORIZONTAL);
		GradientDrawable descGraDraw = new GradientDrawable();
		descGraDraw.setCornerRadius(DensityUtil.dip2px(context, 4));
		descGraDraw.setColor(Color.parseColor("#FFF3F3F3"));
		descLayout.setBackground(descGraDraw);
		ImageView appIcon = new ImageView(context);
		appIcon.setId(99990);
		appIcon.setScaleType(ScaleType.FIT_XY);
		LinearLayout.LayoutParams appIconLP = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(context,48), DensityUtil.dip2px(context,48));
		appIconLP.gravity = Gravity.CENTER_VERTICAL;
		appIconLP.leftMargin = DensityUtil.dip2px(context, 10);
		descLayout.addView(appIcon, appIconLP);

		RelativeLayout innerLayout = new RelativeLayout(context);
		innerLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams innerLP = new LinearLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT);
		// Zero width with weight 1 gives the text column all the width the icon and button leave
		// over.
		innerLP.weight = 1;
		innerLP.leftMargin = DensityUtil.dip2px(context, 5);
		innerLP.gravity = Gravity.CENTER_VERTICAL;

		TextView titleTxt = new TextView(context);
		titleTxt.setId(99991);
		titleTxt.setTextColor(0xFF333333);
		titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleTxt.setMaxLines(1);
		RelativeLayout.LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, titleTxt.getId());
		innerLayout.addView(titleTxt, titleLp);

		TextView introTxt = new TextView(context);
		introTxt.setId(99992);
		introTxt.setTextColor(0xFF999999);
		introTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		introTxt.setMaxLines(1);
		RelativeLayout.LayoutParams introLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The intro line sits directly under the title, and each is limited to one line.
		introLp.addRule(RelativeLayout.BELOW, titleTxt.getId());
		introLp.addRule(RelativeLayout.ALIGN_PARENT_START, introTxt.getId());
		innerLayout.addView(introTxt, introLp);

		descLayout.addView(innerLayout, innerLP);

		Button goDetail = new Button(context);
		goDetail.setId(99993);
		// setText with an int looks up a string resource; MResource finds its id by name at run
		// time.
		goDetail.setText(MResource.getIdByName(context, "R.string.leto_video_go_detail"));
		goDetail.setTextColor(Color.WHITE);
		goDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		goDetail.setPadding(0, 0, 0, 0);
		// Orange gradient drawn left to right; a 15 dp radius on a 30 dp tall button gives fully
		// rounded ends.
		int[] colors = new int[2];
		colors[0] = ColorUtil.parseColor("#FFFF9204");
		colors[1] = ColorUtil.parseColor("#FFFE6118");
		GradientDrawable goDetailBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
		goDetailBackground.setCornerRadius(DensityUtil.dip2px(context, 15));
		goDetail.setBackground(goDetailBackground);
		LinearLayout.LayoutParams goDetailParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 80), DensityUtil.dip2px(context, 30));
		goDetailParam.gravity = Gravity.CENTER_VERTICAL;
		goDetailParam.setLayoutDirection(Gravity.CENTER);
		goDetailParam.rightMargin = DensityUtil.dip2px(context, 10);
		descLayout.addView(goDetail, goDetailParam);

		// The bar is pinned to the bottom at a fixed 64 dp height, with 15 dp side margins, 10 dp
		// above and 20 dp below.
		RelativeLayout.LayoutParams descLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		descLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		descLayoutParam.height = DensityUtil.dip2px(context, 64);
		descLayoutParam.setMargins(DensityUtil.dip2px(context,15), DensityUtil.dip2px(context,10),
				DensityUtil.dip2px(context,15), DensityUtil.dip2px(context,20));
		layout.addView(descLayout, descLayoutParam);


		//角标
		ImageView cornerLabel = new ImageView(context);
		cornerLabel.setId(99996);
		cornerLabel.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams cornerLabelParam = new LayoutParams(DensityUtil.dip2px(context, 16),DensityUtil.dip2px(context, 16));
		cornerLabelParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cornerLabelParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cornerLabel.setVisibility(View.GONE);
		layout.addView(cornerLabel, cornerLabelParam);

		return layout;
	}
}
