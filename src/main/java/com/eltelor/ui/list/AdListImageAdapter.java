/*
 * Builds grid cells in code. Each cell is a vertical layout with a square icon, a bold numbered
 * title limited to two lines and to the icon's width, and a right-aligned accent label below it. A
 * new cell is built once and keeps its views in a ViewHolder tag; a recycled cell only gets its
 * title and icon refreshed. On any exception the error is logged and null is returned.
 */
package com.eltelor.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

public class AdListImageAdapter extends AdListAdapter {

    public AdListImageAdapter(Context context, int resource, AdList[] objects, AdManager adManager) {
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
            if (convertView == null) {
                viewHolder = new ViewHolder();
                //item root
                LinearLayout itemRoot = new LinearLayout(context);
                itemRoot.setOrientation(LinearLayout.VERTICAL);
                itemRoot.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                itemRoot.setBackgroundColor(Color.WHITE);
                // Padding splits the gap between cell size and icon size evenly, so a cell of 120
                // and an icon of 96 give 12 on each side, which centers the icon.
                int padding = (AdMoreBaseFragment.gridItemSize - AdMoreBaseFragment.gridIconSize) / 2;
                itemRoot.setPadding(padding, padding, padding, padding);
                //icon
                ImageView icon = new ImageView(context);
                icon.setId(111);
                AbsListView.LayoutParams iconLayoutParams = new AbsListView.LayoutParams(AdMoreBaseFragment.gridIconSize, AdMoreBaseFragment.gridIconSize);
                Drawable iconBackground = AdImageUtil.createBackground(context, adManager.requestHelper.resolvePath("icon.png"));
                icon.setBackgroundDrawable(iconBackground);
                icon.setLayoutParams(iconLayoutParams);
                itemRoot.addView(icon);
                viewHolder.icon = icon;
                //title
                TextView title = new TextView(context);
                title.setId(222);
                title.setTextColor(getTitleColor());
                title.setMaxLines(2);
                // Capping the width at the icon size keeps long titles wrapping within the icon's
                // column.
                title.setMaxWidth(AdMoreBaseFragment.gridIconSize);
                title.setTypeface(title.getTypeface(), Typeface.BOLD);
                // The top padding reuses the cell padding to space the title away from the icon.
                title.setPadding(0, padding, 0, 0);
                itemRoot.addView(title, new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                viewHolder.title = title;
                //right part
                LinearLayout rightPartRoot = new LinearLayout(context);
                rightPartRoot.setOrientation(LinearLayout.HORIZONTAL);
                rightPartRoot.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                rightPartRoot.setGravity(Gravity.RIGHT);
                itemRoot.addView(rightPartRoot);
                //defaultAction
                TextView defaultAction = new TextView(context);
                defaultAction.setText("FREE");
                defaultAction.setTextColor(getAccentColor());
                defaultAction.setMaxLines(1);
                defaultAction.setGravity(Gravity.RIGHT);
                // The label fills the row width and right-aligns its text, so it sits at the right
                // edge under the title.
                rightPartRoot.addView(defaultAction, new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

                itemRoot.setTag(viewHolder);
                // The new cell replaces convertView, so the single return below serves both
                // branches.
                convertView = itemRoot;
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Numbering starts at 1, so position 2 with title Y shows "3. Y"; this layout shows no
            // description.
            viewHolder.title.setText((position + 1) + ". " + adList[position].title);
            imageLoader.displayImage(adList[position].icon, viewHolder.icon, displayOptions);
            return convertView;
        } catch (Exception e) {
            Logger.error("TAG", e.getMessage(), e);
        }

        return null;
    }
}
