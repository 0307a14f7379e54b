/*
 * Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), which no registry
 * here serves: only the members the app calls, written for it. A ListView whose row shows its
 * menu beside it when swiped left (and hides it when swiped right); a tap on a menu item calls
 * onMenuItemClick(position, menu, index) and closes the row unless the listener returns true. A
 * plain tap on a row still reaches the item click listener.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Opens a row's menu only after a mostly horizontal leftward fling and redraws the list at once
 * with the menu beside that row, while the library's rows follow the finger and slide the menu
 * open with an animation; in this stub one row at a time is open.
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int openPosition = INVALID_POSITION;
    private final GestureDetector gestureDetector;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                float dx = up.getX() - down.getX();
                if (Math.abs(dx) <= Math.abs(up.getY() - down.getY())) {
                    return false;
                }
                setOpenPosition(dx < 0 ? pointToPosition((int) down.getX(), (int) down.getY()) : INVALID_POSITION);
                return true;
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A swipe ends as a cancel, so it is not also taken for a tap on the row.
        if (gestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setOpenPosition(int position) {
        openPosition = position;
        invalidateViews();
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(getContext());
                // Each row is built anew, and the wrapped adapter is always handed a null
                // convertView, so no row is recycled, unlike the library's adapter, which reuses
                // convertView.
                row.addView(adapter.getView(position, null, row), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                if (position == openPosition && menuCreator != null) {
                    row.addView(menuView(position), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                return row;
            }
        });
    }

    private View menuView(final int position) {
        final SwipeMenu menu = new SwipeMenu(getContext());
        menuCreator.create(menu);
        LinearLayout layout = new LinearLayout(getContext());
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView view = new TextView(getContext());
            view.setBackground(item.background);
            view.setText(item.title);
            view.setTextSize(item.titleSize);
            view.setTextColor(item.titleColor);
            view.setGravity(Gravity.CENTER);
            final int index = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuItemClickListener == null || !onMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                        setOpenPosition(INVALID_POSITION);
                    }
                }
            });
            layout.addView(view, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return layout;
    }
}
