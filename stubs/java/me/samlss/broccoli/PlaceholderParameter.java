package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stand-in for Broccoli's PlaceholderParameter (see Broccoli): one view and what covers it.
 */
public class PlaceholderParameter {

    private final View view;
    private final int color;
    private final Drawable drawable;

    private PlaceholderParameter(Builder builder) {
        view = builder.view;
        color = builder.color;
        drawable = builder.drawable;
    }

    public View getView() {
        return view;
    }

    public int getColor() {
        return color;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public static class Builder {
        private View view;
        private int color;
        private Drawable drawable;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public PlaceholderParameter build() {
            return new PlaceholderParameter(this);
        }
    }
}
