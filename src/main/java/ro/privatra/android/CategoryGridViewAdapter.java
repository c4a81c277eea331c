/*
 * Feeds a fixed CategoryItem array to a grid, one cell per item, with each cell inflated from
 * category_grid_view_item and filled with that item's icon and name string.
 */
package ro.privatra.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CategoryGridViewAdapter extends BaseAdapter {

  private final Context mContext;

  private final CategoryItem[] category_items;

  public CategoryGridViewAdapter(Context context, CategoryItem[] category_items) {
    this.mContext = context;
    this.category_items = category_items;
  }

  @Override
  public int getCount() {

    return category_items.length;
  }

  @Override
  public Object getItem(int pos) {
    return null;
  }

  @Override
  public long getItemId(int pos) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    CategoryItem category_item = category_items[position];



    // if it's not recycled, initialize some attributes
    if (convertView == null) {

      final LayoutInflater layoutInflater = LayoutInflater.from(mContext);

      convertView = layoutInflater.inflate(R.layout.category_grid_view_item, null);

    }

    final ImageView imageView = convertView.findViewById(R.id.imageview_cover_art);

    final TextView nameTextView = convertView.findViewById(R.id.textview_book_name);
    imageView.setImageResource(category_item.getImageResource());

    // getName holds a string resource id, resolved through the stored context.
    nameTextView.setText(mContext.getString(category_item.getName()));

    return convertView;



  }
}
