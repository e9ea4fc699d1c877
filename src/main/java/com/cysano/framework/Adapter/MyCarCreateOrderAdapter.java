/*
 * Binds a list of order items to rows of the item_mycarcreateorder layout, one row per list entry.
 * The constructor keeps the caller's list by reference and fetches an image loader and display
 * options from ImageLoadUtils once. getView inflates a row only when no recycled view is passed
 * in, caches the row's child views in a ViewHolder stored as the view's tag, and then fills every
 * field from the item at the position. getCount reads the list size on each call, so later changes
 * to the list appear once the adapter is refreshed.
 */
package com.cysano.framework.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCarCreateOrderAdapter extends BaseAdapter
{
    private Context context;
    private List<showOneKeyThingArray> OrdershowOneKeyThingArray;

    public MyCarCreateOrderAdapter(Context context , List<showOneKeyThingArray> ordershowOneKeyThingArray){
        this.context = context;
        OrdershowOneKeyThingArray = ordershowOneKeyThingArray;

        // Fetched once per adapter and reused for every row, so getView does no loader setup of
        // its own.
        this.imageLoader = ImageLoadUtils.getImageLoader(context);
        this.options = ImageLoadUtils.getDisplayImageOptions();
    }

    @Override
    public int getCount() {
        return OrdershowOneKeyThingArray.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Reassigned on every getView call, so it only refers to the row being bound within that call.
     */
    private ViewHolder h;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflation and lookups happen only for new rows; recycled rows get their holder back from
        // the tag set below, so setTag must follow the lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mycarcreateorder,null);
            h = new ViewHolder();

            h.colorName = (TextView) convertView.findViewById(R.id.item_mycarcreateorder_colorName);
            h.unitPrice = (TextView) convertView.findViewById(R.id.item_mycarcreateorder_unitPrice);
            h.typeName = (TextView) convertView.findViewById(R.id.item_mycarcreateorder_typeName);
            h.memoryName = (TextView) convertView.findViewById(R.id.item_mycarcreateorder_memoryName);
            h.networkName = (TextView) convertView.findViewById(R.id.item_mycarcreateorder_networkName);
            h.brandName = (TextView) convertView.findViewById(R.id.item_mycarcreateorder_brandName);
            h.neednum= (TextView) convertView.findViewById(R.id.item_mycarcreateorder_needNum);
            h.picture= (ImageView) convertView.findViewById(R.id.item_mycarcreateorder_picture) ;

            convertView.setTag(h);
        }else{
            h = (ViewHolder) convertView.getTag();
        }

        h.colorName.setText(OrdershowOneKeyThingArray.get(position).getColorName());
        h.memoryName.setText(OrdershowOneKeyThingArray.get(position).getMemoryName());
        h.networkName.setText(OrdershowOneKeyThingArray.get(position).getNetworkName());
        h.typeName.setText(OrdershowOneKeyThingArray.get(position).getTypeName());
        // Shows the unit price after the fullwidth yen sign, e.g. a price of 1999 shows as ￥1999.
        h.unitPrice.setText("\uffe5"+OrdershowOneKeyThingArray.get(position).getUnitPrice());
        h.brandName.setText(OrdershowOneKeyThingArray.get(position).getBrandName());
        // Shows the quantity with an x prefix, e.g. 3 becomes x3.
        h.neednum.setText("x"+OrdershowOneKeyThingArray.get(position).getNeednum());


        // Runs for recycled rows too, so the ImageView is pointed at this item's picture and does
        // not keep the previous item's.
        imageLoader.displayImage(OrdershowOneKeyThingArray.get(position).getPicture(), h.picture,options);


        return convertView;
    }

    /**
     * Holds the row's child views so they are looked up once per inflated row, not on each bind.
     */
    class ViewHolder{
        private TextView colorName, unitPrice, memoryName, networkName,typeName,neednum,brandName;
        private ImageView picture;

    }


}
