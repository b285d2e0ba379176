/*
 * Builds list rows in code. Each row is a horizontal layout holding an icon with a placeholder
 * background, a weighted text column with a numbered bold title and a two-line description, and a
 * fixed accent label at the bottom right. A new row is built once and keeps its views in a
 * ViewHolder tag; a recycled row only gets new text and a new icon. Any exception is logged, and
 * null is returned to the list.
 */
package com.eltelor.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.controller.data.config.AdList;
import com.controller.util.AdImageUtil;
import com.controller.util.Logger;
import com.eltelor.lib.AdManager;
import com.eltelor.lib.ui.AdMoreBaseFragment;

public class AdListDetailAdapter extends AdListAdapter {

    public AdListDetailAdapter(Context context, int resource, AdList[] objects, AdManager adManager) {
        super(context, resource, objects, adManager);
        init();
    }
    private void init() {
		System.out.println("asdf123_-1360063293");
	}
    

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder viewHolder = null;
            View result = null;

            // Only a fresh row is built here; a recycled convertView is expected to carry the
            // ViewHolder that is stored in its tag below.
            if (convertView == null) {
                viewHolder = new ViewHolder();

                //item root
                int padding = AdMoreBaseFragment.listItemPadding;
                LinearLayout itemRoot = new LinearLayout(context);
                result = itemRoot;
                itemRoot.setOrientation(LinearLayout.HORIZONTAL);
                itemRoot.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                itemRoot.setBackgroundColor(Color.WHITE);
                itemRoot.setPadding(padding, padding, padding, padding);
                //icon
                viewHolder.icon = new ImageView(context);
                AbsListView.LayoutParams iconLayoutParams = new AbsListView.LayoutParams(AdMoreBaseFragment.listIconSize, AdMoreBaseFragment.listIconSize);
                // The background comes from the icon.png path resolved by the request helper and
                // sits behind whatever image the loader sets later.
                Drawable iconBackground = AdImageUtil.createBackground(context, adManager.requestHelper.resolvePath("icon.png"));
                viewHolder.icon.setBackgroundDrawable(iconBackground);
                viewHolder.icon.setLayoutParams(iconLayoutParams);
                itemRoot.addView(viewHolder.icon);
                //text root
                LinearLayout textRoot = new LinearLayout(context);
                textRoot.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Weight 1 lets the text column take the width left over after the icon and the
                // label, which pushes the label to the right edge.
                textLayoutParams.weight = 1;
                itemRoot.addView(textRoot, textLayoutParams);
                //title
                TextView title = new TextView(context);
                title.setTextColor(getTitleColor());
                title.setTypeface(title.getTypeface(), Typeface.BOLD);
                // Left padding is twice the row padding, to set the text apart from the icon.
                title.setPadding(padding * 2, 0, 0, 0);
                textRoot.addView(title, new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                viewHolder.title = title;
                //description
                TextView description = new TextView(context);
                description.setTextColor(getSubTitleColor());
                description.setPadding(padding * 2, 0, 0, 0);
                description.setMaxLines(2);
                description.setHorizontalScrollBarEnabled(false);
                textRoot.addView(description, new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                viewHolder.description = description;
                TextView defaultAction = new TextView(context);
                defaultAction.setText("FREE");
                defaultAction.setTextColor(getAccentColor());
                defaultAction.setMaxLines(1);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                itemRoot.addView(defaultAction, layoutParams);
                // Storing the holder here is what lets the else branch recover the views from a
                // recycled row.
                result.setTag(viewHolder);
            } else {
                result = convertView;
                viewHolder = (ViewHolder) result.getTag();
            }

            // Titles are numbered from 1, so position 0 with title X shows "1. X".
            viewHolder.title.setText((position + 1) + ". " + adList[position].title);
            // A null or empty description falls back to a fixed prompt.
            if (TextUtils.isEmpty(adList[position].des)) {
                viewHolder.description.setText("Donload Now");
            } else {
                viewHolder.description.setText(adList[position].des);
            }
            // The loader fetches the icon by URL, asynchronously, into the holder's view using the
            // base class's cache options.
            imageLoader.displayImage(adList[position].icon, viewHolder.icon, displayOptions);
           
            return result;
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
        }

        return null;
    }
}
