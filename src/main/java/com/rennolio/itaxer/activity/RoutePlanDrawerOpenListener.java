/*
 * When the route drawer opens, switches the route image to the up arrow and attaches the alpha
 * animation to it, mirroring the close listener, which sets the down arrow. The animation is
 * loaded anew on each open.
 */
package com.rennolio.itaxer.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SlidingDrawer;

import com.rennolio.itaxer.R;

class RoutePlanDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
    final RoutePlanMapViewActivity activity;

    RoutePlanDrawerOpenListener(RoutePlanMapViewActivity routePlanMapViewActivity) {
        activity = routePlanMapViewActivity;
    }

    @Override
    public void onDrawerOpened() {
        activity.routeImage
                .setImageResource(R.drawable.up);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils
                .loadAnimation(activity, R.anim.anim_alpha);
        // 使用ImageView显示动画
        activity.routeImage.setAnimation(hyperspaceJumpAnimation);
    }
}
