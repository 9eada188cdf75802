/*
 * Touch listener for two buttons that counts an alternating press sequence in the controller's
 * spareCount and shows the build info layout once the sequence completes.
 */
package com.callalin.mapleliven.views;

import android.view.MotionEvent;
import android.view.View;

class TabButtonTouchListener implements android.view.View.OnTouchListener
{
    final ViewController controller;

    TabButtonTouchListener(ViewController controller)
    {
        this.controller = controller;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        // Only ACTION_DOWN advances the count, one step per press: button1, button2, button1,
        // button2 takes it 0, 1, 2, 3, 4, and the final step makes the layout visible. A press out
        // of order sends button1 to 1 and button2 to 0; other views are ignored.
        if(event.getAction() == 0)
        {
            int button1Id = controller.activity.getResources().getIdentifier("button1", "id", controller.activity.getPackageName());
            int button2Id = controller.activity.getResources().getIdentifier("button2", "id", controller.activity.getPackageName());
            if(v.getId() == button1Id)
            {
                if(controller.spareCount == 2)
                {
                    controller.spareCount = 3;
                }
                else
                {
                    controller.spareCount = 1;
                }
            }
            else
            {
                if(v.getId() != button2Id)
                {
                    return false;
                }
                if(controller.spareCount == 1)
                {
                    controller.spareCount = 2;
                }
                else
                {
                    if(controller.spareCount != 3)
                    {
                        controller.spareCount = 0;
                        return false;
                    }
                    controller.spareCount = 4;
                    controller.buildInfoLayout.setVisibility(0);
                }
            }
        }
        // Returning false leaves every event for the buttons' own handling.
        return false;
    }
}
