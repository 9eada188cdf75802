/*
 * Releases resources held by Android views and deletes files under a cache directory.
 * recursiveRecycle walks a view tree depth-first: it clears each background, recycles the
 * children, detaches them, then calls unbindViewReferences to drop listeners, drawables and tags.
 * recycle runs that walk over weakly held views. clearApplicationCache works on the file system
 * alone.
 */
package kr.co.callalin.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 뷰와 캐시에 대한 리사이클을 한다.
 */
public class RecycleUtil {
	
	private RecycleUtil() {
		
	}
	
	/**
	 * clearApplicationCache<br>
	 * cache 데이터를 제거하는 로직
	 * 
	 * @param context
	 * @param dir 정리할 디렉터리, null 이면 앱 캐시 디렉터리
	 */
	public static void clearApplicationCache(Activity context, File dir) {

		if(context == null) {
			return ;
		}
		
		// Only the top-level call can fall back to the activity's cache directory, because
		// recursive calls always pass a subdirectory.
		if(dir == null) {
			dir = context.getCacheDir();
		}
		
		if(dir == null) {
			return ;
		}
		
		// Subdirectories are recursed into but not deleted, so only files go and empty folders
		// remain. If listFiles returns null, the loop throws inside the try and the error is only
		// logged.
		File[] childFiles = dir.listFiles();
		
		try {
			for(int i = 0; i < childFiles.length; i++) {
				if(childFiles[i].isDirectory()) {
					clearApplicationCache(context, childFiles[i]);
				} else {
					childFiles[i].delete();
				}
			}
		} catch (Exception e) {
			NXLog.debug(e.toString());
		}
	}
	
	public static void recursiveRecycle(View root) {
		if (root == null) {
			return ;
		}
		
		root.setBackgroundDrawable(null);

		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			int childCount = group.getChildCount();
			
			if (group != null) {
				// Children are recycled before removeAllViews detaches them, because getChildAt
				// reaches them only while they are attached.
				for (int i = 0; i < childCount; ++i) {
					recursiveRecycle(group.getChildAt(i));
				}
				
				// AdapterView 는 removeAllViews 를 지원하지 않는다.
				if (!(root instanceof AdapterView)) {
					group.removeAllViews();
				}
			}
		}
		

		unbindViewReferences(root);
		
	}

	public static void recycle(ArrayList<WeakReference<View>> weakChildView) {
		
		Iterator<WeakReference<View>> iterChild = weakChildView.iterator();
		
		while (iterChild.hasNext()) {
			WeakReference<View> wekV = iterChild.next();
			// A reference already collected yields null, which recursiveRecycle ignores.
			recursiveRecycle(wekV.get());
		}
		
	}
	
	public static void unbindViewReferences(View view){

		try {
			view.setOnClickListener(null);
		} catch (Exception ignored) {
		}
		try {
			view.setOnCreateContextMenuListener(null);
		} catch (Exception ignored) {
		}
		try {
			view.setOnFocusChangeListener(null);
		} catch (Exception ignored) {
		}
		try {
			view.setOnKeyListener(null);
		} catch (Exception ignored) {
		}
		try {
			view.setOnLongClickListener(null);
		} catch (Exception ignored) {
		}
		try {
			view.setOnClickListener(null);
		} catch (Exception ignored) {
		}
		try {
			view.setTouchDelegate(null);
		} catch (Exception ignored) {
		}

		Drawable background = view.getBackground();
		if (background != null) {
			try {
				background.setCallback(null);
			} catch (Exception ignored) {
			}
		}
		// For an ImageView, the drawable's callback is cleared and the drawable dropped. A WebView
		// is destroyed instead and cannot be used afterwards.
		if (view instanceof ImageView) {
			ImageView imageView = ((ImageView) view);
			Drawable drawable = imageView.getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
			}
			imageView.setImageDrawable(null);
		} else if(view instanceof WebView) {
			((WebView) view).destroyDrawingCache();
			((WebView) view).destroy();
		}
		
		
		try { view.setBackgroundDrawable(null); } catch (Exception ignored) {}
		try { view.setAnimation(null); } catch (Exception ignored) {}
		try { view.setContentDescription(null); } catch (Exception ignored) {}
		try { view.setTag(null); } catch (Exception ignored) {}

	}
	
}
