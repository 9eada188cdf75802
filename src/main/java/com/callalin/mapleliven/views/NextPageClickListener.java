/*
 * Advances the chat view's shared zero-based page index on each click and asks the native layer
 * for that page's rows. After the last page it wraps back to the first.
 */
package com.callalin.mapleliven.views;

import android.util.Log;
import android.view.View;

import com.callalin.skyproject.jni.Natives;

class NextPageClickListener implements View.OnClickListener  {
    NextPageClickListener(ViewController controller) {
        viewController = controller;


    }

    final ViewController viewController;
    

    @Override
    public void onClick(View v)
    {
    	// With totalPage 3 the pages are 0 to 2; on page 2 the test 3 < 3 fails, so the index
    	// wraps to 0.
    	if(viewController.chattingView.pageCount+1 < viewController.chattingView.totalPage ){
    		viewController.chattingView.pageCount++;
    	    Natives.getChanelList( viewController.chattingView.requestRowCount, viewController.chattingView.pageCount); 
    	    Log.i("REQUEST CHANNLE", "PAGE : " + viewController.chattingView.pageCount);    		
    	}else{
    		viewController.chattingView.pageCount = 0;
    		Natives.getChanelList( viewController.chattingView.requestRowCount, viewController.chattingView.pageCount);
    		 Log.i("REQUEST CHANNLE", "PAGE : " + viewController.chattingView.pageCount);
    	}
    	

    	
    }
}
