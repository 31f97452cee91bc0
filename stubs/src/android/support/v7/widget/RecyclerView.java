// Stand-in for the support library class android.support.v7.widget.RecyclerView, written for
// this project because the support library can't be loaded here. It is a scrolling GridView
// whose cells are made and bound through a RecyclerView.Adapter.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class RecyclerView extends GridView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows every item of the given adapter; null clears the grid. */
    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new Bridge(adapter));
    }

    /** A GridLayoutManager sets the number of columns to its span count. */
    public void setLayoutManager(LayoutManager layout) {
        // Other managers leave the column count unchanged; the real RecyclerView lays out items
        // through its manager.
        if (layout instanceof GridLayoutManager) {
            setNumColumns(((GridLayoutManager) layout).getSpanCount());
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position this holder is currently bound to, or -1 before its first bind. */
        public int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }

    /** Feeds a RecyclerView.Adapter to the GridView, keeping each cell's holder in its tag. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static class Bridge extends BaseAdapter {

        private final Adapter adapter;

        Bridge(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder == null) {
                // viewType is always 0 here; the real RecyclerView passes
                // getItemViewType(position).
                holder = adapter.onCreateViewHolder(parent, 0);
                holder.itemView.setTag(holder);
            }
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }
}
