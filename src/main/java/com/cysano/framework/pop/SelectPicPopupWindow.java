/*
 * Loads the region tree once in the constructor and fills three WheelViews from it. Turning the
 * province wheel rebuilds the city list and then the county list; turning the city wheel rebuilds
 * only the county list. Every list, and the names sent on confirm, is looked up by each wheel's
 * current index into the regions array. Every province therefore needs at least one city, and
 * every city at least one county, or get(0) throws.
 */
package com.cysano.framework.pop;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.adapters.WheelViewAdapter;
import com.cysano.framework.widget.OnWheelChangedListener;
import com.cysano.framework.widget.WheelView;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom pop-up with three linked wheels, province, city and county, read from res/raw/regions.json.
 * "确定" hands the three names to the onSelect listener and closes it.
 */
public class SelectPicPopupWindow extends PopupWindow {

	/**
	 * The names arrive in the order province, city, county.
	 */
	public interface onSelect {
		void onChange(String sheng, String shi, String xian);
	}

	/** A province (with cities) or a city (with counties) of regions.json. */
	private static class Region {
		String name;
		/**
		 * Gson fills these by field name; a province uses cities and a city uses counties, and the
		 * unused list stays null.
		 */
		List<Region> cities;
		List<String> counties;
	}

	private onSelect monSelect;
	private Context context;
	private Region[] regions;
	private WheelView sheng;
	private WheelView shi;
	private WheelView xian;

	public SelectPicPopupWindow(Activity context) {
		super(context);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.pop_region, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xffffffff));
		// regions.json must be a top-level array whose objects carry name, cities and counties. It
		// is parsed on the calling thread each time a window is built.
		regions = new Gson().fromJson(new InputStreamReader(
				context.getResources().openRawResource(R.raw.regions), StandardCharsets.UTF_8),
				Region[].class);
		sheng = (WheelView) view.findViewById(R.id.pop_region_sheng);
		shi = (WheelView) view.findViewById(R.id.pop_region_shi);
		xian = (WheelView) view.findViewById(R.id.pop_region_xian);
		List<String> names = new ArrayList<String>();
		for (Region r : regions) {
			names.add(r.name);
		}
		sheng.setViewAdapter(new NameAdapter(names));
		// A changing listener fires while the wheel moves, so the city and county wheels follow
		// the province as it scrolls.
		sheng.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				showCities();
			}
		});
		shi.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				showCounties();
			}
		});
		// Fills the city and county wheels for the province wheel's starting item before the
		// window is shown.
		showCities();
		view.findViewById(R.id.pop_region_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.findViewById(R.id.pop_region_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, confirm only closes the window.
				Region province = regions[sheng.getCurrentItem()];
				Region city = province.cities.get(shi.getCurrentItem());
				if (monSelect != null) {
					monSelect.onChange(province.name, city.name, city.counties.get(xian.getCurrentItem()));
				}
				dismiss();
			}
		});
	}

	public void setMonSelect(onSelect monSelect) {
		this.monSelect = monSelect;
	}

	private void showCities() {
		List<String> names = new ArrayList<String>();
		// The city wheel gets a fresh adapter, and showCounties then reads the city wheel's
		// current index against this new list.
		for (Region r : regions[sheng.getCurrentItem()].cities) {
			names.add(r.name);
		}
		shi.setViewAdapter(new NameAdapter(names));
		showCounties();
	}

	private void showCounties() {
		// Reads the chain province, then city, then counties, using both wheels' current indexes.
		xian.setViewAdapter(new NameAdapter(regions[sheng.getCurrentItem()].cities.get(shi.getCurrentItem()).counties));
	}

	/** One centred TextView per name. */
	private class NameAdapter implements WheelViewAdapter {
		private List<String> names;

		NameAdapter(List<String> names) {
			this.names = names;
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			// convertView is ignored; getEmptyItem makes a new TextView for every item.
			TextView tv = (TextView) getEmptyItem(convertView, parent);
			tv.setText(names.get(index));
			return tv;
		}

		@Override
		public int getItemsCount() {
			return names.size();
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			TextView tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			// setTextSize(float) takes scaled pixels, so this is 16 sp.
			tv.setTextSize(16);
			return tv;
		}

		/**
		 * Observers are not kept, because the lists are never changed in place; a changed list
		 * always gets a new adapter.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
		}
	}
}
