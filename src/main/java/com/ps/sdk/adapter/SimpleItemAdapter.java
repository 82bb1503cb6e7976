/*
 * Supplies the rows of the privacy dialog list, one per PrivacyDialogItem, each with a checkbox,
 * title and content. Each checkbox carries its item id as a tag. Its change listener records the
 * new state in checkedItems under that id and then forwards the id and state to the
 * ItemCheckedListener. Rows are built from scratch on every getView call, so the map is what keeps
 * a user's choice when a row is rebuilt.
 */
package com.ps.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ps.sdk.R;
import com.ps.sdk.base.utils.LogUtils;
import com.ps.sdk.entity.PrivacyDialogEntity;
import com.ps.sdk.entity.PrivacyDialogItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleItemAdapter extends BaseAdapter {
    /**
     * Never null after construction: an entity with no items gives an empty list.
     */
    private List<PrivacyDialogItem> items;
    private Context mContext;
    private ItemCheckedListener itemCheckedListener;
    /**
     * The user's choice per item id, so a row that is built again shows it instead of the default.
     */
    private Map<String, Boolean> checkedItems = new HashMap<>();


    /**
     * The entity must not be null. Its item list is kept by reference, not copied, so later
     * changes to that list are seen by getCount and getView.
     */
    public SimpleItemAdapter(Context context, PrivacyDialogEntity entity){

        if (entity.getItems()==null || entity.getItems().size()<=0){
            items=new ArrayList<>();
        } else {
            items=entity.getItems();
        }
        mContext=context;
        LogUtils.i("entity is "+entity.toString());

    };

    public void setItemCheckedListener(ItemCheckedListener listener){
       this.itemCheckedListener=listener;
    };




    @Override
    public int getCount() {

        return items.size()>0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, and a new row with a new ViewHolder and listener is inflated on
        // every call; only checkedItems carries state between builds.
        View contentView= LayoutInflater.from(mContext).inflate(R.layout.pssdk_item,null);
        ViewHolder holder=new ViewHolder(contentView);

        PrivacyDialogItem itemdata=items.get(position);
        // The tag is how the listener knows which item its checkbox belongs to.
        holder.checkBox.setTag(itemdata.getId());
        // The change listener is already attached by ViewHolder at this point. Checking a
        // default-on item therefore fires onChecked, so setItemCheckedListener must be called
        // before the list is displayed. An item the user has changed keeps that choice.
        Boolean checked = checkedItems.get(itemdata.getId());
        holder.checkBox.setChecked(checked != null ? checked : itemdata.isDefaultType());

        holder.textView.setText(itemdata.getContent());
        holder.itemTitle.setText(itemdata.getTitle());



        return contentView;
    }



    /**
     * Inner rather than static so its listener can reach the adapter's checkedItems and
     * itemCheckedListener.
     */
    class ViewHolder{
        private CheckBox checkBox;
        private TextView textView;
        private TextView itemTitle;

        public ViewHolder(View view) {
            checkBox=view.findViewById(R.id.pssdk_item_ck);
            textView=view.findViewById(R.id.pssdk_item_content);
            itemTitle=view.findViewById(R.id.pssdk_item_title);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                    // The choice is recorded before the listener is told, so it is kept for the
                    // next build of this row.
                    checkedItems.put((String) checkBox.getTag(), isChecked);
                    itemCheckedListener.onChecked((String) checkBox.getTag(), isChecked);

                }
            });
        }



    }

    /**
     * Receives the item id read from the checkbox tag and the new state, including the change made
     * when a row is first filled.
     */
    public interface ItemCheckedListener{
        void onChecked(String id,boolean isChecked);
    }
}
