/*
 * Lays out a slice of the fixed category table, entries firstIndex up to end, as icon-and-label
 * tiles, and routes taps either to a subcategory request or to the hosting context. Each entry of
 * AppConstants.categoryEntries is a comma-separated string whose first field is the numeric id and
 * whose second is the label. Its icon sits at the same index in categoryIcons. Views are reused
 * through CategoryViewHolder.
 */
package com.nortenor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.utils.AppConstants;
import com.example.utils.AutoResizeTextView;
import com.example.utils.ScreenSize;
import com.obdero.webservice.ApiClient;
import com.obdero.webservice.RequestType;
import com.obdero.gifimage.SelectionListener;
import com.jaldetia.NorteNor.R;

public class CategoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    SelectionListener listener;
    int firstIndex, end;
    Context context;
    ScreenSize screenInfo;
    int itemSize;
    LinearLayout.LayoutParams itemParams;
    ApiClient requestHelper;

    public CategoryAdapter(Context context, int firstIndex, int end, Fragment fragment) {
        this.firstIndex = firstIndex;
        this.end = end;
        this.context = context;
        // The context has to implement SelectionListener; otherwise the cast fails with
        // ClassCastException.
        listener = (SelectionListener) context;
        inflater = LayoutInflater.from(context);
        requestHelper = new ApiClient();
        screenInfo = new ScreenSize(context);
        itemSize = screenInfo.getScreenWidth();
        // A 1080 px width gives 108 * 5 / 2 - 50 = 220 px, and this square is applied to each
        // tile's outer layout.
        int size = (int) ((((itemSize / 10) * 5.0f) / 2.0f) - 50f);
        itemParams = new LinearLayout.LayoutParams(size, size);
    }

    @SuppressLint("InflateParams")
    public View inflateItemView() {
        return inflater.inflate(R.layout.custom_categoryview, null);
    }

    @Override
    public int getCount() {
        return end - firstIndex;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Unlike the sibling adapters, this one returns the position itself as the id.
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        CategoryViewHolder holder;
        if (v == null) {
            v = inflateItemView();
            holder = new CategoryViewHolder(this);
            holder.layout = (LinearLayout) v.findViewById(R.id.mainlayout);
            holder.image = (ImageView) v.findViewById(R.id.image1);
            holder.text = (AutoResizeTextView) v.findViewById(R.id.txt);
            holder.layout.setLayoutParams(itemParams);
            v.setTag(holder);
        } else
            holder = (CategoryViewHolder) v.getTag();
        // Position is relative to the slice, so the table index is firstIndex + position; with
        // firstIndex 6, row 0 reads entry 6.
        holder.image.setBackgroundResource(AppConstants.categoryIcons[firstIndex + position]);
        holder.text.setText(AppConstants.categoryEntries[firstIndex + position].split(",")[1]);

        final String[] parts = AppConstants.categoryEntries[firstIndex + position].split(",");
        String text;
        // The first three rows of each slice get their label wrapped in bold tags; later rows show
        // plain text.
        if (position > 2)
            text = parts[1];
        else
            text = "<b>" + parts[1] + "<b>";
        holder.text.setText(Html.fromHtml(text));

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // parts[0] must be a plain integer; anything else makes parseInt throw
                // NumberFormatException inside the click handler.
                int catId = Integer.parseInt(parts[0]);
                // These three ids send a GetHoliday request for the subcategory list through a new
                // ApiClient, and the result is handled there, not by this adapter. Every other id
                // goes straight to onCardCategorySelected.
                if (catId == 1000 || catId == 2000 || catId == 3000)       //subcategories
                    new ApiClient().fetchImagesByCategory(context, null, RequestType.GetHoliday, catId + "",
                            "http://webservice.example/WebService/GIFCreater/GetSubCategoryList.php");
                else
                    listener.onCardCategorySelected(catId);
            }
        });
        return v;
    }
}
