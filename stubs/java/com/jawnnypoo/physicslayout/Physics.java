/*
 * Stand-in for the PhysicsLayout library (see PhysicsFrameLayout): a JBox2D world in which each
 * child view with an id is a body inside the layout's walls. The world steps every frame, the
 * children follow their bodies, the listeners run after each step, and with fling enabled a
 * touch on a child throws its body with the finger's speed.
 */
package com.jawnnypoo.physicslayout;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

import java.util.ArrayList;
import java.util.List;

public class Physics {

    public interface OnPhysicsProcessedListener {
        void onPhysicsProcessed(Physics physics, World world);
    }

    private static final long FRAME_MILLIS = 16;
    private static final float FRAME_SECONDS = FRAME_MILLIS / 1000f;
    private final ViewGroup viewGroup;
    private final float pixelsPerMeter;
    private final List<OnPhysicsProcessedListener> listeners = new ArrayList<>();
    private World world;
    private boolean running;
    private boolean fling;
    private Body flung;
    private VelocityTracker velocityTracker;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (world != null && viewGroup.isShown()) {
                step();
            }
            viewGroup.postDelayed(this, FRAME_MILLIS);
        }
    };

    public Physics(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        this.pixelsPerMeter = 50 * viewGroup.getResources().getDisplayMetrics().density;
    }

    public void enableFling() {
        fling = true;
    }

    public void addOnPhysicsProcessedListener(OnPhysicsProcessedListener listener) {
        listeners.add(listener);
    }

    public Body findBodyById(int id) {
        if (world == null) {
            return null;
        }
        for (Body body = world.getBodyList(); body != null; body = body.getNext()) {
            if (body.getUserData() instanceof View && ((View) body.getUserData()).getId() == id) {
                return body;
            }
        }
        return null;
    }

    void start() {
        running = true;
        viewGroup.postDelayed(frame, FRAME_MILLIS);
    }

    void stop() {
        running = false;
        viewGroup.removeCallbacks(frame);
    }

    /** A new world, walls and bodies for each new size of the layout. */
    void onLayout(boolean changed) {
        if (world != null && !changed) {
            return;
        }
        world = new World(new Vec2(0, 9.8f));
        float width = toMeters(viewGroup.getWidth());
        float height = toMeters(viewGroup.getHeight());
        wall(width / 2, -0.5f, width / 2, 0.5f);
        wall(width / 2, height + 0.5f, width / 2, 0.5f);
        wall(-0.5f, height / 2, 0.5f, height / 2);
        wall(width + 0.5f, height / 2, 0.5f, height / 2);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child.getId() != View.NO_ID) {
                addBody(child);
            }
        }
    }

    private void wall(float x, float y, float halfWidth, float halfHeight) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.STATIC;
        bodyDef.position.set(x, y);
        PolygonShape box = new PolygonShape();
        box.setAsBox(halfWidth, halfHeight);
        world.createBody(bodyDef).createFixture(box, 0);
    }

    private void addBody(View child) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.DYNAMIC;
        bodyDef.position.set(toMeters(child.getLeft() + child.getWidth() / 2f),
                toMeters(child.getTop() + child.getHeight() / 2f));
        bodyDef.angle = (float) Math.toRadians(child.getRotation());
        bodyDef.userData = child;
        Shape shape;
        if (child.getWidth() == child.getHeight()) {
            shape = new CircleShape();
            shape.m_radius = toMeters(child.getWidth() / 2f);
        } else {
            PolygonShape box = new PolygonShape();
            box.setAsBox(toMeters(child.getWidth() / 2f), toMeters(child.getHeight() / 2f));
            shape = box;
        }
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 1f;
        fixtureDef.friction = 0.3f;
        fixtureDef.restitution = 0.6f;
        world.createBody(bodyDef).createFixture(fixtureDef);
    }

    /** One step of the world; each child is moved to its body, then the listeners run. */
    void step() {
        world.step(FRAME_SECONDS, 8, 3);
        for (Body body = world.getBodyList(); body != null; body = body.getNext()) {
            if (body.getUserData() instanceof View) {
                View view = (View) body.getUserData();
                view.setTranslationX(toPixels(body.getPosition().x) - view.getWidth() / 2f - view.getLeft());
                view.setTranslationY(toPixels(body.getPosition().y) - view.getHeight() / 2f - view.getTop());
                view.setRotation((float) Math.toDegrees(body.getAngle()));
            }
        }
        for (OnPhysicsProcessedListener listener : listeners) {
            listener.onPhysicsProcessed(this, world);
        }
    }

    boolean onTouchEvent(MotionEvent event) {
        if (!fling || world == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                flung = bodyAt(event.getX(), event.getY());
                if (flung != null) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                return flung != null;
            case MotionEvent.ACTION_MOVE:
                if (flung != null) {
                    velocityTracker.addMovement(event);
                    flung.setTransform(new Vec2(toMeters(event.getX()), toMeters(event.getY())), flung.getAngle());
                }
                return flung != null;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (flung == null) {
                    return false;
                }
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                flung.setLinearVelocity(new Vec2(toMeters(velocityTracker.getXVelocity()),
                        toMeters(velocityTracker.getYVelocity())));
                flung.setAwake(true);
                velocityTracker.recycle();
                flung = null;
                return true;
            default:
                return false;
        }
    }

    private Body bodyAt(float x, float y) {
        for (Body body = world.getBodyList(); body != null; body = body.getNext()) {
            if (body.getUserData() instanceof View) {
                View view = (View) body.getUserData();
                float left = view.getLeft() + view.getTranslationX();
                float top = view.getTop() + view.getTranslationY();
                if (x >= left && x <= left + view.getWidth() && y >= top && y <= top + view.getHeight()) {
                    return body;
                }
            }
        }
        return null;
    }

    private float toMeters(float pixels) {
        return pixels / pixelsPerMeter;
    }

    private float toPixels(float meters) {
        return meters * pixelsPerMeter;
    }
}
