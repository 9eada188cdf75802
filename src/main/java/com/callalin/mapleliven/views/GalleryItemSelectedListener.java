/*
 * Gallery selection listener that hands each newly selected position to the navigator and then
 * asks it to invalidate; when nothing is selected, everything is left unchanged.
 */
package com.callalin.mapleliven.views;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener
{
    final ViewController controller;
    final GalleryNavigator navigator;

    GalleryItemSelectedListener(ViewController controller, GalleryNavigator navigator)
    {
        this.controller = controller;
        this.navigator = navigator;
    }

    public void onItemSelected(AdapterView            parent, final View  view, int position, long id)
    {
        navigator.setPosition(position);
        navigator.invalidate();
    }

    public void onNothingSelected(AdapterView parent)
    {
    }
}
