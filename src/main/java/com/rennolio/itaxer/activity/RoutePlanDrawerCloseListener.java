/*
 * When the route drawer closes, switches the route image to the down arrow and attaches the alpha
 * animation to it. The open listener does the same with the up arrow.
 */
package com.rennolio.itaxer.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SlidingDrawer;

import com.rennolio.itaxer.R;

class RoutePlanDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
    final RoutePlanMapViewActivity  activity;

    RoutePlanDrawerCloseListener(RoutePlanMapViewActivity routePlanMapViewActivity) {
       activity = routePlanMapViewActivity;
    }

    @Override
    public void onDrawerClosed() {
        activity.routeImage
                .setImageResource(R.drawable.down);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils
                .loadAnimation(activity, R.anim.anim_alpha);
        // 使用ImageView显示动画
        activity.routeImage.setAnimation(hyperspaceJumpAnimation);
    }
}
