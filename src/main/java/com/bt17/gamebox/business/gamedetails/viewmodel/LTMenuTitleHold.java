/*
 * Turns the children of a menu ViewGroup into a tab strip. Each child is tagged with its index,
 * wrapped in a holder that finds its "title" and "slider" views by tag, and given this object as
 * its click listener. A click parses the index back from the tag, highlights that item and
 * unhighlights all others, then passes the view and index to the delegate, so setDelegate has to
 * be called before the first click.
 */
package com.bt17.gamebox.business.gamedetails.viewmodel;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class LTMenuTitleHold implements View.OnClickListener {
    ArrayList<MenuHolder> menuitem;

    /**
     * Every child must be a ViewGroup or the cast fails. Child i gets the string tag of i; the
     * third child, for example, gets "2", which onClick later parses back to position 2.
     */
    public LTMenuTitleHold(ViewGroup menu) {
        menuitem = new ArrayList<>();
        menuitem.clear();
        for (int i = 0; i < menu.getChildCount(); i++) {
            ViewGroup toitem = (ViewGroup) menu.getChildAt(i);
            toitem.setTag("" + i);
            MenuHolder menuHolder = new MenuHolder(toitem);
            menuitem.add(menuHolder);
        }
        for (MenuHolder mh : menuitem) {
            mh.setOnClickListener(this);
        }
    }

    onSwitchChangeListener delegate;

    public void setDelegate(onSwitchChangeListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        // Empty, non-numeric or "-1" tags end the click here, leaving the selection and the
        // delegate untouched.
        String tag = (String) view.getTag();
        if (TextUtils.isEmpty(tag))
            return;
        int id;
        try {
            id = Integer.parseInt(tag);
            if (id == -1)
                return;
        } catch (NumberFormatException e) {
            return;
        }
        onSelect(id);
        delegate.onSwitch(view, id);
    }

    /**
     * The list position matches the tag index because both come from the same constructor loop, so
     * id picks out the clicked item.
     */
    private void onSelect(int id) {
        for (int i = 0; i < menuitem.size(); i++) {
            MenuHolder mh = menuitem.get(i);
            if (i == id) {
                mh.sel();
            } else {
                mh.unsel();
            }
        }
    }

    public interface onSwitchChangeListener {
        void onSwitch(View view, int pos);
    }

    /**
     * Either inner view may be absent, and sel and unsel skip a null one. unsel uses INVISIBLE
     * rather than GONE, so the slider keeps its space and the item does not change size.
     */
    private class MenuHolder {
        public TextView title;
        public View slider;
        public ViewGroup self;

        public void setOnClickListener(View.OnClickListener listener) {
            this.self.setOnClickListener(listener);
        }

        public MenuHolder(ViewGroup gctitle) {
            this.self = gctitle;
            title = (TextView) self.findViewWithTag("title");
            slider = self.findViewWithTag("slider");
        }

        public void sel() {
            if (slider != null) {
                slider.setVisibility(View.VISIBLE);
            }

            if ((this.title != null)) {
                title.setTextColor(Color.parseColor("#2EA8AF"));
            }
        }

        public void unsel() {

            if (slider != null) {
                slider.setVisibility(View.INVISIBLE);
            }
            if ((this.title != null)) {
                title.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

}
