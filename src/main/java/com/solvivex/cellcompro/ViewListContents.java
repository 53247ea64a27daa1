/*
 * Lists every contact that DataBaseHelper returns, showing each contact's name, phone and eng code
 * in one row. On each onResume, readData reloads all contacts into arrListitems, the list that the
 * adapter also holds, and then either the list or the no-data layout is shown. Each row is a map
 * of strings keyed "name", "phone", "eng" and "id". A long press opens SingleItemInfo with that
 * row's id and closes this screen.
 */
package com.solvivex.cellcompro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewListContents extends AppCompatActivity {
    ListView listView ;
    String strName = "", strPhone = "", strEng = "", strAcc = "";

    // Rows shown in the list
    ArrayList<HashMap<String, String>> arrListitems ;

    Adapter adapter;

    LinearLayout layNoData;

    /**
     * Constructed when the field is initialised, with this activity as its context.
     */
    DataBaseHelper db = new DataBaseHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_data);



        listView = (ListView)findViewById(R.id.listView);
        layNoData = (LinearLayout)findViewById(R.id.lay_no_data);

        arrListitems = new ArrayList<>();
        // The adapter keeps this same list object, so readData can clear and refill it without
        // creating a new adapter.
        adapter = new Adapter(getBaseContext(), arrListitems);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int index, long arg3) {

                Intent single = new Intent(getBaseContext(), SingleItemInfo.class);
                single.putExtra("id", arrListitems.get(index).get("id").toString().trim());
                startActivity(single);
                // Finishing removes this screen from the back stack, so pressing back on the
                // detail screen does not return here.
                finish();


                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });

        // The list was just created and is empty at this point; onResume, which always follows
        // onCreate, sets the real visibility after loading.
        if (arrListitems.size()==0)
        {listView.setVisibility(View.GONE);

            layNoData.setVisibility(View.VISIBLE);
        }
        else
        {
            listView.setVisibility(View.VISIBLE);
            layNoData.setVisibility(View.GONE);
        }
    }

    /*
     * Read data from SQLite Query..
     */
    @Override
    protected void onResume() {
        super.onResume();


        // Reloading on every resume makes edits made on other screens appear when the user comes
        // back here.
        readData();
        if (arrListitems.size()==0)
        {listView.setVisibility(View.GONE);

            layNoData.setVisibility(View.VISIBLE);
        }
        else
        {
            listView.setVisibility(View.VISIBLE);
            layNoData.setVisibility(View.GONE);
        }

    }

    private void readData() {

        List<Contact> contacts = db.getAllContacts();
        // Clearing first keeps repeated resumes from adding the same rows twice.
        arrListitems.clear();

        for (Contact cn : contacts)
        {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", cn.getName());
            map.put("phone", cn.getPhoneNumber());
            map.put("eng", cn.getEngCode());
            // The id is stored as a string because every map value is read back as a string, here
            // and in the long-press handler.
            map.put("id", String.valueOf(cn.getID()));

            arrListitems.add(map);
        }
        // Attaching the same adapter again makes the ListView rebuild its rows from the refreshed
        // list.
        listView.setAdapter(adapter);
    }

    /******************************************** Adapter *******************************************/

    private class Adapter extends BaseAdapter{

        Context mContext;
        ArrayList<HashMap<String, String>> listItem;

        private LayoutInflater inflate = null;

        public Adapter(Context context, ArrayList<HashMap<String, String>> alphabetToFilter) {
            mContext = context;
            listItem = alphabetToFilter;

            inflate = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return listItem.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means there is no recycled row, so one is inflated and its
            // TextViews are cached in a ViewHolder stored as the tag; recycled rows reuse that
            // holder.
            if(convertView == null){
                convertView = inflate.inflate(R.layout.list_item, null);
                holder = new ViewHolder();

                holder.phone = (TextView) convertView.findViewById(R.id.txt_number);
                holder.name = (TextView) convertView.findViewById(R.id.txt_name);
                holder.eng = (TextView) convertView.findViewById(R.id.txt_eng);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // Each row must hold non-null "name", "phone" and "eng" values, since toString is
            // called on them.
            holder.name.setText(listItem.get(position).get("name").toString());
            holder.phone.setText(listItem.get(position).get("phone").toString());
            holder.eng.setText(listItem.get(position).get("eng").toString());

            return convertView;
        }
        private class ViewHolder{
            private TextView phone, name, eng, acc, id;
        }
    }
}
