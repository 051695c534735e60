package com.normevo.store141.activities;

import android.support.v7.widget.GridLayoutManager;

class ProductSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	
	final SearchProductActivity activity;
	
	ProductSpanSizeLookup(SearchProductActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The footer takes gridLayoutManager.getSpanCount() spans and every other position takes 1. A null
	 * adapter means no footer.
	 */
	@Override
	public int getSpanSize(int position) {

		// the footer spans the whole row
		return (activity.productAdapter != null && activity.productAdapter.isFooterPosition(position)) ? activity.gridLayoutManager.getSpanCount() : 1;

	}

}
