/*
 * Turns single taps on RecyclerView rows into callbacks with the tapped child view and its adapter
 * position, without consuming any touch events.
 */
package app.ads.support;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener
{
     public OnItemTapListener callback;
     public GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, OnItemTapListener callback) {
        this.callback = callback;
        // Returning true from onSingleTapUp is what makes gestureDetector.onTouchEvent report true
        // for the event that ends a tap; other events report false and fire no callback.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View childView = recyclerView.findChildViewUnder(event.getX(), event.getY());

        if (childView != null && this.callback != null && this.gestureDetector.onTouchEvent(event)) {
            // The position can be RecyclerView.NO_POSITION when the row is being removed, and the
            // callback receives it unchanged.
            this.callback.onItemTapped(childView, recyclerView.getChildAdapterPosition(childView));
        }
        // Returning false lets the RecyclerView keep scrolling and its children keep their own
        // touches, so onTouchEvent here is never called.
        return false;
    }

    public interface OnItemTapListener {
        void onItemTapped(View view, int position);
    }

}
