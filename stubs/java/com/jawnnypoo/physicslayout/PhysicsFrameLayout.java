/*
 * Stand-in for the PhysicsLayout library (com.jawnnypoo:physicslayout), which no registry here
 * serves: a FrameLayout whose children with an id fall and bounce inside it, driven by Physics.
 */
package com.jawnnypoo.physicslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class PhysicsFrameLayout extends FrameLayout {

    private final Physics physics = new Physics(this);

    public PhysicsFrameLayout(Context context) {
        super(context);
    }

    public PhysicsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics getPhysics() {
        return physics;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        physics.onLayout(changed);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        physics.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        physics.stop();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return physics.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return physics.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
