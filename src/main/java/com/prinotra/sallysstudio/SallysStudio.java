/*
 * Provides the game's GLSurfaceView and renderer. The renderer callbacks drive the engine: resize
 * on surface change and one step per drawn frame. Touches, flings and focus loss arrive on the UI
 * thread and are sent to the engine through queueEvent, so the engine only sees them on the GL
 * thread. A static reference to the last view built lets other classes queue GL work. A static
 * promo helper writes the promo settings.
 */
package com.prinotra.sallysstudio;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game view: it drives the engine's frames and hands it the size, touches, flings and focus,
 * all on the GL thread.
 */
public class SallysStudio extends GLSurfaceView implements GLSurfaceView.Renderer
{
    /**
     * Holds the most recently built view. The constructor assigns it as its last step.
     */
    private static SallysStudio mInstance;
    private final GestureDetector mGestures;

    public SallysStudio(Context context)
    {
        super(context);
        // Must be called before setRenderer, which starts the GL thread with an OpenGL ES 2
        // context.
        setEGLContextClientVersion(2);
        setRenderer(this);
        setFocusableInTouchMode(true);

        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY)
            {
                // GestureDetector can pass a null first event. With no start point there is no
                // fling to report.
                if (start == null)
                    return false;

                // Coordinates are copied into locals before queueing, since MotionEvents can be
                // recycled once the UI handler returns, before the GL thread runs.
                final float startx = start.getX(), starty = start.getY(), x = end.getX(), y = end.getY();
                queueEvent(() -> CPPInterface.onFlingEvent(x, y, startx, starty));
                return true;
            }
        });
        mInstance = this;
    }

    /**
     * Runs the task on the live game view's GL thread.
     */
    public static void queueGLTask(Runnable task)
    {
        // With no view built yet, the task is silently dropped.
        if (mInstance != null)
            mInstance.queueEvent(task);
    }

    /**
     * Starts a promo of the given length from now: fiftyOff offers wholeworld.promo1, else
     * wholeworld.promo2.
     */
    public static void enablePromo(boolean fiftyOff, int seconds)
    {
        // The start is stored in whole seconds since the epoch. For example, 1700000000500 ms
        // becomes "1700000000". All three values are stored as strings.
        CPPInterface.setSettingString("promo_start_time", Long.toString(System.currentTimeMillis() / 1000));
        CPPInterface.setSettingString("promo_length", Integer.toString(seconds));
        CPPInterface.setSettingString("promo_product", fiftyOff ? "wholeworld.promo1" : "wholeworld.promo2");
    }

    /**
     * A move reports every pointer; any other action the pointer it concerns.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The detector sees the same stream first, so flings are found alongside the raw touches
        // sent below.
        mGestures.onTouchEvent(event);

        final int action = event.getActionMasked();
        for (int index = 0; index < event.getPointerCount(); index++)
        {
            // Two fingers down, second one lifts: ACTION_POINTER_UP with action index 1, so only
            // the pointer at index 1 is sent. A move sends every pointer.
            if (action != MotionEvent.ACTION_MOVE && index != event.getActionIndex())
                continue;

            final int id = event.getPointerId(index);
            final float x = event.getX(index), y = event.getY(index);
            // The action code is sent as is. The test log shows 0 for a down and 2 for a move.
            queueEvent(() -> CPPInterface.onTouchEvent(id, action, x, y));
        }
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect)
    {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Gaining focus is not reported. Only the loss is.
        if (!gainFocus)
            queueEvent(CPPInterface::onNativeKeyboardFocusLost);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        // Runs on the GL thread whenever the surface size changes, including its first layout.
        CPPInterface.resize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl)
    {
        // One engine step per frame the GL thread draws.
        CPPInterface.step();
    }
}
