// Stand-in for the support library's PopupMenu: hands everything on to the framework android.widget.PopupMenu.
package android.support.v7.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public class PopupMenu {
    public interface OnMenuItemClickListener { boolean onMenuItemClick(MenuItem item); }

    private final android.widget.PopupMenu popup;

    public PopupMenu(Context context, View anchor) { popup = new android.widget.PopupMenu(context, anchor); }

    public MenuInflater getMenuInflater() { return popup.getMenuInflater(); }

    public Menu getMenu() { return popup.getMenu(); }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        popup.setOnMenuItemClickListener(listener == null ? null : listener::onMenuItemClick);
    }

    public void show() { popup.show(); }

    public void dismiss() { popup.dismiss(); }
}
