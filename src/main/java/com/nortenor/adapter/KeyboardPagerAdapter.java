/*
 * The pager adapter behind every keyboard: for its keyboard type it makes the pages (one
 * fragment each) that show the themes, the emoji and symbol keys, the colour bubbles, the
 * background and card grids or the share grid. Grid pages hold a fixed number of tiles and the
 * last page takes the rest; each page reads its range from the arguments "prevoius" (first index)
 * and "forward" (end index, exclusive).
 */
package com.nortenor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.utils.AppConstants;
import com.example.utils.GifUtils;
import com.example.utils.KeyboardType;
import com.jaldetia.NorteNor.MainActivity;
import com.jaldetia.NorteNor.R;
import com.obdero.fragment.BubbleKeyboardFragment;
import com.obdero.fragment.CategoryFragment;
import com.obdero.fragment.GIfKeyboardFragment;
import com.obdero.fragment.ImageboardFragment;
import com.obdero.fragment.KeyboardFragment;
import com.obdero.fragment.ShareKeyboardFragment;
import com.obdero.fragment.SymbolKeyboardFragment;

public class KeyboardPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Tiles on one page of the colour, background, card and category grids.
     */
    static final int GRID_TILES = 8;
    /**
     * Emojis on one GIF keyboard page (its 18 slots less the space and return keys).
     */
    static final int EMOJI_KEYS = 16;
    /**
     * Symbols on one symbol keyboard page (its 12 slots less the delete key).
     */
    static final int SYMBOL_KEYS = 11;

    public KeyboardType keyboardType;
    /**
     * Number of entries the pages share out; counted once, when the adapter is built.
     */
    int itemCount;
    /**
     * Entries per page; 1 for the theme and share pages, which take no range.
     */
    int pageSize = 1;

    public KeyboardPagerAdapter(Context context, FragmentManager fm, KeyboardType keyboardType) {
        super(fm);
        this.keyboardType = keyboardType;
        switch (keyboardType) {
            case NORMALKEYBOARD:
                itemCount = MainActivity.userData.getItems().size();
                break;
            case EMOJIKEYBOARD:
                itemCount = GifUtils.getEmojiItems().size();
                pageSize = EMOJI_KEYS;
                break;
            case SPECIALE:
                itemCount = GifUtils.getSpecialItems().size();
                pageSize = SYMBOL_KEYS;
                break;
            case SPECIALW:
                itemCount = GifUtils.getWideItems().size();
                pageSize = SYMBOL_KEYS;
                break;
            case BUBBLEKEYBOARD:
                itemCount = context.getResources().getIntArray(R.array.bubble).length;
                pageSize = GRID_TILES;
                break;
            case CATEGORYKEYBOARD:
                itemCount = MainActivity.categoryList.getCategoryMaster().size();
                pageSize = GRID_TILES;
                break;
            case IMAGEBYCATEGORYKEYBOARD:
                itemCount = MainActivity.imageList.getImageList().size();
                pageSize = GRID_TILES;
                break;
            case HI5IMAGEGIF:
                itemCount = MainActivity.hi5ImageList.getImageList().size();
                pageSize = GRID_TILES;
                break;
            case HI5GIF:
                itemCount = AppConstants.categoryEntries.length;
                pageSize = GRID_TILES;
                break;
            case HI5CATEGORYIMAGE:
                itemCount = MainActivity.hi5CategoryList.getCategoryMaster().size();
                pageSize = GRID_TILES;
                break;
            case SHAREKEYBOARD:
                itemCount = 1;
                break;
            default:
                // A type without pages of its own shows none.
                itemCount = 0;
                break;
        }
    }

    @Override
    public int getCount() {
        // Whole pages plus one for the rest, e.g. 13 colours in pages of 8 give 2 pages.
        return (itemCount + pageSize - 1) / pageSize;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment page;
        Bundle args = new Bundle();
        switch (keyboardType) {
            case SHAREKEYBOARD:
                page = new ShareKeyboardFragment();
                break;
            case EMOJIKEYBOARD:
                page = new GIfKeyboardFragment();
                break;
            case SPECIALE:
                args.putBoolean("IsspecialE", true);
                page = new SymbolKeyboardFragment();
                break;
            case SPECIALW:
                page = new SymbolKeyboardFragment();
                break;
            case BUBBLEKEYBOARD:
                page = new BubbleKeyboardFragment();
                break;
            case CATEGORYKEYBOARD:
                page = new ImageboardFragment();
                args.putBoolean("categorylist", true);
                break;
            case IMAGEBYCATEGORYKEYBOARD:
                page = new ImageboardFragment();
                args.putBoolean("imagelist", true);
                break;
            case HI5IMAGEGIF:
                page = new ImageboardFragment();
                args.putBoolean("hi5imagelist", true);
                break;
            case HI5GIF:
            case HI5CATEGORYIMAGE:
                // The category grid picks its adapter by this name.
                page = new CategoryFragment();
                args.putString("Scr_name", keyboardType.name());
                break;
            default:
                // NORMALKEYBOARD: one theme per page, in the order of the keyboard list.
                page = new KeyboardFragment();
                args.putInt("postion", position);
                break;
        }
        if (pageSize > 1) {
            int start = position * pageSize;
            args.putInt("prevoius", start);
            args.putInt("forward", Math.min(start + pageSize, itemCount));
        }
        page.setArguments(args);
        return page;
    }

    /**
     * Every page is made anew when notifyDataSetChanged is called, so none shows stale keys.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
