package com.normevo.store141.activities;

class ProductSpanSizeLookup extends android.support.v7.widget.cq {
	
	final SearchProductActivity activity;
	
	ProductSpanSizeLookup(SearchProductActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The footer takes gridLayoutManager.b() spans and every other position takes 1. A null
	 * adapter means no footer.
	 */
	@Override
	public int a(int position) {

		// the footer spans the whole row
		return (activity.productAdapter != null && activity.productAdapter.isFooterPosition(position)) ? activity.gridLayoutManager.b() : 1;

	}

}
