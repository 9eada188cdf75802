/*
 * Writes a snapshot of dataMap as JSON on a background thread. Copying first keeps serialization
 * off the live map, and clearing saving last lets the next save start.
 */
package kr.co.callalin.npaccount.storage;

import com.google.gson.Gson;

import java.util.HashMap;

class StorageSaver implements Runnable {
    final NPAStorage storage;

    StorageSaver(NPAStorage storage) {
        this.storage = storage;
    }

    public void run() {
        HashMap<String, String> map = new HashMap<String, String>(storage.dataMap); // clone
        Gson gson = new Gson();
        String str = gson.toJson(map);
        storage.writeToFile(str);
        storage.saving.set(false);
    }

}
