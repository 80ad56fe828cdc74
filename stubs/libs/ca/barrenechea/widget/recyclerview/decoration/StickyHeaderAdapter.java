/*
 * Stand-in for the header-decor library
 * (ca.barrenechea.widget.recyclerview.decoration), which no registry serves: the adapter side of
 * StickyHeaderDecoration, written from the app's adapters (TradeListAdapter, WorkListAdapter).
 */
package ca.barrenechea.widget.recyclerview.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Implemented by a RecyclerView adapter whose rows fall into groups. Adjacent rows with the same
 * header id form one group, shown under one header.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

	/** The group of the row at this adapter position. */
	long getHeaderId(int position);

	T onCreateHeaderViewHolder(ViewGroup parent);

	/** Fills the header for the group of the row at this adapter position. */
	void onBindHeaderViewHolder(T viewholder, int position);
}
