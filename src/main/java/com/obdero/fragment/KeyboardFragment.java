package com.obdero.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.utils.GifUtils;
import com.example.utils.ScreenSize;
import com.example.view.KeyType;
import com.example.view.KeyView;
import com.example.view.KeyboardListener;
import com.obdero.gifimage.GoodsItem;
import com.jaldetia.NorteNor.R;

import java.util.List;

/**
 * Text keyboard with 43 keys from a theme group. The caps and delete keys sit at 29 and 37, and
 * the bottom row spans 38 to 42. It rebuilds rows when caps or mode changes.
 */
public class KeyboardFragment extends Fragment implements KeyboardListener {

    View rootView = null;
    LinearLayout keyboardContainer;
    ScreenSize sizer;
    List<GoodsItem> keys;
    List<GoodsItem> alternateKeys;
    int position;

    LinearLayout topRow;
    LinearLayout midRow;
    LinearLayout lowerRow;
    LinearLayout bottomRow;
    int keyWidth;

    /**
     * The screen width is split by this count. A 1080 px screen gives 108 px keys, and each key is
     * 1.4 times as tall, so 151 px.
     */
    static int keysPerRow = 10;

    /**
     * Refill an existing row with keys from the alternate key list
     *
     * @param fromIndex  Beginning index inclusive
     * @param toIndex    ending index exclusive
     * @param keySize    base width of a key
     * @param leftMargin left margin of the first key
     * @param row        row to refill
     */
    private void fillRow(int fromIndex, int toIndex,
                         int keySize, int leftMargin, LinearLayout row) {
        // key is assigned in every branch, so the null check below always passes.
        KeyView key = null;
        LinearLayout.LayoutParams params;
        // Existing children are removed, so the row keeps its position in the container while its
        // keys are replaced.
        row.removeAllViews();

        for (int i = fromIndex; i < toIndex; i++) {
            switch (i) {
                case 10:
                    key = new KeyView(getActivity(), this);
                    // Indices refer to alternateKeys and must lie within its size.
                    key.setItem(alternateKeys.get(i));
                    key.setKeyType(KeyType.SPECIAL);
                    // Index 10 is 1.5 keys wide. With 108 px keys that is 162 px.
                    params = new LinearLayout.LayoutParams((int) (keySize * 1.5f), (int) (keySize * 1.4f));
                    params.setMargins(i == fromIndex ? leftMargin : 0, 0, 0, 0);
                    break;
                case 16:
                    key = new KeyView(getActivity(), this);
                    key.setItem(alternateKeys.get(i));
                    key.setKeyType(KeyType.DELETE);
                    params = new LinearLayout.LayoutParams((int) (keySize * 1.5f), (int) (keySize * 1.4f));
                    params.setMargins(i == fromIndex ? leftMargin : 0, 0, 0, 0);
                    break;
                default:
                    key = new KeyView(getActivity(), this);
                    key.setItem(alternateKeys.get(i));
                    params = new LinearLayout.LayoutParams(keySize, (int) (keySize * 1.4f));
                    params.setMargins(i == fromIndex ? leftMargin : 0, 0, 0, 0);
                    break;
            }
            if (key != null) {
                key.setLayoutParams(params);
                row.addView(key);
            }

        }
    }

    /**
     * Add a new row to the foreground View in the Keyboard
     *
     * @param fromIndex  Beginning index inclusive
     * @param toIndex    ending index exclusive
     * @param keySize    base width of a key
     * @param leftMargin left margin of the first key, also the width of the caps and delete keys
     * @param row        row that receives the keys
     * @param firstBuild true when building the keyboard, the row is then added to the container;
     *                   otherwise the row is cleared first
     */
    private void addKeyRow(int fromIndex, int toIndex,
                           int keySize, int leftMargin, LinearLayout row, boolean firstBuild) {
        KeyView key;
        LinearLayout.LayoutParams params;


        // On a rebuild the old keys are cleared. On the first build the row is still empty.
        if (!firstBuild) {
            row.removeAllViews();
        }

        for (int i = fromIndex; i < toIndex; i++) {
            switch (i) {
                case 29:
                    key = new KeyView(getActivity(), this);
                    key.setKeyType(KeyType.CAPS);
                    key.setItem(keys.get(i));
                    // The caps and delete keys take leftMargin as their width, not as a margin.
                    // In the lower row that is 1.5 keys.
                    params = new LinearLayout.LayoutParams(leftMargin, (int) (keySize * 1.4f));
                    break;
                case 37:
                    key = new KeyView(getActivity(), this);
                    key.setKeyType(KeyType.DELETE);
                    key.setItem(keys.get(i));
                    params = new LinearLayout.LayoutParams(leftMargin, (int) (keySize * 1.4f));
                    break;
                case 38:
                    key = new KeyView(getActivity(), this);
                    key.setItem(keys.get(i));
                    key.setKeyType(KeyType.ALPHNUM);
                    params = new LinearLayout.LayoutParams((int) (keySize * 1.25f), (int) (keySize * 1.4f));
                    break;
                case 39:
                    key = new KeyView(getActivity(), this);
                    key.setItem(keys.get(i));
                    key.setKeyType(KeyType.EMOJI);
                    params = new LinearLayout.LayoutParams((int) (keySize * 1.25f), (int) (keySize * 1.4f));
                    break;
                case 40:
                    key = new KeyView(getActivity(), this);
                    key.setItem(keys.get(i));
                    key.setKeyType(KeyType.KEYLOGO);
                    // The logo key spans five keys. With four 1.25-wide keys around it, the bottom
                    // row totals 10 keys.
                    params = new LinearLayout.LayoutParams(keySize * 5, (int) (keySize * 1.4f));
                    break;
                case 41:
                    key = new KeyView(getActivity(), this);
                    key.setItem(keys.get(i));
                    key.setKeyType(KeyType.SPACE);
                    params = new LinearLayout.LayoutParams((int) (keySize * 1.25f), (int) (keySize * 1.4f));
                    break;
                case 42:
                    key = new KeyView(getActivity(), this);
                    key.setItem(keys.get(i));
                    key.setKeyType(KeyType.RETURN);
                    params = new LinearLayout.LayoutParams((int) (keySize * 1.25f), (int) (keySize * 1.4f));
                    break;
                default:
                    key = new KeyView(getActivity(), this);
                    key.setItem(keys.get(i));
                    params = new LinearLayout.LayoutParams(keySize, (int) (keySize * 1.4f));
                    // Only default keys apply the left margin. This is what indents the middle row
                    // by half a key.
                    params.setMargins(i == fromIndex ? leftMargin : 0, 0, 0, 0);
                    break;
            }
            if (key != null) {
                key.setLayoutParams(params);
                row.addView(key);
            }
        }

        // The container order gives child 0 as top, 1 as mid, 2 as lower and 3 as bottom. The
        // callbacks below depend on that order.
        if (firstBuild) {
            keyboardContainer.addView(row);
        }
    }

    /**
     * update each key of a row
     */
    private void updateRowKeys(boolean caps, boolean capsLocked, LinearLayout row) {
        // Every child must be a KeyView, or the cast throws.
        for (int i = 0; i < row.getChildCount(); i++) {
            KeyView key = (KeyView) row.getChildAt(i);
            key.updateKey(caps, capsLocked);
        }
    }

    @Override
    public void onSpecialToggled(boolean firstPage) {

        // Child rows are addressed by container index, matching the order they were added in
        // onViewCreated.
        if (firstPage) {
            addKeyRow(0, 10, keyWidth, 0, (LinearLayout) keyboardContainer.getChildAt(0), false);
            fillRow(0, 10, keyWidth, 0, (LinearLayout) keyboardContainer.getChildAt(1));
        } else {
            fillRow(17, 27, keyWidth, 0, (LinearLayout) keyboardContainer.getChildAt(0));
            fillRow(27, 37, keyWidth, 0, (LinearLayout) keyboardContainer.getChildAt(1));
        }
    }


    @Override
    public void onCapsChanged(boolean caps, boolean capsLocked) {
        updateRowKeys(caps, capsLocked, topRow);
        updateRowKeys(caps, capsLocked, midRow);
        updateRowKeys(caps, capsLocked, lowerRow);
    }

    @Override
    public void onNumberToggled(boolean isAlpha) {
        // Rebuilds the alphabetic layout on the same four row objects, using the ranges from
        // onViewCreated.
        if (isAlpha) {
            addKeyRow(10, 20, keyWidth, 0, topRow, false);
            addKeyRow(20, 29, keyWidth, (int) (keyWidth * 0.5), midRow, false);
            addKeyRow(29, 38, keyWidth, (int) (keyWidth * 1.5), lowerRow, false);
            addKeyRow(38, 43, keyWidth, 0, bottomRow, false);
        } else {
            // Keys 0 to 9 of the main list go into the top row. The alternate rows follow, and the
            // lower row is indented one key.
            addKeyRow(0, 10, keyWidth, 0, (LinearLayout) keyboardContainer.getChildAt(0), false);
            fillRow(0, 10, keyWidth, 0, (LinearLayout) keyboardContainer.getChildAt(1));
            fillRow(10, 17, keyWidth, keyWidth, (LinearLayout) keyboardContainer.getChildAt(2));
            // Only the first key of the bottom row is redrawn. Its children are not rebuilt here.
            KeyView delkey = (KeyView) (((LinearLayout) keyboardContainer.getChildAt(3))).getChildAt(0);
            delkey.invalidate();
        }
    }


    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * {@link #onCreate(Bundle)} and {@link #onActivityCreated(Bundle)}.
     * <p/>
     * <p>If you return a View from here, you will later be called in
     * {@link #onDestroyView} when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.keyboardlayout, container, false);
        return rootView;
    }

    /**
     * Called immediately after {@link #onCreateView}
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by {@link #onCreateView}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();

        keyboardContainer = (LinearLayout) rootView.findViewById(R.id.keyll);
        // The key spelling "postion" must match the caller. A missing key reads as 0, the first
        // theme group.
        position = bundle.getInt("postion");
        keys = GifUtils.getThemeGroups().get(position);
        // The alternate set is chosen by the GIF name of the group's first key.
        alternateKeys = GifUtils.getSpecialKeys(keys.get(0).getGifName());

        sizer = new ScreenSize(getActivity());

        topRow = new LinearLayout(getActivity());
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        midRow = new LinearLayout(getActivity());
        midRow.setOrientation(LinearLayout.HORIZONTAL);
        lowerRow = new LinearLayout(getActivity());
        lowerRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow = new LinearLayout(getActivity());
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);

        // keyWidth must be set before the rows are built, and the callbacks reuse it later.
        keyWidth = sizer.getScreenWidth() / keysPerRow;

        addKeyRow(10, 20, keyWidth, 0, topRow, true);
        addKeyRow(20, 29, keyWidth, (int) (keyWidth * 0.5), midRow, true);
        addKeyRow(29, 38, keyWidth, (int) (keyWidth * 1.5), lowerRow, true);
        addKeyRow(38, 43, keyWidth, 0, bottomRow, true);
    }

}
