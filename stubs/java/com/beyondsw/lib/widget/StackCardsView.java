// Stand-in for the stacked cards widget (com.beyondsw.lib.widget.StackCardsView); holds only what
// this app calls.
package com.beyondsw.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the adapter's first cards as a stack: card 0 in front, each one behind it a little
 * smaller and lower. The stack is rebuilt whenever the adapter reports a change.
 */
public class StackCardsView extends FrameLayout {

    private static final int VISIBLE_CARDS = 3;
    private Adapter adapter;
    private final List<View> cards = new ArrayList<>();

    public StackCardsView(Context context) {
        this(context, null);
    }

    public StackCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.view = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.view = this;
        }
        rebuild();
    }

    private void rebuild() {
        List<View> old = new ArrayList<>(cards);
        removeAllViews();
        cards.clear();
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), VISIBLE_CARDS);
        float shift = 8 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            View card = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
            card.setScaleX(1f - 0.05f * i);
            card.setScaleY(1f - 0.05f * i);
            card.setTranslationY(shift * i);
            cards.add(card);
        }
        for (int i = count - 1; i >= 0; i--) {
            addView(cards.get(i));
        }
    }

    /** Supplies the cards; tell the view about changes through the notify methods. */
    public abstract static class Adapter {

        private StackCardsView view;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public final void notifyItemRemoved(int position) {
            changed();
        }

        public final void notifyItemInserted(int position) {
            changed();
        }

        private void changed() {
            if (view != null) {
                view.rebuild();
            }
        }
    }
}
