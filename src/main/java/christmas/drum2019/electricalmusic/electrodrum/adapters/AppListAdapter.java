/*
 * Shows a JSONArray of objects as list rows, each with a network image from its imagepath field
 * and a text from its name field. getView inflates item_app_list only when there is no row to
 * recycle. Each row's views and its current image request live in a ViewHolder stored as the
 * view's tag, and images are fetched through the ImageLoader from VolleySingleton.
 */
package christmas.drum2019.electricalmusic.electrodrum.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import christmas.drum2019.electricalmusic.electrodrum.R;
import christmas.drum2019.electricalmusic.electrodrum.model.VolleySingleton;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListAdapter extends BaseAdapter {

    /**
     * Each element must be an object with string fields imagepath and name; the array's length is
     * the row count.
     */
    JSONArray jsonArray;
    /**
     * Must be an Activity, since getView casts it to get a layout inflater.
     */
    Context context;
    private ImageLoader imageLoader;


    public AppListAdapter(Context context, JSONArray jsonArray) {
        this.context = context;
        this.jsonArray = jsonArray;
    }

    @Override
    public int getCount() {
        return jsonArray.length();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the JSON element; getItemId does the same.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;

    }

    @Override
    public View getView(int loc, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        // A null view means there is no row to recycle; otherwise the holder saved in the tag is
        // reused and findViewById is skipped.
        if (view == null) {
            view = ((Activity) context).getLayoutInflater()
                    .inflate(R.layout.item_app_list, viewGroup, false);
            holder = new ViewHolder();
            holder.imageView = view.findViewById(R.id.imageView);
            holder.nameView = view.findViewById(R.id.textView);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A non-object element or a missing key throws JSONException, which is printed. The row
        // then keeps whatever it showed before, which for a recycled row is another item's data.
        try {
            JSONObject jsonObject = jsonArray.getJSONObject(loc);

            String imagepath = jsonObject.getString("imagepath");
            String name = jsonObject.getString("name");

            imageLoader = VolleySingleton.getInstance(context).getImageLoader();
            // A recycled row drops the request of the row it showed before, so a late image
            // cannot land in it.
            if (holder.imageRequest != null) {
                holder.imageRequest.cancelRequest();
            }
            // The listener shows ic_launcher until the image arrives and ic_dialog_alert if
            // loading fails.
            holder.imageRequest = imageLoader.get(
                    imagepath,
                    ImageLoader.getImageListener(holder.imageView, R.drawable.ic_launcher, android.R.drawable.ic_dialog_alert));

            holder.imageView.setImageUrl(imagepath, imageLoader);

            holder.nameView.setText(name);
            holder.nameView.setSelected(true);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }

    class ViewHolder {

        NetworkImageView imageView;
        TextView nameView;
        ImageLoader.ImageContainer imageRequest;

    }

}
