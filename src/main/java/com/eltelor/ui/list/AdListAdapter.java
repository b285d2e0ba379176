/*
 * Base for the ad list adapters: it holds the ad array, the shared image loader and its display
 * options, and answers count and item lookups from that array, leaving getView to subclasses. The
 * constructor also calls init on the AdManager's requestHelper before subclasses call its
 * resolvePath when building rows. Row colors are fixed hex values that subclasses read when
 * styling text.
 */
package com.eltelor.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.controller.data.config.AdList;
import com.eltelor.lib.AdManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class AdListAdapter extends ArrayAdapter {

    private static final String sdktestma = "2020202928";

    protected AdList[] adList;

    protected Context context;

    protected AdManager adManager;

    protected DisplayImageOptions displayOptions;

    protected ImageLoader imageLoader;

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip both building and lookup.
     */
    public class ViewHolder {
        ImageView icon;
        TextView title;
        TextView description;

    }
    
    /**
     * The array is kept as given, so getCount follows its current length. adManager must be
     * non-null, because its requestHelper is initialized here.
     */
    public AdListAdapter(Context context, int resource, AdList[] objects, AdManager adManager) {
        super(context, resource, objects);
        this.context = context;
        this.adList = objects;
        this.adManager = adManager;
        this.imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk, so rows that scroll back can reuse icons that
        // were already loaded.
        this.displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .build();

        adManager.requestHelper.init();
        init();
    }
    private void init() {
		System.out.println("asdf123_-1360063293");
	}

    @Override
    public int getCount() {
        return adList.length;
    }

    @Override
    public Object getItem(int position) {
        return getAdList(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public AdList getAdList(int position) {
        return adList[position];
    }

    public int getTitleColor() {
        return Color.parseColor("#212121");
    }

    public int getSubTitleColor() {
        return Color.parseColor("#616161");
    }

    public int getAccentColor() {
        return Color.parseColor("#689f38");
    }
}
