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
import com.obdero.gifimage.GoodsItem;
import com.jaldetia.NorteNor.R;

import java.util.List;

/**
 * Three rows of six GIF keys, each key one sixth of the screen width. Index 11 is a space key and
 * index 17 is a return key.
 */
public class GIfKeyboardFragment extends Fragment {

    View rootView = null;
    LinearLayout keyContainer;
    ScreenSize sizer;
    List<GoodsItem> keys;

    /**
     * The number of keys per row. It also divides the screen width into the key size, so a 1080 px
     * screen gives 180 px keys.
     */
    static int keysPerRow = 6;

    /**
     * Add a new row to the foreground View in the Keyboard
     *
     * @param fromIndex  Beginning index inclusive
     * @param toIndex    ending index exclusive
     * @param keySize    width and height of each key
     * @param leftMargin left margin for whole row
     * @param row        row that receives the keys
     */
    private void addKeyRow(int fromIndex, int toIndex,
                           int keySize, int leftMargin, LinearLayout row) {
        KeyView key;
        LinearLayout.LayoutParams params;

        for (int i = fromIndex; i < toIndex; i++) {
            key = new KeyView(getActivity(), null);

            // Positions are counted over the whole keyboard, 0 to 17, not within a row.
            switch (i) {
                // The space key ends the second row.
                case 11:
                    key.setKeyType(KeyType.SPACE);
                    key.setItem(new GoodsItem(" ", null, false, null, null));
                    break;
                // The return key ends the third row.
                case 17:
                    key.setKeyType(KeyType.RETURN);
                    key.setItem(new GoodsItem("\n", null, false, null, null));
                    break;
                default:
                    // keys after the space key are shifted by one
                    int temp = 0;
                    // Index 11 is taken by the space key, so grid positions 12 to 16 read list
                    // items 11 to 15. Index 17 never reaches here.
                    if (i > 11) temp = 1;
                    // When the list is shorter than the grid, the key is left without an item
                    // instead of throwing.
                    if (keys.size() > i - temp)
                        key.setItem(keys.get(i - temp));
                    break;
            }

            // Keys are square, with the given size used as both width and height.
            params = new LinearLayout.LayoutParams(keySize, keySize);
            // Only the first key of a row gets the left margin. Every key gets 5 px above and
            // below.
            params.setMargins(i == fromIndex ? leftMargin : 0, 5, 0, 5);
            key.applyGifStyle();
            key.setLayoutParams(params);
            row.addView(key);
        }
        // The row is appended to the container here, so each row must be passed only once.
        keyContainer.addView(row);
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

        keyContainer = (LinearLayout) rootView.findViewById(R.id.keyll);
        int start = bundle.getInt("prevoius");
        int end = bundle.getInt("forward");
        // subList is a view backed by the shared emoji list. It throws if the range runs past the
        // list size or if start is greater than end.
        keys = GifUtils.getEmojiItems().subList(start, end);

        sizer = new ScreenSize(getActivity());

        LinearLayout row1 = new LinearLayout(getActivity());
        row1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout row2 = new LinearLayout(getActivity());
        row2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout row3 = new LinearLayout(getActivity());
        row3.setOrientation(LinearLayout.HORIZONTAL);

        // Integer division. A leftover width under six pixels stays unused at the right edge.
        int keySize = sizer.getScreenWidth() / keysPerRow;

        // The three ranges must meet end to start, so that indices 11 and 17 land on the space and
        // return keys.
        addKeyRow(0, 6, keySize, 0, row1);
        addKeyRow(6, 12, keySize, 0, row2);
        addKeyRow(12, 18, keySize, 0, row3);

    }
}
