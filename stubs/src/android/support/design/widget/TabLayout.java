// Stand-in for the support library class android.support.design.widget.TabLayout, written for
// this project because the support library can't be loaded here. It is a horizontally
// scrolling strip with one TextView per tab; tapping a tab selects it.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.BLACK;
    private static final int UNSELECTED_COLOR = Color.GRAY;

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<Tab>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<OnTabSelectedListener>();
    private Tab selected;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // Tabs here are plain TextViews with no selection indicator underneath, and TabLayout's
        // own XML attributes are ignored, whereas the support library draws an indicator and
        // styles tabs from attributes such as tabTextColors.
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {

        private final TextView view;
        private CharSequence text;
        private TabLayout parent;

        Tab(Context context) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
            view.setAllCaps(true);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(pad, 0, pad, 0);
            view.setTextColor(UNSELECTED_COLOR);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            view.setText(text);
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        /** Selects this tab in its TabLayout; does nothing when it is not in one. */
        public void select() {
            // The support library throws IllegalArgumentException for a tab that is not attached
            // to a TabLayout, whereas this stub returns quietly.
            if (parent != null) {
                parent.selectTab(this);
            }
        }
    }

    public Tab newTab() {
        return new Tab(getContext());
    }

    /** Appends the tab; a tab added to an empty layout becomes the selected one. */
    public void addTab(Tab tab) {
        boolean first = tabs.isEmpty();
        // Any tab is taken and re-parented here, whereas the support library throws
        // IllegalArgumentException for a tab made by another TabLayout.
        tab.parent = this;
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (first) {
            selectTab(tab);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return tabs.indexOf(selected);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void clearOnTabSelectedListeners() {
        listeners.clear();
    }

    /** Removes every tab and its view; afterwards no tab is selected. */
    public void removeAllTabs() {
        for (Tab tab : tabs) {
            tab.parent = null;
        }
        tabs.clear();
        strip.removeAllViews();
        selected = null;
    }

    void selectTab(Tab tab) {
        if (tab.parent != this) {
            return;
        }
        List<OnTabSelectedListener> current = new ArrayList<OnTabSelectedListener>(listeners);
        if (tab == selected) {
            for (OnTabSelectedListener listener : current) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab old = selected;
        selected = tab;
        if (old != null) {
            old.view.setTextColor(UNSELECTED_COLOR);
        }
        tab.view.setTextColor(SELECTED_COLOR);
        if (old != null) {
            for (OnTabSelectedListener listener : current) {
                listener.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener listener : current) {
            listener.onTabSelected(tab);
        }
    }
}
