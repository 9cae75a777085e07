/*
 * Shows a window of the shared subcategory list held by MainActivity.hi5CategoryList, entries
 * first up to last, as image tiles with names. It reports the tapped entry's id to the hosting
 * SelectionListener. Tile images come through the Glide request chain from the subcategory image
 * base plus the entry id and ".png". Views are reused via SubcategoryViewHolder.
 */
package com.nortenor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.utils.AppConstants;
import com.example.utils.ScreenSize;
import com.obdero.gifimage.CategoryItem;
import com.obdero.gifimage.SelectionListener;
import com.obdero.webservice.ApiClient;
import com.jaldetia.NorteNor.MainActivity;
import com.jaldetia.NorteNor.R;

import java.util.List;

public class SubcategoryAdapter extends BaseAdapter
{
    private int categoryType;
    private LayoutInflater inflater;
    private LinearLayout.LayoutParams itemParams;
    List<CategoryItem> items;
    Context context;
    ApiClient webHelper = new ApiClient();
    int firstIndex, end;
    ScreenSize screenInfo;
    SelectionListener listener;


    public SubcategoryAdapter(Context context, int first, int last)
    {
        inflater = LayoutInflater.from(context);
        this.context = context;
        firstIndex = first;
        end = last;
        listener = (SelectionListener) this.context;
        // The list is read once, here, and must hold at least last entries, or the get calls in
        // getView throw IndexOutOfBoundsException.
        items = MainActivity.hi5CategoryList.getCategoryMaster();
        screenInfo = new ScreenSize(context);
        // Tiles are the screen width over 5.4 on each side, so a 1080 px screen gives 200 px
        // squares.
        itemParams = new LinearLayout.LayoutParams((int) (screenInfo.getScreenWidth()/5.4f), (int) (screenInfo.getScreenWidth()/5.4f));
    }

    public View inflateItemView()
    {
        return inflater.inflate(R.layout.custom_categoryview,null);
    }

    public int getCount() {
        return end - firstIndex; }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int position, View view, ViewGroup parent)
    {
        SubcategoryViewHolder holder;
        if(view==null)
        {
            view = inflateItemView();
            holder = new SubcategoryViewHolder(this);
            holder.layout = (LinearLayout) view.findViewById(R.id.mainlayout);
            holder.image = (ImageView) view.findViewById(R.id.image1);
            holder.label = (TextView) view.findViewById(R.id.txt);
            holder.layout.setLayoutParams(itemParams);
            view.setTag(holder);
        }
        else
            holder = (SubcategoryViewHolder) view.getTag();

        // Rows index the shared list at firstIndex + position; with first 4, row 0 shows entry 4.
        Glide.with(context).load(AppConstants.subCategoryImagesUrl+items.get(firstIndex+position).getId()+".png")
                .asBitmap().into(holder.image);
        String subCategory;
        if(categoryType==1000)
            subCategory = items.get(position).getName()+"<br><i>"+items.get(firstIndex+position).getDescription()+"</i>";
        else
            subCategory = items.get(firstIndex+position).getName();
        // The label goes through Html.fromHtml, so markup in the text is shown as styled text
        // rather than as literal tags.
        holder.label.setText(Html.fromHtml(subCategory));
        
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry's id string must parse as an int, or the tap throws
                // NumberFormatException.
                int categoryId = Integer.parseInt(items.get(firstIndex+position).getId());
                listener.onCardCategorySelected(categoryId);
            }
        });

        return view;
    }
}
