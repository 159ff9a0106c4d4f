// Replacement for the SwipeMenuListView library's SwipeMenuListView: a ListView whose rows get a
// menu (made by the SwipeMenuCreator) at their right end. A leftward swipe or a long press on a
// row shows its menu, a rightward swipe or a tap elsewhere hides it, and tapping a menu item calls
// onMenuItemClick(position, menu, index).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final GestureDetector gestures;
    private int openPosition = INVALID_POSITION;
    private boolean menuGesture;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
                if (down == null || Math.abs(move.getX() - down.getX()) <= Math.abs(move.getY() - down.getY()) * 2) {
                    return false;
                }
                int position = pointToPosition((int) down.getX(), (int) down.getY());
                float moved = move.getX() - down.getX();
                if (moved < -dp(24) && position != INVALID_POSITION) {
                    menuGesture = true;
                    openMenu(position);
                } else if (moved > dp(24) && position == openPosition) {
                    menuGesture = true;
                    openMenu(INVALID_POSITION);
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int position = pointToPosition((int) e.getX(), (int) e.getY());
                if (position != INVALID_POSITION) {
                    menuGesture = true;
                    openMenu(position);
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (openPosition != INVALID_POSITION && pointToPosition((int) e.getX(), (int) e.getY()) != openPosition) {
                    openMenu(INVALID_POSITION);
                }
                return false;
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = INVALID_POSITION;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            menuGesture = false;
        }
        gestures.onTouchEvent(ev);
        if (menuGesture && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // A swipe or long press only moves the menu: the list sees it cancelled, not a click.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void openMenu(int position) {
        openPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RowLayout) {
                RowLayout row = (RowLayout) child;
                // Menus appear and vanish at once through visibility, with none of the sliding
                // animation the library uses.
                row.menuView.setVisibility(row.position == position ? VISIBLE : GONE);
            }
        }
    }

    /** A row: the adapter's own view with the menu buttons after it. */
    private final class RowLayout extends LinearLayout {
        final LinearLayout menuView;
        final SwipeMenu menu = new SwipeMenu();
        int position;

        RowLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            menuView = new LinearLayout(context);
            menuView.setOrientation(HORIZONTAL);
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.items().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.items().get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.title);
                button.setTextColor(item.titleColor);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                if (item.backgroundResId != 0) {
                    button.setBackgroundResource(item.backgroundResId);
                }
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menu always closes and the listener's return value is ignored,
                        // unlike the library, which keeps the menu open when onMenuItemClick
                        // returns true.
                        openMenu(INVALID_POSITION);
                        if (menuItemClickListener != null) {
                            menuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                menuView.addView(button, new LayoutParams(item.width > 0 ? item.width : LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT));
            }
            menuView.setVisibility(GONE);
        }

        void bind(View content, int position) {
            this.position = position;
            if (getChildCount() == 0 || getChildAt(0) != content) {
                removeAllViews();
                ViewGroup oldParent = (ViewGroup) content.getParent();
                if (oldParent != null) {
                    oldParent.removeView(content);
                }
                // The row's content is squeezed into the width left beside the visible menu,
                // instead of sliding off to the left to uncover it as the library's rows do.
                addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                addView(menuView);
            }
            menuView.setVisibility(position == openPosition ? VISIBLE : GONE);
        }
    }

    /** Wraps the app's adapter so every row carries its menu. */
    private final class MenuAdapter implements ListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowLayout row = convertView instanceof RowLayout ? (RowLayout) convertView : new RowLayout(getContext());
            View old = row.getChildCount() > 0 ? row.getChildAt(0) : null;
            row.bind(adapter.getView(position, old, row), position);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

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
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
