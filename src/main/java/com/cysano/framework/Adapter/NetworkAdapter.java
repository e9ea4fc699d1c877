/*
 * Shows a list of options as text chips, with one option marked as selected, and reports each
 * change of selection. Each item's flag decides its look: a flagged item gets the detailsbtnlink1
 * background and white text, and any other gets detailsbtnlink0 and grey text. Tapping a chip
 * flags that item and clears all the others, redraws the list with notifyDataSetChanged, and hands
 * the whole list to the listener registered through setmOnDetailChange. The list is shared by
 * reference with the caller, so the caller sees the changed flags directly.
 */
package com.cysano.framework.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.model.ThingDetailNetworkArray;

import java.util.List;

/**
 * 选择适配器
 */
public class NetworkAdapter extends BaseAdapter
{

    private Context context;
    private List<ThingDetailNetworkArray> list;

    public NetworkAdapter(Context context,List<ThingDetailNetworkArray> list)
    {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    private ViewHolder h;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_detailselectkind,null);
            h = new ViewHolder();

            h.text = (TextView) convertView.findViewById(R.id.item_detailselectkind_text);


            convertView.setTag(h);
        }else{
            h = (ViewHolder) convertView.getTag();
        }

        h.text.setText(list.get(position).getName());

        // Both branches set background and colour, so a recycled view never keeps the style of the
        // item it showed before.
        if(list.get(position).isFlag()){
            h.text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.detailsbtnlink1));
            h.text.setTextColor(Color.WHITE);
        }else{
            h.text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.detailsbtnlink0));
            h.text.setTextColor(Color.parseColor("#666666"));
        }

        // A new listener is attached on each bind and captures this call's position, so a recycled
        // chip acts for the item it now shows.
        h.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Makes the choice single-select: after the loop exactly the tapped item is
                // flagged, e.g. tapping position 1 of three items gives false, true, false.
                for(int i = 0 ; i < list.size() ; i++){
                    if(i == position){
                        list.get(position).setFlag(true);
                    }else{
                        list.get(i).setFlag(false);
                    }
                }

                // Redraws first so the rows show the new selection before the listener runs.
                notifyDataSetChanged();

                // Called with no null check, so a listener must be set before the first tap; it
                // receives the same list instance the adapter holds.
                mOnDetailChange.OnChange(list);
            }
        });




        return convertView;
    }

    class ViewHolder{
        private TextView text;
    }

    /**
     * Callback that receives the full list after a tap changes the selection.
     */
    public interface OnDetailChangeNetworkAdapter{
        void OnChange(List<ThingDetailNetworkArray> mylist);
    }
    public NetworkAdapter.OnDetailChangeNetworkAdapter mOnDetailChange;

    public void setmOnDetailChange(NetworkAdapter.OnDetailChangeNetworkAdapter mOnDetailChange) {
        this.mOnDetailChange = mOnDetailChange;
    }
}
