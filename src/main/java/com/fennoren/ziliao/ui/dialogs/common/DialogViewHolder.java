/*
 * Wraps the root view of a dialog's content, either inflated from a layout or set from a given
 * view, and sets text, images, click listeners and visibility on its children by id. Every lookup
 * goes through findView, which caches found views in weak references keyed by id. Each setter
 * skips ids that are not found.
 */
package com.fennoren.ziliao.ui.dialogs.common;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

class DialogViewHolder {

    private SparseArray<WeakReference<View>> viewCache = new SparseArray<>();

    private Context context;

    private View rootView;

    public DialogViewHolder(Context context) {
        this.context = context;
    }

    public DialogViewHolder(Context context, @LayoutRes int layoutRes) {
        this.context = context;
        // Inflated with a null parent, so the root's own layout_ attributes are not applied; the
        // dialog's size comes from the window attributes set in DialogParams.apply.
        rootView = LayoutInflater.from(context).inflate(layoutRes, null);
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setText(int id, CharSequence text) {
        TextView view = findView(id);
        if (view != null) {
            view.setText(text);
        }
    }

    public void loadImage(int id, String url) {
        ImageView view = findView(id);
        if (view != null) {
            // Glide is bound to the holder's context and loads into the view asynchronously.
            // setImageResource also passes its drawable id through Glide.
            Glide.with(context).load(url).into(view);
        }
    }

    public void setImageResource(int id, @DrawableRes int resId) {
        ImageView view = findView(id);
        if (view != null) {
            Glide.with(context).load(resId).into(view);
        }
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        View view = findView(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setVisibility(int id, boolean visibility) {
        View view = findView(id);
        if (view != null) {
            // false maps to GONE, not INVISIBLE.
            view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A cached entry is returned without a new lookup. An id that is not found is not cached, so
     * it is searched again on every call. The cast to T is unchecked.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        WeakReference<View> viewWeakReference = viewCache.get(id);
        if (viewWeakReference != null) {
            return (T) viewWeakReference.get();
        }
        View view = getRootView().findViewById(id);
        if (view != null) {
            viewCache.put(id, new WeakReference<>(view));
        }
        return (T) view;
    }

    public View getRootView() {
        return rootView;
    }
}
