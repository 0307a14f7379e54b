/*
 * Turns raw touches on a RecyclerView into per-item click and long-press callbacks. The
 * GestureDetector built in the constructor is fed events from onInterceptTouchEvent. A single tap
 * sends the item view under the finger and its adapter position to onClick, and a long press sends
 * them to onLongClick. Events are never consumed, so the RecyclerView keeps scrolling normally.
 */
package com.jalledor.godhaniparivar.other;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private ClickListener clickListener;
    private GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, ClickListener clickListener){
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report the tap, which is what
                // fires onClick in onInterceptTouchEvent.
                return true;
            }
            @Override
            public void onLongPress(MotionEvent e) {

                // this code is use for click and hold recyclerview

                View child = recyclerView.findChildViewUnder(e.getX(),e.getY());
                // A press over empty space between items finds no child, so no callback fires.
                if(child !=null && clickListener !=null)
                {
                    clickListener.onLongClick(child,recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
     View child = recyclerView.findChildViewUnder(motionEvent.getX(),motionEvent.getY());
     // Because && short-circuits, the detector only sees events that land on a child while a
     // listener is set.
     if(child !=null && clickListener !=null && gestureDetector.onTouchEvent(motionEvent))
     {
         clickListener.onClick(child,recyclerView.getChildAdapterPosition(child));
     }
        // Returning false leaves the gesture to the RecyclerView itself.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    public interface ClickListener{

        void onClick(View view, int position);
        void onLongClick(View view, int position);
    }
    }
