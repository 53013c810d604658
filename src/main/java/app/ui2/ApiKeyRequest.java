/*
 * Volley string request that sends an x-api-key header taken from AppConfig.apiKey with every
 * call. The caller picks the method, URL and listeners, and the stored type only chooses a branch
 * in getHeaders.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;

public final class ApiKeyRequest extends StringRequest {
   public final int type;

   public ApiKeyRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int type) {
      super(method, url, listener, errorListener);
      this.type = type;
   }

   @Override
   public final Map getHeaders() {
      // Each branch, including default for any unlisted type, builds a fresh map that holds only
      // the x-api-key header, so every type value sends the same headers.
      switch (this.type) {
         case 0:
            Map map = new HashMap();
            map.put("x-api-key", AppConfig.apiKey);
            return map;
         case 1:
            HashMap map2 = new HashMap();
            map2.put("x-api-key", AppConfig.apiKey);
            return map2;
         case 2:
            HashMap map3 = new HashMap();
            map3.put("x-api-key", AppConfig.apiKey);
            return map3;
         case 3:
            HashMap map4 = new HashMap();
            map4.put("x-api-key", AppConfig.apiKey);
            return map4;
         case 4:
            HashMap map5 = new HashMap();
            map5.put("x-api-key", AppConfig.apiKey);
            return map5;
         default:
            HashMap map6 = new HashMap();
            map6.put("x-api-key", AppConfig.apiKey);
            return map6;
      }
   }
}
