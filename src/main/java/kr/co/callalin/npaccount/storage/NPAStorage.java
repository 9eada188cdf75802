/*
 * Keeps string key-value settings in a JSON file on external storage, plus a separate random GUID
 * file. The singleton constructor starts a StorageLoader thread that reads NPA.dat into dataMap.
 * Until that finishes, or if parsing fails, dataMap is null and getValue, setValue and save throw
 * NPAStorageNotLoadException. setValue changes only memory; save hands a copy to a StorageSaver
 * thread that rewrites the file. The GUID file is written once with a random UUID and read back on
 * each getGUID call.
 */
package kr.co.callalin.npaccount.storage;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kr.co.callalin.util.NXLog;

public class NPAStorage {
    /**
     * Set only by the loader thread; null means not yet loaded or failed to load.
     */
    ConcurrentHashMap<String, String> dataMap = null;

    /**
     * True while a saver thread is running; the saver clears it when its write is done.
     */
    AtomicBoolean saving = new AtomicBoolean(false);
    
    private static NPAStorage instance;
    
    private NPAStorage(){
    	startLoading();
    }
    
    private void startLoading(){
    	new Thread(new StorageLoader(this)).start();
    }
    
    /**
     * Failures to create the folder or the file are only logged, so callers must check afterwards
     * whether the file exists.
     */
    private void createFile(File file) {
        if (!isStorageMounted()) {
            return;
        }

        File af = new File(getFolderPath());
        if (!af.exists() && !af.mkdirs()) {
        	NXLog.debug("failed mkdir");
            return;
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * FileOutputStream without append truncates the file, so each save replaces the whole JSON
     * text. Nothing is written if the file cannot be created.
     */
    void writeToFile(String data) {
        File file = getNpaFile();

        if (file != null) {
            try {
                FileOutputStream fos = new FileOutputStream(file);

                fos.write(data.getBytes());

                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void writeDataFile(String data) {
        if (!isStorageMounted()) {
            return;
        }

        File file = new File(getDataFilePath());
        
        // Never overwrite an existing data file
        if (file.exists()) {
        	return;
        }
        
        File af = new File(getFolderPath());
        if (!af.exists() && !af.mkdirs()) {
        	NXLog.debug("failed mkdir");
            return;
        }

        try {
            // createNewFile returns false if the file was created by someone else first, and in
            // that case nothing is written.
            if (file.createNewFile()){
                if (file.exists() && file.canWrite()) {
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        fos.write(data.getBytes());
                        fos.flush();
                        fos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /* Checks if external storage is available for read and write */
    private boolean isStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    private String getNpaFilePath() {
        return getFolderPath() + File.separator + "NPA.dat";
    }

    private String getDataFilePath() {
        return getFolderPath() + File.separator + "NexonPlay.dat";
    }

    private String getFolderPath() {
        return Environment.getExternalStorageDirectory().getPath()
                + File.separator + "NexonPlay";
    }

    /**
     * An empty file is created on first use, so the loader reads "" and starts with an empty map.
     * Null is returned only when storage is unmounted or creation failed.
     */
    private File getNpaFile() {
        // The NPA data is stored in an 'NPA.dat' file in the
        // NexonPlay folder on external storage
        File file = new File(getNpaFilePath());

        if (!file.exists()) {
            createFile(file);
        }

        file = new File(getNpaFilePath());
        if (!file.exists()) {
            return null;
        }

        return file;
    }

    final String readFromFile() {
        String result = null;

        File file = getNpaFile();

        // A single read call fills a 64 KB buffer, so content beyond what that call returns is
        // ignored. An empty file, where read returns -1, yields "". On a missing-file or I/O error
        // the result stays null.
        byte[] buf = new byte[65536];
        if (file != null) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);

                int sz = fis.read(buf);

                fis.close();

                if (sz > 0) {
                    result = new String(buf, 0, sz);
                } else {
                    result = "";
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    fis.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return result;
    }

    public static NPAStorage getInstance() {
        if (instance == null) {
            synchronized (NPAStorage.class) {
                if (instance == null) {
                    instance = new NPAStorage();
                }
            }
        }

        return instance;
    }

    /**
     * The first call writes a new UUID, and later calls read the same file, so the value stays
     * fixed until the file is deleted. Returns "" if external storage is unavailable or reading
     * fails.
     */
    public String getGUID() {
    	if (!new File(getDataFilePath()).exists()){
    		writeDataFile(UUID.randomUUID().toString());
    	}
    	
        File file = new File(getDataFilePath());

        if (!file.exists()) {
            return "";
        }

        try {
            FileInputStream fis = new FileInputStream(file);
            byte[] buf = new byte[1024];
            int numRead = fis.read(buf);
            fis.close();
            return numRead < 1 ? "" : new String(buf, 0, numRead);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    public String getValue(String name) throws NPAStorageNotLoadException {
        if (dataMap == null) {
            throw new NPAStorageNotLoadException();
        }

        return dataMap.get(name);
    }

    /**
     * True only when a file named ldfjwoj exists in the same folder as the data files; its content
     * is not read.
     */
    public boolean plzldfjwoj() {
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "NexonPlay" + File.separator + "ldfjwoj";

        File file = new File(path);

        return file.exists();
    }

    public void save() throws NPAStorageNotLoadException {
        if (dataMap == null) {
            throw new NPAStorageNotLoadException();
        }

        // A save requested while one is in flight is dropped rather than queued. Changes made
        // after the running saver copied the map reach disk only on a later save.
        if (!saving.get()) {
            saving.set(true);
            new Thread(new StorageSaver(this)).start();
        }
    }

    public void setValue(String name, String value) throws NPAStorageNotLoadException {
        if (dataMap == null) {
            throw new NPAStorageNotLoadException();
        }

        // Only the in-memory map changes until save is called. ConcurrentHashMap rejects a null
        // name or value with NullPointerException.
        dataMap.put(name, value);
    }
}
