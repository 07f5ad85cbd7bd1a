/*
 * Binds the three SearchActivity view fields by id and clears them again. The single-argument
 * constructor searches the activity window's decor view. unbind nulls the fields and may run only
 * once.
 */
package com.game.gamehub.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.game.gamehub.R;
import com.game.gamehub.view.SearchView;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type.
        target.llSearchListView = Utils.findRequiredViewAsType(source, R.id.ll_search_list, "field 'llSearchListView'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'recyclerView'", RecyclerView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_input, "field 'searchView'", SearchView.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llSearchListView = null;
        target.recyclerView = null;
        target.searchView = null;
    }
}
