/*
 * Adapts a list of CategoryModel objects for an expandable list. Top-level categories are the
 * groups, and each category's getSubCategories() list supplies its children. A group row shows the
 * name rendered as HTML. Only when the category has subcategories does it also show an arrow
 * bitmap, rotated to match the expanded state. A child row shows the subcategory name.
 */
package com.normevo.store141.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.store141.R;

import java.util.ArrayList;

import plobalapps.android.baselib.models.CategoryModel;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private ArrayList<CategoryModel> categories;

	public CategoryExpandableAdapter(Context context, ArrayList<CategoryModel> categories) {
		this.context = context;
		this.categories = categories;
	}

	@Override
	public int getGroupCount() {
		// A null list gives zero groups, but the other accessors assume the list is non-null.
		return categories != null ? categories.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<CategoryModel> subCategories = categories.get(groupPosition).getSubCategories();
		// A null subcategory list and an empty one both count as zero children.
		return subCategories != null && subCategories.size() > 0 ? subCategories.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return categories.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return categories.get(groupPosition).getSubCategories().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions: group 3 has id 3, and child ids restart at 0 in every group.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,	View convertView, ViewGroup parent) {
		CategoryModel category = (CategoryModel) getGroup(groupPosition);
		String headerTitle = category.getName();
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is never reused here; a fresh row is inflated on each call, so an arrow
		// never carries over from another group's row.
		convertView = inflater.inflate(R.layout.list_group, null);
		ArrayList<CategoryModel> subCategories = category.getSubCategories();
		if (subCategories !=null && subCategories.size() > 0) {
			ImageView imgView = (ImageView) convertView.findViewById(R.id.list_group_imageView);
			Bitmap imageOriginal = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow);
			Matrix matrix = new Matrix();
			if (isExpanded) {
				// Turned 270 degrees when expanded and 90 when collapsed. The arrow is decoded
				// from R.drawable.arrow and rotated again on every call.
				matrix.postRotate(270);
			} else {
				matrix.postRotate(90);
			}
	        Bitmap rotatedImage = Bitmap.createBitmap(imageOriginal, 0, 0, imageOriginal.getWidth(),imageOriginal.getHeight(), matrix, true);
	        imgView.setImageBitmap(rotatedImage);	
		}
		
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.txtListHeader);
		// Html.fromHtml renders markup and entities, so "Shoes &amp; Bags" displays as "Shoes &
		// Bags".
		lblListHeader.setText(Html.fromHtml(headerTitle));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		CategoryModel category = (CategoryModel) getChild(groupPosition, childPosition);
		
		String childText = category.getName();
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Child rows are reused when a convertView is supplied; only the text is set, so nothing
		// else carries over between uses.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
		}
		TextView txtListChild = (TextView) convertView.findViewById(R.id.txtListItem);
		txtListChild.setText(Html.fromHtml(childText));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child reports itself selectable, so child click listeners receive taps.
		return true;
	}
}
