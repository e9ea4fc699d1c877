/*
 * Binds items to item_onething rows, each showing brand, colour, memory, network, type, price,
 * sold count, stock count and picture. The constructor keeps the caller's list by reference and
 * fetches an image loader and display options from ImageLoadUtils once. getView inflates a row
 * only when no recycled view is given, keeps its child views in a ViewHolder stored as the tag,
 * and fills them from the item at the position. getItem returns that item and getItemId its
 * position.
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

/**
 * @ClassName OneThingAdapter
 * @packagename com.cysano.framework.Adapter
 */
public class OneThingAdapter extends BaseAdapter{

	private Context context;
	private List<showOneKeyThingArray> list;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound within that call.
	 */
	private ViewHolder h;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	public OneThingAdapter(List<showOneKeyThingArray> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		
		this.imageLoader = ImageLoadUtils.getImageLoader(context);
        this.options = ImageLoadUtils.getDisplayImageOptions();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// New rows are inflated and their views looked up once; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_onething, null);
			h = new ViewHolder();
			
			h.brandName = (TextView) convertView.findViewById(R.id.item_onekeyThing_brandName);
			h.colorName = (TextView) convertView.findViewById(R.id.item_onekeyThing_colorName);
			h.memoryName = (TextView) convertView.findViewById(R.id.item_onekeyThing_memoryName);
			h.networkName = (TextView) convertView.findViewById(R.id.item_onekeyThing_networkName);
			h.picture = (ImageView) convertView.findViewById(R.id.item_onekeyThing_picture);
			h.totalAmount = (TextView) convertView.findViewById(R.id.item_onekeyThing_totalAmount);
			h.typeName = (TextView) convertView.findViewById(R.id.item_onekeyThing_typeName);
			h.lowPrice = (TextView) convertView.findViewById(R.id.item_onekeyThing_lowPrice);
			h.sollAmount = (TextView) convertView.findViewById(R.id.item_onekeyThing_sollAmount);
			
			
			convertView.setTag(h);
		}else{
			h = (ViewHolder) convertView.getTag();
		}
		
		h.brandName.setText(list.get(position).getBrandName());
		h.colorName.setText(list.get(position).getColorName());

		// The lowPrice view shows the item's unit price after the fullwidth yen sign, e.g. 1999
		// becomes ￥1999.
		h.lowPrice.setText("\uffe5"+list.get(position).getUnitPrice());

		// A memory name equal to 无 (none) hides the field. Both branches set visibility, so a
		// recycled row that hid it for an earlier item shows it again.
		if(!list.get(position).getMemoryName().equals("无")){
			h.memoryName.setVisibility(View.VISIBLE);
			h.memoryName.setText(list.get(position).getMemoryName());
		}else{
			h.memoryName.setVisibility(View.GONE);
		}

		h.networkName.setText(list.get(position).getNetworkName());
		// The totalAmount view shows the sold count as 已售：N台, e.g. 5 gives 已售：5台.
		h.totalAmount.setText("已售："+list.get(position).getSoldAmount()+"台");
		// The sollAmount view shows the stock count, led by two spaces, e.g. 12 gives "  库存：12台".
		h.sollAmount.setText("  库存："+list.get(position).getStoreAmount()+"台");
		h.typeName.setText(list.get(position).getTypeName());
		
		// Runs on every bind, so a recycled row's ImageView is pointed at this item's picture.
		imageLoader.displayImage(list.get(position).getPicture(), h.picture,options);
		
		
		return convertView;
	}

	class ViewHolder{
		private TextView colorName,memoryName,networkName,typeName,lowPrice,totalAmount,sollAmount, brandName;
		private ImageView picture;
	}
	
}
