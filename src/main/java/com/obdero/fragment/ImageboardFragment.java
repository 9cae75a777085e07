package com.obdero.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nortenor.adapter.ImageCategoryAdapter;
import com.nortenor.adapter.Hi5CategoryAdapter;
import com.nortenor.adapter.LockedImageAdapter;
import com.jaldetia.NorteNor.MainActivity;
import com.jaldetia.NorteNor.R;

import java.util.ArrayList;

/**
 * Grid of either category, image, or Hi5 image entries. Which one is chosen by whichever marker
 * key appears in the arguments.
 */
public class ImageboardFragment extends Fragment {

    View rootView = null;
    int startIndex, endIndex;
    Bundle args;
    BaseAdapter adapter;
    GridView gridView;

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
        rootView = inflater.inflate(R.layout.bubble_keyboardlayout, container, false);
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

        args = getArguments();

        gridView = (GridView) rootView.findViewById(R.id.bubblegrid);
        startIndex = args.getInt("prevoius");
        endIndex = args.getInt("forward");

        // The marker keys are checked in this order, so if several are present the first match
        // wins.
        if (args.containsKey("categorylist")) {

            // The range is copied into a new ArrayList, so the adapter does not hold a view backed
            // by MainActivity's list. subList still throws if the range is out of bounds.
            ArrayList categorySubList = new ArrayList<>(MainActivity.categoryList.getCategoryMaster().subList(startIndex, endIndex));
            adapter = new ImageCategoryAdapter(getActivity(), categorySubList);
        } else if (args.containsKey("imagelist")) {
            ArrayList imageSubList = new ArrayList<>(MainActivity.imageList.getImageList().subList(startIndex, endIndex));
            adapter = new LockedImageAdapter(getActivity(), imageSubList);
        } else if (args.containsKey("hi5imagelist")) {
            ArrayList imageSubList = new ArrayList<>(MainActivity.hi5ImageList.getImageList().subList(startIndex, endIndex));
            adapter = new Hi5CategoryAdapter(getActivity(), imageSubList);
        }


        // If no marker key is present, adapter stays null and the grid gets a null adapter. On a
        // second call it keeps the earlier adapter.
        gridView.setAdapter(adapter);
    }
}
