// Stand-in for rubensousa's BottomSheetBuilder: builds a bottom dialog listing the items of a menu resource.
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;

public class BottomSheetBuilder {
    public static final int MODE_LIST = 0;

    private final Context context;
    private final int theme;
    private int mode = MODE_LIST;
    private int menuRes;
    private BottomSheetItemClickListener itemClickListener;

    public BottomSheetBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    /** Only the list mode is offered. */
    public BottomSheetBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public BottomSheetBuilder setMenu(int menuRes) {
        this.menuRes = menuRes;
        return this;
    }

    public BottomSheetBuilder setItemClickListener(BottomSheetItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public BottomSheetMenuDialog createDialog() {
        // A PopupMenu supplies a framework Menu to inflate the resource into.
        Menu menu = new PopupMenu(context, new View(context)).getMenu();
        if (menuRes != 0) new MenuInflater(context).inflate(menuRes, menu);
        return new BottomSheetMenuDialog(context, theme, menu, itemClickListener);
    }
}
