// Replacement for the indexablerecyclerview library's IndexableLayout: a FrameLayout holding a
// RecyclerView and an index bar. Entities are grouped by the first letter of getFieldIndexBy()
// (a Chinese character by its pinyin initial; anything else under "#", last), groups sorted A-Z,
// each group a title row then its content rows; header rows come first. Touching the index bar
// scrolls to a letter and, with the centre overlay, shows it large.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Unlike the library's layout, no title row sticks to the top while the list scrolls. Only the
 * index bar and the optional centre overlay lie over the list.
 */
public class IndexableLayout extends FrameLayout {
    public static final int MODE_FAST = 0;
    private static final int MODE_ALL_LETTERS = 1;
    // The first GB2312 character of each pinyin initial, and the last level-1 character.
    private static final String INITIAL_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final String LAST_CHAR = "座";

    private final Collator collator = Collator.getInstance(Locale.CHINA);
    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private final List<IndexableHeaderAdapter<?>> headers = new ArrayList<>();
    private final List<EntityWrapper<?>> rows = new ArrayList<>();
    private final RowAdapter rowAdapter = new RowAdapter();
    private IndexableAdapter<?> adapter;
    private TextView overlay;
    private int compareMode = MODE_ALL_LETTERS;

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams((int) dp(24), LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        recyclerView.setAdapter(rowAdapter);
        rebuild();
    }

    public void setOverlayStyle_Center() {
        if (overlay != null) {
            return;
        }
        overlay = new TextView(getContext());
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xB0000000);
        background.setCornerRadius(dp(8));
        overlay.setBackground(background);
        overlay.setVisibility(GONE);
        int size = (int) dp(72);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
        rebuild();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> header) {
        headers.add(header);
        rebuild();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    void rebuild() {
        rows.clear();
        for (IndexableHeaderAdapter<?> header : headers) {
            addHeaderRows(header);
        }
        if (adapter != null) {
            addContentRows(adapter);
        }
        rowAdapter.notifyDataSetChanged();
        indexBar.update();
    }

    private <T> void addHeaderRows(IndexableHeaderAdapter<T> header) {
        if (header.indexTitle != null) {
            rows.add(new EntityWrapper<T>(header.index, header.indexTitle, null, -1, EntityWrapper.TYPE_TITLE, null));
        }
        for (int i = 0; i < header.datas.size(); i++) {
            rows.add(new EntityWrapper<>(header.index, header.indexTitle, header.datas.get(i), i,
                    header.getItemViewType(), header));
        }
    }

    private <T extends IndexableEntity> void addContentRows(IndexableAdapter<T> adapter) {
        Map<String, List<Integer>> groups = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return a.equals(b) ? 0 : a.equals("#") ? 1 : b.equals("#") ? -1 : a.compareTo(b);
            }
        });
        final List<T> datas = adapter.datas;
        for (int i = 0; i < datas.size(); i++) {
            // setFieldPinyinIndexBy is never called on the entities here, while the library stores
            // each entity's pinyin through it before sorting.
            String letter = indexLetter(datas.get(i).getFieldIndexBy());
            List<Integer> group = groups.get(letter);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(letter, group);
            }
            group.add(i);
        }
        List<EntityWrapper<T>> wrappers = new ArrayList<>();
        for (Map.Entry<String, List<Integer>> group : groups.entrySet()) {
            List<Integer> members = group.getValue();
            Collections.sort(members, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    return collator.compare(sortKey(datas.get(a).getFieldIndexBy()), sortKey(datas.get(b).getFieldIndexBy()));
                }
            });
            wrappers.add(new EntityWrapper<T>(group.getKey(), group.getKey(), null, -1, EntityWrapper.TYPE_TITLE, null));
            for (int position : members) {
                wrappers.add(new EntityWrapper<>(group.getKey(), group.getKey(), datas.get(position), position,
                        EntityWrapper.TYPE_CONTENT, null));
            }
        }
        rows.addAll(wrappers);
        finished(adapter, wrappers);
    }

    private String sortKey(String field) {
        if (field == null) {
            return "";
        }
        return compareMode == MODE_FAST && field.length() > 1 ? field.substring(0, 1) : field;
    }

    private String indexLetter(String field) {
        if (field == null || field.isEmpty()) {
            return "#";
        }
        char c = field.charAt(0);
        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return "#";
        }
        String s = String.valueOf(c);
        // A Chinese character before the first boundary character or after the last level-1 one is
        // listed under "#" here, whereas the library's pinyin conversion gives such characters
        // their own initial letter.
        if (collator.compare(s, INITIAL_CHARS.substring(0, 1)) < 0 || collator.compare(s, LAST_CHAR) > 0) {
            return "#";
        }
        for (int i = INITIAL_CHARS.length() - 1; i >= 0; i--) {
            if (collator.compare(s, INITIAL_CHARS.substring(i, i + 1)) >= 0) {
                return INITIALS.substring(i, i + 1);
            }
        }
        return "#";
    }

    private void scrollToIndex(String index) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).index.equals(index)) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) manager).scrollToPositionWithOffset(i, 0);
                } else {
                    recyclerView.scrollToPosition(i);
                }
                return;
            }
        }
    }

    /** Calls the adapter's pending IndexCallback once, with the rows just made. */
    private static <T extends IndexableEntity> void finished(IndexableAdapter<T> adapter, List<EntityWrapper<T>> wrappers) {
        IndexableAdapter.IndexCallback<T> callback = adapter.pendingCallback;
        adapter.pendingCallback = null;
        if (callback != null) {
            callback.onFinished(wrappers);
        }
    }

    private final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).itemType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == EntityWrapper.TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == EntityWrapper.TYPE_CONTENT) {
                final RecyclerView.ViewHolder holder = adapter.onCreateContentViewHolder(parent);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            onContentClick(v, position, rows.get(position));
                        }
                    }
                });
                return holder;
            }
            for (IndexableHeaderAdapter<?> header : headers) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("unknown view type " + viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindRow(holder, rows.get(position));
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void bindRow(RecyclerView.ViewHolder holder, EntityWrapper<T> row) {
        if (row.itemType == EntityWrapper.TYPE_TITLE) {
            adapter.onBindTitleViewHolder(holder, row.indexTitle);
        } else if (row.itemType == EntityWrapper.TYPE_CONTENT) {
            ((IndexableAdapter<IndexableEntity>) adapter).onBindContentViewHolder(holder, (IndexableEntity) row.data);
        } else {
            row.header.onBindContentViewHolder(holder, row.data);
        }
    }

    @SuppressWarnings("unchecked")
    private void onContentClick(View v, int position, EntityWrapper<?> row) {
        IndexableAdapter<IndexableEntity> content = (IndexableAdapter<IndexableEntity>) adapter;
        if (content.contentClickListener != null) {
            content.contentClickListener.onItemClick(v, row.originalPosition, position, (IndexableEntity) row.data);
        }
    }

    /** The letters down the right edge. */
    private final class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<String> letters = new ArrayList<>();

        IndexBar(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.GRAY);
            paint.setTextSize(dp(11));
        }

        void update() {
            letters.clear();
            for (EntityWrapper<?> row : rows) {
                if (!letters.contains(row.index)) {
                    letters.add(row.index);
                }
            }
            invalidate();
        }

        private float rowHeight() {
            return letters.isEmpty() ? 0 : Math.min(dp(16), getHeight() / (float) letters.size());
        }

        private float top() {
            return (getHeight() - rowHeight() * letters.size()) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float h = rowHeight();
            for (int i = 0; i < letters.size(); i++) {
                canvas.drawText(letters.get(i), getWidth() / 2f, top() + h * i + h * 0.8f, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (letters.isEmpty()) {
                return false;
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                return true;
            }
            int i = (int) ((event.getY() - top()) / rowHeight());
            String letter = letters.get(Math.max(0, Math.min(letters.size() - 1, i)));
            scrollToIndex(letter);
            if (overlay != null) {
                overlay.setText(letter);
                overlay.setVisibility(VISIBLE);
            }
            return true;
        }
    }
}
