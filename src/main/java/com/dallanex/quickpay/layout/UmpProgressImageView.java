/*
 * Builds and controls a spinning progress image used while card BIN data loads.
 * getCardBinProgressBar must be called first, because it creates both the ImageView and the
 * rotation that showCardBinPg and hideCardBinPg act on. Before that call, show and hide do nothing
 * because the image field is null.
 */
package com.dallanex.quickpay.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.dallanex.quickpay.util.LogUtil;
import com.dallanex.quickpay.util.ResourceHelper;

/**
 * 提示圆圈
 */
public class UmpProgressImageView
{

	// 圆圈动画依赖的上下文
	private Context context;
	
	// 进度条背景
	private ImageView cardBinProgressBar;
	
	private RotateAnimation animation_rotate;

	/**
	 * 卡BIN加载进度条
	 */
	public void showCardBinPg()
	{
		// The isShown check keeps a second show call from restarting the animation. isShown is
		// also false while a parent is hidden, so show may run again then.
		if (cardBinProgressBar != null && !cardBinProgressBar.isShown())
		{
			LogUtil.log("播放动画");
			cardBinProgressBar.setVisibility(View.VISIBLE);
			cardBinProgressBar.setAnimation(animation_rotate);
			animation_rotate.startNow();
		}
	}

	public void hideCardBinPg()
	{
		// Hiding clears the animation before setting the image to GONE, so no rotation keeps
		// running on the hidden image.
		if (cardBinProgressBar != null && cardBinProgressBar.isShown())
		{
			cardBinProgressBar.clearAnimation();
			cardBinProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 得到小圆圈加载
	 */
	public ImageView getCardBinProgressBar()
	{
		// The rotation is 7200 degrees over 20 seconds, which is 20 full turns or one turn per
		// second. It pivots on the image's centre, and with a linear interpolator and infinite
		// restart it spins at a steady speed.
		animation_rotate = new RotateAnimation(0, 7200, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation_rotate.setStartOffset(0);
		animation_rotate.setDuration(20 * 1000);
		animation_rotate.setRepeatCount(Animation.INFINITE);
		animation_rotate.setInterpolator(new LinearInterpolator());
		animation_rotate.setRepeatMode(Animation.RESTART);

		// 进度条背景
		Drawable progressBarBackground = context.getResources().getDrawable(
				ResourceHelper.getDrawableId(context, "ump_main_progressbar"));

		ImageView progressImage = new ImageView(context);
		progressImage.setImageDrawable(progressBarBackground);
		progressImage.setAnimation(animation_rotate);
		// Each call creates a new image and animation and replaces the earlier ones, so show and
		// hide act only on the most recent image.
		cardBinProgressBar = progressImage;
		return progressImage;
	}

	public UmpProgressImageView(Context context)
	{
		this.context = context;
	}
}
