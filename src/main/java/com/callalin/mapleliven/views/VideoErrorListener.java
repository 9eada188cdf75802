/*
 * Reacts to a media playback error by closing the movie dialog if it is showing, hiding the skip
 * button, closing the video view and setting the video state to -1.
 */
package com.callalin.mapleliven.views;

import android.media.MediaPlayer;
import android.view.View;

class VideoErrorListener implements MediaPlayer.OnErrorListener  {
    VideoErrorListener(ViewController controller) {
        viewController = controller;
    }
    
    final ViewController viewController;
    
    /* (non-Javadoc)
     * @see android.media.MediaPlayer.OnErrorListener#onError(android.media.MediaPlayer, int, int)
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        if(viewController.movieDialog != null &&  
        		viewController.movieDialog.isShowing()) 
        {
        	viewController.movieDialog.dismiss();
        	// Clearing the reference lets later null checks see that no dialog is open.
        	viewController.movieDialog = null;
        }
        
        viewController.videoSkipButton.setVisibility(View.INVISIBLE);
        viewController.clossVideoView();
        viewController.SetVideoViewState(-1);
        
        // Returning true tells MediaPlayer the error was handled, so it does not go on to call the
        // completion listener.
        return true; 
    }
}
