/*
 * Binds the three views of an album group row to AlbumViewHolder fields by resource id, and clears
 * them again on unbind. bind fills the fields through the Finder, fails when a required view is
 * absent, and returns an InnerUnbinder that holds the target. unbind may run once: it nulls the
 * fields and drops the target, and a second call throws.
 */
package com.bravera.kudroneII.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class AlbumRecycleListAdapter$AlbumViewHolder$$ViewBinder<T extends AlbumRecycleListAdapter.AlbumViewHolder> implements ViewBinder<T> {
    
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.ivGroupCheck = finder.castView(finder.findRequiredView(source, R.id.iv_group_check, "field 'ivGroupCheck'"), R.id.iv_group_check, "field 'ivGroupCheck'");
        target.tvGroupTime = finder.castView(finder.findRequiredView(source, R.id.tv_group_time, "field 'tvGroupTime'"), R.id.tv_group_time, "field 'tvGroupTime'");
        target.albumGrid = finder.castView(finder.findRequiredView(source, R.id.gv_album_grid, "field 'albumGrid'"), R.id.gv_album_grid, "field 'albumGrid'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends AlbumRecycleListAdapter.AlbumViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is null only after an earlier unbind, so this check stops the bindings from
            // being cleared twice.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        protected void unbind(T target) {
            target.ivGroupCheck = null;
            target.tvGroupTime = null;
            target.albumGrid = null;
        }
    }
}
