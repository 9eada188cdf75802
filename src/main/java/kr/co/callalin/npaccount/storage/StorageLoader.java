/*
 * Runs on a background thread to fill NPAStorage.dataMap from the NPA.dat text. An empty file
 * gives an empty map. Otherwise Gson parses the JSON into a Map that is copied into a
 * ConcurrentHashMap. Any exception, including one caused by a null read result, leaves dataMap
 * null, so the accessors keep throwing.
 */
package kr.co.callalin.npaccount.storage;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kr.co.callalin.util.NXLog;

class StorageLoader implements Runnable {
    final NPAStorage storage;

    StorageLoader(NPAStorage storage) {
        this.storage = storage;
    }

    public void run() {
        String data = storage.readFromFile();

        NXLog.debug("STORAGE DATA " + data);
        
        if ("".equals(data)) {
            storage.dataMap = new ConcurrentHashMap<String, String>();
        } else {
            try {
                Gson gson = new Gson();

                storage.dataMap = new ConcurrentHashMap<String, String>(gson.fromJson(data, Map.class));
            } catch (Exception e) {
                storage.dataMap = null;
                e.printStackTrace();
            }
        }
    }
}
