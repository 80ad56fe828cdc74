/*
 * Stand-in for the header-decor library
 * (ca.barrenechea.widget.recyclerview.decoration), which no registry serves: a RecyclerView item
 * decoration that draws group headers, written from the app's callers (TradeListActivity,
 * WorkListActivity and their adapters).
 */
package ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws each group's header above the group's first row (getItemOffsets makes room for it there)
 * and keeps the header of the topmost visible group pinned to the top of the list; the next
 * group's header pushes it up as it arrives. Headers are made once per header id and reused.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

	private final StickyHeaderAdapter<RecyclerView.ViewHolder> adapter;
	private final Map<Long, RecyclerView.ViewHolder> headerCache = new HashMap<>();

	@SuppressWarnings("unchecked")
	public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
			outRect.top = getHeader(parent, position).itemView.getHeight();
		} else {
			outRect.top = 0;
		}
	}

	@Override
	public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		int count = parent.getChildCount();
		boolean pinned = false;
		for (int i = 0; i < count; i++) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			if (position == RecyclerView.NO_POSITION) {
				continue;
			}
			// The first row on screen always shows its group's header (pinned); further rows only
			// when they start a group.
			boolean first = !pinned;
			if (!first && !startsGroup(position)) {
				continue;
			}
			pinned = true;
			View header = getHeader(parent, position).itemView;
			int top = first ? pinnedTop(parent, i, position, header) : (int) child.getY() - header.getHeight();
			canvas.save();
			canvas.translate(child.getLeft(), top);
			header.draw(canvas);
			canvas.restore();
		}
	}

	/** Whether the row at this position is the first of its group. */
	private boolean startsGroup(int position) {
		return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
	}

	/**
	 * Top of the header of the first visible row's group: at the top of the list, unless the group
	 * header above its first row is still lower, and pushed up by the next group's header.
	 */
	private int pinnedTop(RecyclerView parent, int childIndex, int position, View header) {
		View child = parent.getChildAt(childIndex);
		int top = Math.max(parent.getPaddingTop(), (int) child.getY() - header.getHeight());
		long headerId = adapter.getHeaderId(position);
		for (int i = childIndex + 1; i < parent.getChildCount(); i++) {
			View next = parent.getChildAt(i);
			int nextPosition = parent.getChildAdapterPosition(next);
			if (nextPosition == RecyclerView.NO_POSITION || adapter.getHeaderId(nextPosition) == headerId) {
				continue;
			}
			int nextHeaderTop = (int) next.getY() - getHeader(parent, nextPosition).itemView.getHeight();
			if (nextHeaderTop < top + header.getHeight()) {
				top = nextHeaderTop - header.getHeight();
			}
			break;
		}
		return top;
	}

	/** The header for this row's group, made, bound, measured and laid out on first use. */
	private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
		long key = adapter.getHeaderId(position);
		RecyclerView.ViewHolder holder = headerCache.get(key);
		if (holder == null) {
			holder = adapter.onCreateHeaderViewHolder(parent);
			adapter.onBindHeaderViewHolder(holder, position);
			View header = holder.itemView;
			ViewGroup.LayoutParams lp = header.getLayoutParams();
			if (lp == null) {
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				header.setLayoutParams(lp);
			}
			int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
			int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
					parent.getPaddingLeft() + parent.getPaddingRight(), lp.width);
			int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
					parent.getPaddingTop() + parent.getPaddingBottom(), lp.height);
			header.measure(childWidth, childHeight);
			header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
			headerCache.put(key, holder);
		}
		return holder;
	}
}
