/*
 * Volley success listener that turns a JSON array reply into items for one of two horizontal rows
 * on a ListFragment. Type 0 fills the first row with LiveChannelItem2 entries, and any other type
 * fills the second row with GenreItem entries. Both paths add only objects whose status is 1 to
 * the shared items list, then attach a new MultiViewAdapter over that list. A literal no-data text
 * reply hides the row instead.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.MultiViewAdapter;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import model.GenreItem;
import model.LiveChannelItem2;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListResponseHandler implements Response.Listener<String> {
   // 0 fills the first list, any other value the second
   public final int type;
   public final ListFragment fragment;
   /**
    * Caller-supplied list that parsed items are appended to and that the adapter is then given;
    * nothing here clears it, so a repeated response adds to the entries already present.
    */
   public final ArrayList items;

   public ListResponseHandler(ListFragment fragment, ArrayList items, int type) {
      this.type = type;
      this.fragment = fragment;
      this.items = items;
   }

   @Override
   public final void onResponse(String response) {
      switch (this.type) {
         case 0: {
            ListFragment listFragment = this.fragment;
            listFragment.getClass();
            // The server reports an empty result with this exact text instead of a JSON array, so
            // it is compared before parsing and plain text never reaches Gson.
            if (!response.equals("No Data Avaliable")) {
               // The row is shown only when firstFlag is 1; for other values its visibility is
               // left as it was.
               if (listFragment.firstFlag == 1) {
                  listFragment.firstView.setVisibility(View.VISIBLE);
               }
               JsonArray array = new Gson().fromJson(response, JsonArray.class);
               Iterator iterator = array.iterator();

               while(iterator.hasNext()) {
                  JsonObject object = ((JsonElement)iterator.next()).getAsJsonObject();
                  // JsonObject.get returns null for a missing key, so an element without id, name
                  // or status throws here, leaving earlier elements already added.
                  int channelId = object.get("id").getAsInt();
                  String channelName = object.get("name").getAsString();

                  // Elements with any other status, such as 0, are skipped.
                  if (object.get("status").getAsInt() == 1) {
                     this.items.add(new LiveChannelItem2(channelId, channelName));
                  }
               }

               Context context = listFragment.context;
               ArrayList arrayList = this.items;
               MultiViewAdapter multiViewAdapter = new MultiViewAdapter(context, 4, arrayList);
               // One span with horizontal orientation lays the items out as a single scrolling
               // row.
               listFragment.firstRecycler.setLayoutManager(new GridLayoutManager(listFragment.firstRecycler.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
               listFragment.firstRecycler.setAdapter(multiViewAdapter);
            } else {
               listFragment.firstView.setVisibility(View.GONE);
            }
            break;
         }
         default: {
            ListFragment listFragment = this.fragment;
            listFragment.getClass();
            if (!response.equals("No Data Avaliable")) {
               if (listFragment.secondFlag == 1) {
                  listFragment.secondView.setVisibility(View.VISIBLE);
               }
               JsonArray array = new Gson().fromJson(response, JsonArray.class);
               Iterator iterator = array.iterator();

               while(iterator.hasNext()) {
                  JsonObject object = ((JsonElement)iterator.next()).getAsJsonObject();
                  int categoryId = object.get("id").getAsInt();
                  String categoryName = object.get("name").getAsString();
                  String categoryImage = object.get("icon").getAsString();

                  // description and featured are read but not used
                  object.get("description").getAsString();
                  object.get("featured").getAsInt();
                  if (object.get("status").getAsInt() == 1) {
                     this.items.add(new GenreItem(categoryId, categoryName, categoryImage));
                  }
               }

               Context context = listFragment.context;
               ArrayList arrayList = this.items;
               // Unlike the first row, this adapter is built with the one-argument constructor and
               // given its context and items through fields afterwards.
               MultiViewAdapter multiViewAdapter = new MultiViewAdapter(1);
               multiViewAdapter.context = context;
               multiViewAdapter.items = arrayList;
               listFragment.secondRecycler.setLayoutManager(new GridLayoutManager(listFragment.secondRecycler.getContext(), 1, GridLayoutManager.HORIZONTAL, false));
               listFragment.secondRecycler.setAdapter(multiViewAdapter);
            } else {
               listFragment.secondView.setVisibility(View.GONE);
            }
         }
      }
   }
}
