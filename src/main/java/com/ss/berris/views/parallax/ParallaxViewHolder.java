/*
 * Feeds its row's position to the ParallaxImageView, which asks for it through the listener set in
 * the constructor.
 */
package com.ss.berris.views.parallax;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row whose ParallaxImageView moves as the list scrolls. The values handed to the image are
 * [item bottom, item height, list height].
 */
public class ParallaxViewHolder extends RecyclerView.ViewHolder implements ParallaxImageView.TranslateValuesProvider {
    private final ParallaxImageView image;

    public ParallaxViewHolder(View itemView, int imageId) {
        super(itemView);
        image = itemView.findViewById(imageId);
        image.setListener(this);
    }

    public void animateImage() {
        image.applyParallax();
    }

    @Override
    public int[] requireValuesForTranslate() {
        View list = (View) itemView.getParent();
        // Null while the row is detached or not yet measured, so the image gets no values then.
        if (list == null || itemView.getHeight() == 0) {
            return null;
        }
        // A row 100 tall that ends at 300 in an 800-tall list gives [300, 100, 800].
        return new int[]{itemView.getBottom(), itemView.getHeight(), list.getHeight()};
    }
}
