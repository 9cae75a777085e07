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
 * Three rows of four symbol keys. Index 11, the last key, is a delete key.
 */
public class SymbolKeyboardFragment extends Fragment {

    static int columns = 5;
    View rootView = null;
    LinearLayout keyContainer;
    ScreenSize sizer;
    List<GoodsItem> keys;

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

        // Bundle.getBoolean returns false for an absent key, so a missing flag selects the wide
        // items.
        if (bundle.getBoolean("IsspecialE"))
            keys = GifUtils.getSpecialItems().subList(start, end);
        else keys = GifUtils.getWideItems().subList(start, end);

        sizer = new ScreenSize(getActivity());

        LinearLayout row1 = new LinearLayout(getActivity());
        row1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout row2 = new LinearLayout(getActivity());
        row2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout row3 = new LinearLayout(getActivity());
        row3.setOrientation(LinearLayout.HORIZONTAL);

        // Keys are a fifth of the screen width, and the spare fifth is spread as margins. On a
        // 1080 px screen that is 216 px keys and a 54 px margin value.
        int keySize = sizer.getScreenWidth() / columns;
        // Each key gets half of this value on every side, so four keys use 4 × (216 + 54) = 1080
        // px.
        int margin = keySize / (columns - 1);

        addKeyRow(0, 4, keySize, margin, row1);
        addKeyRow(4, 8, keySize, margin, row2);
        addKeyRow(8, 12, keySize, margin, row3);
    }

    /**
     * Add a new row to the foreground View in the Keyboard
     *
     * @param fromIndex Beginning index inclusive
     * @param toIndex   ending index exclusive
     * @param keySize   width of each key
     * @param spacing   spacing around each key, half of it on every side
     * @param row       row that receives the keys
     */
    private void addKeyRow(int fromIndex, int toIndex,
                           int keySize, int spacing, LinearLayout row) {
        KeyView key;
        LinearLayout.LayoutParams params;

        for (int i = fromIndex; i < toIndex; i++) {
            key = new KeyView(getActivity(), null);

            switch (i) {
                case 11:
                    key.setKeyType(KeyType.DELETE);
                    // Index 11 is only reached in the third row, so the delete key replaces the
                    // twelfth list item.
                    key.setItem(new GoodsItem("@", null, false, null, null));
                    break;
                default:
                    // Positions past the end of the list stay empty instead of throwing.
                    if (keys.size() > i)
                        key.setItem(keys.get(i));
                    break;
            }
            // Keys are 0.6 times as tall as they are wide.
            params = new LinearLayout.LayoutParams(keySize, (int) (keySize * 0.6));
            params.setMargins((int) (spacing * 0.5f), (int) (spacing * 0.5f), (int) (spacing * 0.5f),
                    (int) (spacing * 0.5f));
            key.setLayoutParams(params);
            key.applySymbolStyle();
            row.addView(key);
        }
        keyContainer.addView(row);
    }
}
