/*
 * A RecyclerView that keeps one internal scroll listener installed and, on every scroll, asks each
 * attached ParallaxViewHolder child to animate its image. Any other listener passed to
 * setOnScrollListener is only stored and gets each callback forwarded after the parallax work, so
 * it never displaces the internal one.
 */
package com.ss.berris.views.parallax;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ParallaxRecyclerView extends RecyclerView {

    private RecyclerView.OnScrollListener userListener;

    public ParallaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachListener();

    }

    public ParallaxRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        attachListener();
    }


    private void attachListener() {
        // Passing the internal listener itself is what lets the override below hand it on to the
        // superclass.
        setOnScrollListener(parallaxListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {

        if (listener != parallaxListener) {
            // Only one outside listener is kept: a new one replaces the previous one, and null
            // removes it.
            userListener = listener;
            return;
        }

        super.setOnScrollListener(listener);

    }

    private RecyclerView.OnScrollListener parallaxListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);
            if (userListener != null) {
                userListener.onScrollStateChanged(recyclerView, state);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Only children currently attached are visited, and holders of other types are
            // skipped.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (holder instanceof ParallaxViewHolder) {
                    ((ParallaxViewHolder) holder).animateImage();
                }
            }

            if (userListener != null) {
                // The outside listener hears about the scroll only after the images have been
                // moved.
                userListener.onScrolled(recyclerView, dx, dy);
            }
        }
    };
}
