package com.bravera.kudroneII.utils;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.bravera.kudroneII.activity.loginRegister.WelcomeActivity;

/**
 * The welcome screen's split: the top half slides up and the bottom half down, each by its own
 * height. The handler gets WelcomeActivity.ANIM_END when the top half is gone.
 */
public class NeedForAnim {
	private static final long DURATION = 1000;
	private static final NeedForAnim instance = new NeedForAnim();

	public static NeedForAnim getInstance() {
		return instance;
	}

	public Animation getUpTranslateAnimation(View view, final Handler handler) {
		Animation animation = new TranslateAnimation(0, 0, 0, -view.getHeight());
		animation.setDuration(DURATION);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				handler.sendEmptyMessage(WelcomeActivity.ANIM_END);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		return animation;
	}

	public Animation getDownTranslateAnimation(View view) {
		Animation animation = new TranslateAnimation(0, 0, 0, view.getHeight());
		animation.setDuration(DURATION);
		animation.setFillAfter(true);
		return animation;
	}
}
